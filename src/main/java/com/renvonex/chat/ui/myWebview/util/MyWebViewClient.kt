/*
 * Takes over every navigation in the WebView. URLs with alipay prefixes go to an external app, web
 * URLs are reloaded in the same view, and all other schemes are dropped.
 */
package com.renvonex.chat.ui.myWebview.util

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.renvonex.chat.R

class MyWebViewClient(val context: Context) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // A null request becomes the string "null", which matches no prefix and falls through to
        // the final return.
        val url: String = request?.url.toString()
        if (url.startsWith("alipays:") || url.startsWith("alipay")) {
            try {
                // When no app can handle the intent, startActivity throws, and the catch shows the
                // no_alipay alert with a cancel button.
                context.startActivity(Intent("android.intent.action.VIEW", Uri.parse(url)))
            } catch (e: Exception) {
                val builder = AlertDialog.Builder(context)
                builder.setMessage(R.string.no_alipay).setNegativeButton(R.string.cancel, null)
                builder.show()
            }
            return true
        }
        if (url.startsWith("http") || url.startsWith("https")) {
            view?.loadUrl(url)
            return true
        }
        // Returning true for any other scheme stops the WebView from loading it, so such links do
        // nothing.
        return true
    }
}
