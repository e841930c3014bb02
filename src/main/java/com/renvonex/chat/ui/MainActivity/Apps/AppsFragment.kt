/*
 * Shows the Apps Server page of the current node in an embedded web view, and hands each
 * navigation that page makes to a separate web activity. initData sizes a fake status bar and
 * wires the web view with AppsWebViewClient and AppsChromeClient. It then observes the
 * application's node LiveData, passing each non-null node to showNodeEndpoint, which loads that
 * node's type-3 endpoint and shows its moniker. When a page opens a new window, it gets a detached
 * WebView whose only job is to forward its first navigation to AppsWebViewClient. initAction opens
 * the CIPAL list so another Apps server can be chosen.
 */
package com.renvonex.chat.ui.MainActivity.Apps

import android.content.Intent
import android.os.Message
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.Observer
import com.renvonex.chat.MyApplication
import com.renvonex.chat.R
import com.renvonex.chat.base.BaseFragment
import com.renvonex.chat.restful.chain_rpc.IPAL_SERVER_TYPE
import com.renvonex.chat.restful.chain_rpc.bean.NodeIPALItem
import com.renvonex.chat.ui.AppWebView.AppWebViewActivity
import com.renvonex.chat.ui.IPAL.CIPAL.cipal_list.CIPALActivity
import com.renvonex.chat.ui.myWebview.MyWebViewImpl
import kotlinx.android.synthetic.main.fragment_apps.*
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

class AppsFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_apps
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initAction() {

        rlSwitch.setOnClickListener {
            val intent = Intent(activity, CIPALActivity::class.java)
            // The CIPAL_TYPE extra tells the list screen which kind of server it is choosing.
            intent.putExtra("CIPAL_TYPE", IPAL_SERVER_TYPE.APPS_SERVER)
            startActivity(intent)
        }
    }

    override fun initData() {
        // 设置假状态栏高度
        val lp: ViewGroup.LayoutParams = statusBar.layoutParams
        // 获取状态栏高度
        val context = requireContext()
        // Reads the system "status_bar_height" dimension; a missing resource (id 0) or any
        // exception during lookup leaves the fake bar at height 0.
        val statusBarHeight: Int = try {
            val resourceId: Int = context.resources
                .getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                // 根据资源ID获取响应的尺寸值
                context.resources.getDimensionPixelSize(resourceId)
            } else 0
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            0
        }
        lp.height = statusBarHeight



        //设置webview相关
        myWebView.initWebView(myWebViewImpl, false)
        myWebView.setWebViewClient(AppsWebViewClient())
        myWebView.setWebChromeClient(AppsChromeClient())

        // The settings belong to the inner WebView with id webView; both flags are needed for
        // window.open-style requests to reach AppsChromeClient.onCreateWindow.
        val settings = myWebView.findViewById<WebView>(R.id.webView).settings
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.setSupportMultipleWindows(true)


        /**
         * 根据node ipal server来显示节点上的Apps Server
         */
        MyApplication.instance.nodeLiveData.observe(this, Observer {
            // Null emissions are skipped, so the page and label from the last node stay on screen.
            it?.let {
                showNodeEndpoint(this, it)
            }
        })
    }

    private inner class AppsChromeClient : WebChromeClient() {
        // This client takes the place of MyWebView's, so it takes down the loader that loadUrl shows.
        override fun onReceivedTitle(view: WebView?, title: String?) = dismissLoading()

        /**
         * The new WebView is handed back through WebViewTransport and sendToTarget, and returning
         * true reports that a window was created. view or resultMsg being null throws at the !!.
         */
        override fun onCreateWindow(
            view: WebView?,
            isDialog: Boolean,
            isUserGesture: Boolean,
            resultMsg: Message?
        ): Boolean {
            val webView = WebView(view!!.context)
            webView.webViewClient = object : WebViewClient() {
                // Each popup window gets its own AppsWebViewClient, used only to forward the first
                // navigation.
                private val target = AppsWebViewClient()
                override fun shouldOverrideUrlLoading(
                    v: WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                    val handled = target.shouldOverrideUrlLoading(v, request)
                    // The hidden view has done its job once the navigation is handed on. It is
                    // never attached, so the destroy is posted through the shown view.
                    view.post { v?.destroy() }
                    return handled
                }
            }
            val transport = resultMsg!!.obj as WebView.WebViewTransport
            transport.webView = webView
            resultMsg.sendToTarget()
            return true
        }
    }


    /**
     * Every navigation is overridden: the URL opens in AppWebViewActivity under "WEBVIEW_URL", and
     * returning true keeps the embedded page where it is.
     */
    private inner class AppsWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            val url: String = request?.url.toString()
            val intent = Intent(context, AppWebViewActivity::class.java)
            intent.putExtra("WEBVIEW_URL", url)
            startActivity(intent)
            return true
        }

    }

    /**
     * Bridges MyWebView to this fragment: its coroutines run in the fragment's own scope, and the
     * loading calls go to the fragment's loader; finish, close and dispose are no-ops here.
     */
    private val myWebViewImpl = object : MyWebViewImpl {

        override fun runOnDispatcher(
            dispatcher: CoroutineDispatcher,
            function: suspend () -> Unit
        ) {
            this@AppsFragment.launch(dispatcher) { function() }
        }

        override fun showLoading2() {
            this@AppsFragment.showLoading2()
        }

        override fun dismissLoading() {
            this@AppsFragment.dismissLoading()
        }

        override fun finish() {
        }

        override fun close() {
        }

        override fun dispose() {
        }
    }

    companion object {
        /**
         * Endpoint types are compared as strings, so the type must be exactly "3". If no endpoint
         * matches, or the match has a null endpoint, it returns before touching the label, leaving
         * the previous moniker and page.
         */
        fun showNodeEndpoint(fragment: AppsFragment, it: NodeIPALItem){
            // Apps Server 对应的 endpoint 类型为 3
            val ep = it.endpoints.firstOrNull { it.type == 3.toString() }
            val endpointStr = ep?.endpoint ?: return
            fragment.tvNode.text = it.moniker
            fragment.myWebView.loadUrl(endpointStr)
        }
    }
}
