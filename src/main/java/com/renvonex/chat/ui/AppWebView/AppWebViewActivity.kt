/*
 * Hosts a MyWebView inside an activity. initData hands the view a MyWebViewImpl callback object
 * plus the launching intent. The view then drives loading indicators, closing, WebView teardown
 * and coroutine work back through that object.
 */
package com.renvonex.chat.ui.AppWebView

import android.webkit.WebView
import com.renvonex.chat.R
import com.renvonex.chat.base.BaseActivity
import com.renvonex.chat.ui.myWebview.MyWebView
import com.renvonex.chat.ui.myWebview.MyWebViewImpl
import kotlinx.android.synthetic.main.activity_app_webview.*
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

class AppWebViewActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_app_webview
    }


    /**
     * super is not called, so a back press does not finish the activity by itself; leaving goes
     * through the close or finish callbacks below.
     */
    override fun onBackPressed() {
        (myWebView as MyWebView).goBack()
    }

    override fun initData() {
        (myWebView as MyWebView).initWebView(myWebViewImpl, true,intent)
    }

    /**
     * Set when the activity is constructed, so it already exists by the time initData passes it to
     * the view.
     */
    private val myWebViewImpl: MyWebViewImpl = object : MyWebViewImpl {
        override fun dismissLoading() {
            this@AppWebViewActivity.dismissLoading()
        }

        override fun showLoading2() {
            this@AppWebViewActivity.showLoading2()
        }

        override fun close() {
            this@AppWebViewActivity.finish()
        }

        // Only the inner WebView found by R.id.webView in the MyWebView layout is destroyed; the
        // activity stays open.
        override fun dispose() {
            (myWebView as MyWebView).findViewById<WebView>(R.id.webView).destroy()
        }

        override fun finish() {
            this@AppWebViewActivity.finish()
        }

        // Runs the web view's suspend call in the activity's coroutine scope
        override fun runOnDispatcher(dispatcher: CoroutineDispatcher, method: suspend () -> Unit) {
            launch(dispatcher) {
                method()
            }
        }
    }


}
