/*
 * Drives the web view bridge registered as "nchPlugin" in AppWebViewActivity under Robolectric and
 * checks how a login request is answered. answerTo builds a fresh activity and calls authLogin on
 * the bridge. It then presses one button of the dialog that appears and parses the JSON argument
 * of the JavaScript callback the page receives. The test sets an account on the application's live
 * data before either call. It then checks a confirmed answer's signature against that account's
 * key and a cancelled answer's status.
 */
package com.renvonex.chat.ui.myWebview

import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import com.google.gson.JsonParser
import com.renvonex.chat.MyApplication
import com.renvonex.chat.R
import com.renvonex.chat.db.account.AccountEntity
import com.renvonex.chat.ui.AppWebView.AppWebViewActivity
import com.renvonex.chat.ui.myWebview.nativePlugin.NativePlugin
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.web3j.crypto.Hash
import org.web3j.crypto.Sign
import org.web3j.utils.Numeric
import java.math.BigInteger

/** The JavaScript bridge "nchPlugin", called as a web app calls it. */
@RunWith(RobolectricTestRunner::class)
class NativePluginTest {

    /**
     * The main looper is idled twice. The first time lets the dialog exist before it is looked up.
     * The second lets the callback script be evaluated before it is read.
     */
    private fun answerTo(button: Int): com.google.gson.JsonObject {
        val activity = Robolectric.buildActivity(AppWebViewActivity::class.java,
            Intent().putExtra("WEBVIEW_URL", "http://127.0.0.1/app")).setup().get()
        val webView = activity.requireViewById<WebView>(R.id.webView)
        val plugin = shadowOf(webView).getJavascriptInterface("nchPlugin") as NativePlugin
        plugin.authLogin("", "Shop", "onLogin")
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(true, dialog.isShowing)
        dialog.findViewById<View>(button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val js = shadowOf(webView).lastEvaluatedJavascript
        // The script has the form onLogin(<json>). The first 8 characters are the callback name
        // and its parenthesis and the last character closes it, so substring(8, length - 1) leaves
        // only the JSON object.
        assertEquals("onLogin(", js.substring(0, 8))
        return JsonParser.parseString(js.substring(8, js.length - 1)).asJsonObject
    }

    @Test
    fun authLoginAnswersWithASignatureOfTheAccountOrARefusal() {
        // The private key is the fixed bytes 1, 2, ..., 32, so every run signs with the same
        // account.
        val account = AccountEntity("alice", "", true).apply { privateKey = ByteArray(32) { (it + 1).toByte() } }
        MyApplication.instance.accountLiveData.value = account

        val ok = answerTo(R.id.btnConfirm)
        assertEquals(0, ok["status"].asInt)
        val result = ok["result"].asJsonObject
        assertEquals(account.publicKey, result["publicKey"].asString)
        val sig = Numeric.hexStringToByteArray(result["signature"].asString)
        // The 65 signature bytes are laid out as r (0..31), s (32..63) and v (64). The key is
        // recovered from the SHA-256 of the returned timestamp string.
        val signer = Sign.signedMessageHashToKey(Hash.sha256(result["timestamp"].asString.toByteArray()),
            Sign.SignatureData(sig[64], sig.copyOfRange(0, 32), sig.copyOfRange(32, 64)))
        // publicKey is a hex string with a two-character prefix, which is dropped before it is
        // parsed as a base-16 number for the comparison.
        assertEquals(BigInteger(account.publicKey.substring(2), 16), signer)

        val refused = answerTo(R.id.tvCancel)
        assertEquals(1, refused["status"].asInt)
        // A refusal carries status 1 and no result field at all.
        assertEquals(false, refused.has("result"))
    }
}
