/*
 * Host callbacks for finishing the screen and showing or hiding loading, together with the plugin
 * callbacks.
 */
package com.renvonex.chat.ui.myWebview

import com.renvonex.chat.ui.myWebview.nativePlugin.NativePluginImpl

interface MyWebViewImpl:NativePluginImpl {
    fun finish()
    fun showLoading2()
    fun dismissLoading()
}
