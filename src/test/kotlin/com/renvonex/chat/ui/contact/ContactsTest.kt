package com.renvonex.chat.ui.contact

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.media.AudioManager
import android.net.Uri
import android.view.View
import android.widget.Button
import com.renvonex.chat.R
import com.renvonex.chat.constant.InjectorUtils
import com.renvonex.chat.logIn
import com.renvonex.chat.ui.AddContactActivity
import com.renvonex.chat.ui.QrScanActivity.QrScanActivity
import com.renvonex.chat.ui.view.LoginInput
import com.renvonex.chat.util.Numeric
import com.renvonex.chat.util.crypto.ECKeyPair
import com.renvonex.chat.waitFor
import com.uuzuche.lib_zxing.activity.CodeUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Contacts: adding by address and by a scanned QR picture. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ContactsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun contacts() = runBlocking(Dispatchers.IO) { InjectorUtils.provideContactRepository().contactDao.queryContactList() }

    private fun AddContactActivity.fill(address: String, name: String) {
        findViewById<LoginInput>(R.id.inputAddress).input = address
        findViewById<LoginInput>(R.id.inputName).input = name
        findViewById<Button>(R.id.btnAdd).performClick()
    }

    @Test
    fun addByAddressAndByQrPicture() {
        logIn("me")
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val bob = Numeric.toHexString(ECKeyPair.generate().publicKey)
        val add = Robolectric.buildActivity(AddContactActivity::class.java).setup().get()
        waitFor { true }
        add.fill("12ab", "Bob")
        assertEquals(app.getString(R.string.error_address_format), ShadowToast.getTextOfLatestToast())
        add.fill(bob, "Bob")
        waitFor { contacts().any { it.alias == "Bob" && it.publicKey == bob } }

        // a friend's QR code as the app draws it, picked from the gallery in the scanner
        val zhang = ECKeyPair.generate()
        val picture = File(app.cacheDir, "qr.png")
        picture.outputStream().use {
            CodeUtils.createImage("https://chat-app.example?publicKey=${Numeric.toHexString(ECKeyPair.getCompressedPublicKey(zhang.publicKey))}&alias=张三&type=0",
                400, 400, null).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val second = Robolectric.buildActivity(AddContactActivity::class.java).setup().get()
        waitFor { true }
        second.findViewById<View>(R.id.ivScan).performClick()
        val scanIntent = shadowOf(second).nextStartedActivityForResult.intent
        app.getSystemService(AudioManager::class.java).ringerMode = AudioManager.RINGER_MODE_SILENT // no scanner beep
        val scan = Robolectric.buildActivity(QrScanActivity::class.java, scanIntent).setup().get()
        scan.findViewById<View>(R.id.clPhoto).performClick()
        val pick = shadowOf(scan).nextStartedActivityForResult.intent
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        waitFor { scan.isFinishing }
        shadowOf(second).receiveResult(scanIntent, shadowOf(scan).resultCode, shadowOf(scan).resultIntent)
        waitFor { true }
        second.findViewById<Button>(R.id.btnAdd).performClick()
        waitFor { contacts().any { it.alias == "张三" && it.publicKey == Numeric.toHexString(zhang.publicKey) } }
    }
}
