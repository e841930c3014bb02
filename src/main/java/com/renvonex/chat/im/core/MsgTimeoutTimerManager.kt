package com.renvonex.chat.im.core

import com.renvonex.chat.im.core.interf.IMSClientInterface
import com.renvonex.chat.proto.NetMessageProto
import com.renvonex.chat.util.Numeric
import io.netty.util.internal.StringUtil
import java.util.concurrent.ConcurrentHashMap

/**
 * Keyed by message signature; ConcurrentHashMap allows removal while resendAllPending iterates.
 */
class MsgTimeoutTimerManager(private val imsClient: IMSClientInterface) {
    private val timers = ConcurrentHashMap<String, MsgTimeoutTimer>()

    /**
     * Starts the send timeout of a message that waits for an answer, under the hex of its
     * signature, the key that the answer's handler cancels.
     */
    fun add(msg: NetMessageProto.NetMsg) {
        val msgSignature = Numeric.toHexString(msg.head.signature.toByteArray())
        if (StringUtil.isNullOrEmpty(msgSignature))
            return
        timers.put(msgSignature, MsgTimeoutTimer(imsClient, msg))?.cancel()
    }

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
