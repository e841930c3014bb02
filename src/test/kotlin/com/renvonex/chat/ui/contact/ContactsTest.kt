/*
 * Exercises the contact features through real activities under Robolectric, each test starting
 * from a fresh login. The features are adding contacts by typed address and by a QR picture passed
 * through the scanner, the Contacts tab list, renaming, searching, blacklisting and deleting
 * contacts, and the new-friend badge. Screens opened by a click are built from the intent the
 * click started, and scanner results are handed back with receiveResult. contacts() reads the
 * database directly so assertions see what was stored. The last two tests cover saving my QR card
 * and classifying scanned texts.
 */
package com.renvonex.chat.ui.contact

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import android.media.AudioManager
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.renvonex.chat.db.contact.ContactEntity
import com.renvonex.chat.db.contact.createSubstription
import com.renvonex.chat.ui.ContactDetailActivity
import com.renvonex.chat.ui.QrCodeActivity
import com.renvonex.chat.ui.MainActivity.Contact.BlacklistActivity
import com.renvonex.chat.ui.MainActivity.Contact.NewFriendsActivity
import com.renvonex.chat.ui.MainActivity.Message.Stranger.StrangerDetailActivity
import com.renvonex.chat.ui.MainActivity.Contact.ContactSearchActivity
import com.renvonex.chat.ui.MainActivity.Contact.SubscriptionsActivity
import com.renvonex.chat.ui.MainActivity.MainActivity
import android.widget.Button
import com.renvonex.chat.R
import com.renvonex.chat.constant.InjectorUtils
import com.renvonex.chat.forgetLastLogin
import com.renvonex.chat.logIn
import com.renvonex.chat.ui.AddContactActivity
import com.renvonex.chat.ui.QrScanActivity.QrScanActivity
import com.renvonex.chat.ui.view.LoginInput
import com.renvonex.chat.util.Numeric
import com.renvonex.chat.util.crypto.ECKeyPair
import com.renvonex.chat.util.qrcode.QRResultCheck
import com.renvonex.chat.waitFor
import com.uuzuche.lib_zxing.activity.CodeUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import android.graphics.Color
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.io.File

/** Contacts: adding by address and by a scanned QR picture. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], qualifiers = "h1000dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ContactsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /** A test's login opens its own account database: the last test's goes, as LogOut lets it go. */
    @Before
    fun dropLastLogin() {
        forgetLastLogin()
    }

    /**
     * Reads every contact straight from the DAO on the IO dispatcher, so checks do not depend on
     * any screen.
     */
    private fun contacts() = runBlocking(Dispatchers.IO) { InjectorUtils.provideContactRepository().contactDao.queryContactList() }

    /**
     * Sets both inputs and then presses Add, because validation happens on that click.
     */
    private fun AddContactActivity.fill(address: String, name: String) {
        findViewById<LoginInput>(R.id.inputAddress).input = address
        findViewById<LoginInput>(R.id.inputName).input = name
        findViewById<Button>(R.id.btnAdd).performClick()
    }

    @Test
    fun addByAddressAndByQrPicture() {
        logIn("me")
        // Camera and storage permissions are granted up front so the scanner and the gallery pick
        // are not held back by permission checks.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val bob = Numeric.toHexString(ECKeyPair.generate().publicKey)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.ivMenu).performClick()
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.llAddContacts).performClick()
        val add = Robolectric.buildActivity(AddContactActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        waitFor { true }
        // "12ab" is not a full key and must be rejected with the address-format toast.
        add.fill("12ab", "Bob")
        assertEquals(app.getString(R.string.error_address_format), ShadowToast.getTextOfLatestToast())
        add.fill(bob, "Bob")
        // Bob is added with his full uncompressed key in hex and must be stored under that same
        // string.
        waitFor { contacts().any { it.alias == "Bob" && it.publicKey == bob } }

        // a friend's QR code as the app draws it, picked from the gallery in the scanner
        val zhang = ECKeyPair.generate()
        val picture = File(app.cacheDir, "qr.png")
        picture.outputStream().use {
            // The QR link carries the compressed key. The later wait compares against the
            // uncompressed hex, so adding must restore the full key.
            CodeUtils.createImage("https://chat-app.example?publicKey=${Numeric.toHexString(ECKeyPair.getCompressedPublicKey(zhang.publicKey))}&alias=张三&type=0",
                400, 400, null).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val second = Robolectric.buildActivity(AddContactActivity::class.java).setup().get()
        waitFor { true }
        second.findViewById<View>(R.id.ivScan).performClick()
        // AddContactActivity starts the scanner for a result, and the scanner is built from that
        // same intent.
        val scanIntent = shadowOf(second).nextStartedActivityForResult.intent
        app.getSystemService(AudioManager::class.java).ringerMode = AudioManager.RINGER_MODE_SILENT // no scanner beep
        val scan = Robolectric.buildActivity(QrScanActivity::class.java, scanIntent).setup().get()
        scan.findViewById<View>(R.id.clPhoto).performClick()
        val pick = shadowOf(scan).nextStartedActivityForResult.intent
        // The gallery pick returns a file Uri pointing at the PNG written above.
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        waitFor { scan.isFinishing }
        // The scanner's result code and intent are forwarded to AddContactActivity as if the
        // scanner had returned.
        shadowOf(second).receiveResult(scanIntent, shadowOf(scan).resultCode, shadowOf(scan).resultIntent)
        waitFor { true }
        // Add is pressed without typing anything, so the address and the alias 张三 must come from
        // the scan.
        second.findViewById<Button>(R.id.btnAdd).performClick()
        waitFor { contacts().any { it.alias == "张三" && it.publicKey == Numeric.toHexString(zhang.publicKey) } }
    }

    /** What the list shows, top to bottom: section letters and names (frames need the clock to move on). */
    private fun RecyclerView.shown(): List<String> {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        // Section headers are bare TextViews, while entries read their tvName. Views with neither
        // are dropped by mapNotNull.
        return (0 until childCount).map { getChildAt(it) }
            .mapNotNull { (it as? TextView ?: it.findViewById<TextView>(R.id.tvName))?.text?.toString() }
    }
    /**
     * Returns the row's root view, which is the view the tests click and long-press.
     */
    private fun RecyclerView.row(name: String) = (0 until childCount).map { getChildAt(it) }
        .first { it.findViewById<TextView>(R.id.tvName)?.text == name }.findViewById<View>(R.id.root)

    @Test
    fun contactList() {
        logIn("me")
        for (alias in listOf("alice", "Bob", "张三", "Dave")) runBlocking {
            InjectorUtils.provideContactRepository().createContact(ContactEntity(Numeric.toHexString(ECKeyPair.generate().publicKey), alias))
        }
        runBlocking { // a subscription, as ConnectNodeInitUtils stores the node's customer service
            // The subscription is stored with contactType 2 through createSubstription and is
            // expected only on the Subscriptions screen.
            InjectorUtils.provideContactRepository().createSubstription(ContactEntity(Numeric.toHexString(ECKeyPair.generate().publicKey), "Helpdesk", contactType = 2))
        }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Page 1 of the pager is the Contacts tab.
        main.findViewById<ViewPager>(R.id.viewPager).currentItem = 1
        val list = main.findViewById<RecyclerView>(R.id.rvContact)
        waitFor { "张三" in list.shown() }
        // Keeping strings shorter than six characters leaves section letters and these aliases.
        // alice sits under A despite the lowercase, and 张三 comes under Z after Dave.
        assertEquals(listOf("A", "alice", "B", "Bob", "D", "Dave", "Z", "张三"), list.shown().filter { it.length < 6 })

        // Child 3 opens the Subscriptions screen, whose list must be the H section holding
        // Helpdesk.
        list.getChildAt(3).findViewById<View>(R.id.root).performClick()
        val subscriptions = Robolectric.buildActivity(SubscriptionsActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        waitFor { listOf("H", "Helpdesk") == subscriptions.findViewById<RecyclerView>(R.id.rvSubscriptions).shown() }

        list.row("Bob").performLongClick()
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.tvChangeAlias).performClick()
        ShadowDialog.getLatestDialog().apply {
            // Renaming Bob to an alias that already exists raises the duplicate-name toast. The
            // second attempt, Robert, is accepted.
            findViewById<EditText>(R.id.et).setText("alice")
            findViewById<Button>(R.id.btnOk).performClick()
            assertEquals(app.getString(R.string.error_exist_account_name), ShadowToast.getTextOfLatestToast())
            findViewById<EditText>(R.id.et).setText("Robert")
            findViewById<Button>(R.id.btnOk).performClick()
        }
        waitFor { "Robert" in list.shown() && "Bob" !in list.shown() }

        // Child 0 opens the contact search.
        list.getChildAt(0).performClick()
        val search = Robolectric.buildActivity(ContactSearchActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        waitFor { !search.getLoadingDialog().isShowing }
        // The partial text "Rob" must find Robert.
        search.findViewById<EditText>(R.id.etSearch).setText("Rob")
        waitFor { "Robert" in search.findViewById<RecyclerView>(R.id.recycler).shown() }

        list.row("Dave").performClick()
        val detail = Robolectric.buildActivity(ContactDetailActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        waitFor { detail.findViewById<TextView>(R.id.tvName).text.isNotEmpty() }
        // The blacklist switch is visible on the detail screen. Confirming it must drop Dave from
        // the list and show him on the Blacklist screen, which opens from the last child.
        assertTrue(detail.findViewById<View>(R.id.settingMenuBlacklist).findViewById<View>(R.id.ivRightSwitch).isShown)
        detail.findViewById<View>(R.id.settingMenuBlacklist).performClick()
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btnTwoOk).performClick()
        waitFor { "Dave" !in list.shown() }
        list.getChildAt(list.childCount - 1).performClick()
        val blacklist = Robolectric.buildActivity(BlacklistActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        waitFor { "Dave" in blacklist.findViewById<RecyclerView>(R.id.rvBlacklist).shown() }

        list.row("alice").performLongClick()
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.tvDeleteContact).performClick()
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btnTwoOk).performClick()
        waitFor { "alice" !in list.shown() }
        // Only non-blacklisted contacts of type 0 remain: Dave is blacklisted, Helpdesk has type
        // 2, and alice was deleted.
        assertEquals(listOf("Robert", "张三"), contacts().filter { !it.blacklist && it.contactType == 0 }.map { it.alias }.sorted())
    }

    /** Deleted from its detail screen, a contact whose name holds a percent sign is named in the question. */
    @Test
    fun aContactIsDeletedFromItsDetailScreen() {
        logIn("me")
        val contact = runBlocking { InjectorUtils.provideContactRepository().createContact(ContactEntity(Numeric.toHexString(ECKeyPair.generate().publicKey), "50%s off")) }
        val detail = Robolectric.buildActivity(ContactDetailActivity::class.java, Intent().putExtra("CONTACT_ID", contact.contactID)).setup().get()
        waitFor { detail.findViewById<TextView>(R.id.tvName).text.isNotEmpty() }
        detail.findViewById<View>(R.id.settingMenuDeleteContact).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // The expected text is built with the alias passed as a format argument, so the "%s"
        // inside the name must appear literally in the question.
        assertEquals(app.getString(R.string.dialog_content_delete_contact, "50%s off"), dialog.findViewById<TextView>(R.id.tvContent).text.toString())
        dialog.findViewById<Button>(R.id.btnTwoOk).performClick()
        waitFor { contacts().none { it.contactID == contact.contactID } }
    }

    /** A stranger added from its detail screen is a new friend, on the row's badge and the New friends screen, until seen there. */
    @Test
    fun anAddedStrangerIsANewFriendUntilSeen() {
        logIn("me")
        // Eve is stored as a stranger, and adding her from StrangerDetailActivity finishes that
        // screen.
        val eve = runBlocking { InjectorUtils.provideContactRepository().createContact(ContactEntity(Numeric.toHexString(ECKeyPair.generate().publicKey), "Eve", stranger = true)) }
        val detail = Robolectric.buildActivity(StrangerDetailActivity::class.java, Intent().putExtra("CONTACT_ID", eve.contactID)).setup().get()
        waitFor { detail.findViewById<TextView>(R.id.tvName).text == "Eve" }
        detail.findViewById<View>(R.id.settingMenuAddContact).performClick()
        waitFor { detail.isFinishing }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<ViewPager>(R.id.viewPager).currentItem = 1
        val list = main.findViewById<RecyclerView>(R.id.rvContact)
        // The badge is read from child 1 after shown() advances the looper, so each call sees the
        // current layout.
        val badge = { list.shown(); list.getChildAt(1).findViewById<TextView>(R.id.tvNew) }
        waitFor { badge().isShown && badge().text == "1" }
        list.getChildAt(1).performClick()
        val friends = Robolectric.buildActivity(NewFriendsActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        waitFor { "Eve" in friends.findViewById<RecyclerView>(R.id.recycler).shown() }
        // Closing the New friends screen after it has shown Eve must hide the badge.
        friends.finish()
        waitFor { !badge().isShown }
    }

    @Test
    fun myQrCodeSaved() {
        // logIn returns the account, whose compressed public key the saved QR must carry.
        val me = logIn("me")
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Page 3 is the tab holding my QR code button.
        main.findViewById<ViewPager>(R.id.viewPager).currentItem = 3
        waitFor { main.findViewById<View>(R.id.ivQrCode) != null }
        main.findViewById<View>(R.id.ivQrCode).performClick()
        val qr = Robolectric.buildActivity(QrCodeActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        qr.findViewById<Button>(R.id.btnSave).performClick()
        // The save goes to a packageName/images directory under external storage, and exactly one
        // non-empty file is expected there.
        val images = File(Environment.getExternalStorageDirectory(), app.packageName + "/images")
        waitFor { images.listFiles().orEmpty().any { it.length() > 0 } }
        val saved = BitmapFactory.decodeFile(images.listFiles()!!.single().path)
        // a JPEG keeps no transparency: the card is drawn on a light background
        assertTrue(Color.luminance(saved.getPixel(0, saved.height - 1)) > 0.9f)
        val pixels = IntArray(saved.width * saved.height).also { saved.getPixels(it, 0, saved.width, 0, 0, saved.width, saved.height) }
        // The saved card's pixels are decoded with ZXing's QRCodeReader to get back the encoded
        // text.
        val text = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(saved.width, saved.height, pixels)))).text
        assertEquals(me.publicKeyCompressed, Uri.parse(text).getQueryParameter("publicKey"))
    }

    /** What a scanned text is taken for: an address, a contact in JSON, a contact or group link, or nothing. */
    @Test
    fun scannedTextKinds() {
        val key = ECKeyPair.generate()
        val compressed = Numeric.toHexString(ECKeyPair.getCompressedPublicKey(key.publicKey))
        val texts = listOf(compressed, """{"renvonex":"contact","alias":"Ann","address":"$compressed"}""",
            "https://chat-app.example?publicKey=$compressed&alias=Ann&type=0", "https://chat-app.example?publicKey=$compressed&alias=Team&type=1",
            "https://chat-app.example?alias=Ann&type=0", "hello")
        // The expected codes are 1 for a bare compressed key, 2 for the JSON contact, 3 for a link
        // with type 0 and 4 for type 1. A link without publicKey and plain text both give 0.
        assertEquals(listOf(1, 2, 3, 4, 0, 0), texts.map { QRResultCheck.classify(it) })
    }
}
