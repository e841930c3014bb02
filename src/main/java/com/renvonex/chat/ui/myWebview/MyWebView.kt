/*
 * A ConstraintLayout that inflates a title bar above a WebView and connects both to a host passed
 * to initWebView. initWebView must run first, because it sets the host that loading, back
 * navigation, title updates and the JavaScript bridge all call. The start URL and the title bar
 * settings can come from an Intent. loadUrl asks the host to show loading, and the page title
 * callback sets the title and asks the host to dismiss it.
 */
package com.renvonex.chat.ui.myWebview

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.constraintlayout.widget.ConstraintLayout
import com.renvonex.chat.R
import com.renvonex.chat.ui.myWebview.data.TitleBarData
import com.renvonex.chat.ui.myWebview.nativePlugin.NativePlugin
import com.renvonex.chat.ui.myWebview.nativePlugin.NativePluginImpl
import com.renvonex.chat.ui.myWebview.util.MyChromeClient
import com.renvonex.chat.ui.myWebview.util.MyChromeClientImpl
import com.renvonex.chat.ui.myWebview.util.MyWebViewClient
import com.renvonex.chat.ui.myWebview.util.WebViewUtils
import com.renvonex.chat.ui.view.TitleBarShort
import kotlinx.android.synthetic.main.view_my_webview.view.*
import kotlinx.coroutines.CoroutineDispatcher

class MyWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object

    /**
     * Set only by initWebView. Any click or callback that reaches this before then throws, because
     * the property is still uninitialized.
     */
    private lateinit var myWebViewImpl: MyWebViewImpl

    init {
        LayoutInflater.from(context).inflate(R.layout.view_my_webview, this, true)
    }

    /**
     * Forwards calls from the JavaScript bridge to the host. The plugin is given this object, not
     * the host itself.
     */
    private val nativePluginImpl = object:NativePluginImpl {
        override fun close() {
            myWebViewImpl.close()
        }

        override fun dispose() {
            myWebViewImpl.dispose()
        }

        override fun runOnDispatcher(
            dispatcher: CoroutineDispatcher,
            method: suspend () -> Unit
        ) {
            myWebViewImpl.runOnDispatcher(dispatcher) {
                method()
            }
        }

    }

    /**
     * A non-blank backFunc makes the back icon call that page function with no arguments: "onBack"
     * loads javascript:onBack(). A null or blank backFunc falls back to goBack. The right button
     * finishes the host in both cases.
     */
    private fun setOnTitleClick(backFunc: String?) {
        titleBar.setBackIconClick {
            if(!backFunc.isNullOrBlank()) {
                webView.loadUrl("javascript:"+backFunc+"()")
            } else {
                goBack()
            }
        }
        titleBar.setOnRightClickListener {
            myWebViewImpl.finish()
        }
    }

    private fun setTitleBar(data: TitleBarData?) {
        if (data == null) throw NullPointerException()
        titleBar.setTitle(data.title)
        setOnTitleClick(data.backFunc)
    }

    fun setWebChromeClient(chromeClient: WebChromeClient) {
        webView.webChromeClient = chromeClient
    }

    fun setWebViewClient(webViewClient: WebViewClient) {
        webView.webViewClient = webViewClient
    }

    /**
     * Receives page titles. Dismissing loading here is what ends the loading started in loadUrl.
     */
    private val myChromeClientImpl = object:MyChromeClientImpl {
        override fun onTitleReceived(view: WebView?, title: String?) {
            title?.let {
                titleBar.setTitle(it)
            }
            myWebViewImpl.dismissLoading()
        }
    }

    /**
     * Turns on JavaScript and DOM storage for page scripts and the nchPlugin bridge. The wide
     * viewport and overview mode fit pages to the view's width.
     */
    @SuppressLint("SetJavaScriptEnabled")
    fun initWebView(myWebViewImpl: MyWebViewImpl, titleBarVisible:Boolean=true, intent: Intent?=null) {
        this.myWebViewImpl = myWebViewImpl

        webView.settings.let {
            it.javaScriptEnabled = true
            it.useWideViewPort = true
            it.loadWithOverviewMode = true
            it.domStorageEnabled = true
        }

        // This is a static setting, so it turns off contents debugging for every WebView in the
        // process.
        WebView.setWebContentsDebuggingEnabled(false)

        WebViewUtils.setDownloadListener(webView)
        webView.addJavascriptInterface(NativePlugin(context, webView, nativePluginImpl), "nchPlugin")
        webView.webChromeClient = MyChromeClient(myChromeClientImpl)
        webView.webViewClient = MyWebViewClient(context)

        titleBar.setBackIconClick {
            goBack()
        }

        if(titleBarVisible) {
            titleBar.visibility = View.VISIBLE
        } else {
            titleBar.visibility = View.GONE
        }

        // An empty backFunc replaces the back handler set above with the same goBack behaviour and
        // adds the right-button finish.
        setOnTitleClick("")

        intent?.let {
            val url = it.getStringExtra("WEBVIEW_URL")
            url?.let {
                loadUrl(url)
            }
            // The Intent's title is shown now and is replaced when the page reports its own title.
            val titleBarData = it.getSerializableExtra("TITLE_BAR_DATA") as TitleBarData?
            titleBarData?.let {
                setTitleBar(it)
            }
        }
    }

    fun loadUrl(url: String) {
        myWebViewImpl.showLoading2()
        webView.loadUrl(url)
    }

    /**
     * Steps back through the WebView history. When no history is left, it closes the host's
     * screen.
     */
    fun goBack() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            myWebViewImpl.finish()
        }
    }

}
