/*
 * When the stream completes, this removes key's entry from manager's callbacks map.
 */
package com.renvonex.chat.util

import io.reactivex.functions.Action

class DownloadCompleteAction(
    val manager: DownloadManager,
    val key: String
) : Action {
    override fun run() {
        manager.callbacks.remove(key)
    }
}
