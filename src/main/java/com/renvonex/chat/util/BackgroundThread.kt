/*
 * Lazily creates one shared dispatcher backed by a single named thread, so coroutines dispatched
 * on it never run in parallel.
 */
package com.renvonex.chat.util

import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.newSingleThreadContext

class BackgroundThread {
    val dispatcher: ExecutorCoroutineDispatcher = newSingleThreadContext("BackgroundThread")

    companion object {
        private val lazyInstance = lazy { BackgroundThread() }
        val instance: BackgroundThread by lazyInstance
    }
}
