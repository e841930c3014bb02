/*
 * Chrome client that forwards each page title the WebView reports to the MyChromeClientImpl, after
 * the default handling has run.
 */
package com.renvonex.chat.ui.myWebview.util

import android.webkit.WebChromeClient
import android.webkit.WebView

class MyChromeClient(val impl: MyChromeClientImpl) : WebChromeClient() {
    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        impl.onTitleReceived(view, title)
    }
}
