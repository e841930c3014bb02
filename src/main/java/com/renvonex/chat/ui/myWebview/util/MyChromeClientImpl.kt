/*
 * Callback that receives page titles from MyChromeClient; both the view and the title may be null.
 */
package com.renvonex.chat.ui.myWebview.util

import android.webkit.WebView

interface MyChromeClientImpl {
    fun onTitleReceived(view: WebView?, title: String?)
}
