package com.renvonex.chat.ui.myWebview.nativePlugin

import android.content.Context
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.google.gson.Gson
import com.renvonex.chat.MyApplication
import com.renvonex.chat.R
import com.renvonex.chat.ui.myWebview.dialog.AuthLoginCancelListener
import com.renvonex.chat.ui.myWebview.dialog.AuthLoginDialog
import com.renvonex.chat.ui.myWebview.dialog.AuthLoginOkListener
import com.renvonex.chat.util.Numeric
import com.renvonex.chat.util.NotProguard
import com.renvonex.chat.util.SPUtil
import kotlinx.coroutines.Dispatchers
import org.web3j.crypto.Hash
import org.web3j.crypto.Sign

/**
 * The JavaScript bridge "nchPlugin": the app's services offered to the web app. A call that
 * answers takes the name of a page function, which gets a JSReqCallbackBean as JSON: status 0
 * with the result, or status 1 when the user refuses.
 */
@NotProguard
class NativePlugin(private val context: Context, private val webView: WebView, private val impl: NativePluginImpl) {

    /**
     * Asks the user whether the app named [name] may log in with the account. OK answers with the
     * time signed by the account's key (secp256k1 over SHA-256 of the time string, r ‖ s ‖ v).
     */
    @JavascriptInterface
    fun authLogin(icon: String, name: String, callback: String) {
        impl.runOnDispatcher(Dispatchers.Main) {
            val authLoginDialog = AuthLoginDialog(context, icon, name)
            authLoginDialog.contentView.findViewById<View>(R.id.btnConfirm)!!.setOnClickListener(
                AuthLoginOkListener(authLoginDialog) {
                    it.dismiss()
                    val account = MyApplication.instance.accountLiveData.value!!
                    val timestamp = System.currentTimeMillis().toString()
                    val signature = Sign.signMessage(
                        Hash.sha256(timestamp.toByteArray()),
                        org.web3j.crypto.ECKeyPair.create(account.privateKey),
                        false
                    )
                    val result = AuthLoginResult(
                        timestamp,
                        Numeric.toHexString(signature.r + signature.s + signature.v),
                        account.publicKey
                    )
                    answer(callback, JSReqCallbackBean(0, result))
                })
            authLoginDialog.contentView.findViewById<View>(R.id.tvCancel)!!.setOnClickListener(
                AuthLoginCancelListener(authLoginDialog) {
                    it.dismiss()
                    answer(callback, JSReqCallbackBean(1))
                })
            authLoginDialog.dialog.show()
        }
    }

    @JavascriptInterface
    fun getSystemInfo(callback: String) {
        val language = SPUtil<String>("language").getValue("")
            .ifBlank { MyApplication.instance.systemLocale.language }
        answer(callback, JSReqCallbackBean(0, SystemInfo(language)))
    }

    @JavascriptInterface
    fun getProxy(callback: String) {
        val proxy = Proxy(System.getProperty("http.proxyHost") ?: "", System.getProperty("http.proxyPort") ?: "")
        answer(callback, JSReqCallbackBean(0, proxy))
    }

    @JavascriptInterface
    fun close() = impl.close()

    @JavascriptInterface
    fun dispose() = impl.dispose()

    private fun answer(callback: String, bean: JSReqCallbackBean) {
        val json = Gson().toJson(bean)
        impl.runOnDispatcher(Dispatchers.Main) {
            webView.evaluateJavascript("$callback($json)", null)
        }
    }
}
