/*
 * Hands each WebView download to another app by firing a VIEW intent for its URL; user agent,
 * headers, type and size are ignored.
 */
package com.renvonex.chat.ui.myWebview.util

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.DownloadListener
import android.webkit.WebView

class WebViewDownloadListener(val webView: WebView) : DownloadListener {
    override fun onDownloadStart(url: String?, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long) {

        val uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // If no activity can open the URI, the exception is swallowed and the download does
        // nothing.
        try {
            webView.context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
        }

    }
}
