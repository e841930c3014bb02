/*
 * Contract for a native plugin host: close, dispose, and run a suspend block on a chosen
 * dispatcher.
 */
package com.renvonex.chat.ui.myWebview.nativePlugin

import kotlinx.coroutines.CoroutineDispatcher

interface NativePluginImpl {
    fun close()
    fun dispose()
    fun runOnDispatcher(dispatcher: CoroutineDispatcher, block: suspend () -> Unit)
}
