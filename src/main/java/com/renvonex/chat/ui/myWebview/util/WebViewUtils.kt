package com.renvonex.chat.ui.myWebview.util

import android.webkit.WebView

object WebViewUtils {
    /** Downloads started in the page are opened with WebViewDownloadListener. */
    fun setDownloadListener(webView: WebView) {
        webView.setDownloadListener(WebViewDownloadListener(webView))
    }
}
