/*
 * Reports any Throwable from a download stream to callback as false.
 */
package com.renvonex.chat.util

import io.reactivex.functions.Consumer

class DownloadErrorConsumer(
    val callback: ((Boolean) -> Unit)
) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.message
        callback(false)
    }
}
