/*
 * Keeps at most one Timer per Long id and cancels any timer it replaces or removes. The companion
 * exposes one lazily created shared instance.
 */
package com.renvonex.chat.ui.Chat

import java.util.Timer

class MessageObseverTimerManager {
    private val timers = mutableMapOf<Long, Timer>()

    fun putTimer(id: Long, timer: Timer) {
        // Cancels the old timer under the same id, so it stops firing once overwritten.
        timers[id]?.cancel()
        timers[id] = timer
    }

    fun cancelTimer(id: Long) {
        timers[id]?.cancel()
        timers.remove(id)
    }

    fun cancelAll() {
        timers.forEach { (_, value) ->
            value.cancel()
        }
        timers.clear()
    }

    companion object {
        /**
         * One shared instance; Java sees it as getInstance().
         */
        val instance: MessageObseverTimerManager by lazy { MessageObseverTimerManager() }
    }
}
