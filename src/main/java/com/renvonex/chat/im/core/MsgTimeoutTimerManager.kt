package com.renvonex.chat.im.core

import com.renvonex.chat.im.core.interf.IMSClientInterface
import io.netty.util.internal.StringUtil
import java.util.concurrent.ConcurrentHashMap

/**
 * Keyed by message signature; ConcurrentHashMap allows removal while resendAllPending iterates.
 */
class MsgTimeoutTimerManager(private val imsClient: IMSClientInterface) {
    private val timers = ConcurrentHashMap<String, MsgTimeoutTimer>()

    fun cancelTimeout(msgSignature: String) {
        // Blank signatures are ignored.
        if (StringUtil.isNullOrEmpty(msgSignature))
            return
        val timer = timers.remove(msgSignature)
        timer?.cancel()
    }

    @Synchronized
    fun resendAllPending() {
        for ((_, value) in timers) {
            value.imsClient.sendMessage(value.msg, false)
        }
    }
}
