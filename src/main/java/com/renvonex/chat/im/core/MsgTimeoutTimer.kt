/*
 * Retries one outgoing message on a timer that first fires after the client's timeout period, then
 * repeats at that period. A tick while connected cancels this timer through the manager, keyed by
 * the hex of the message signature. A disconnected tick resends the message, or, once retries
 * exceed the maximum, cancels the timer and reconnects.
 */
package com.renvonex.chat.im.core

import com.renvonex.chat.im.core.interf.IMSClientInterface
import com.renvonex.chat.proto.NetMessageProto
import com.renvonex.chat.util.Numeric
import java.util.Timer
import java.util.TimerTask

/**
 * 信息发送超时定时器
 */
class MsgTimeoutTimer(val imsClient: IMSClientInterface, val msg: NetMessageProto.NetMsg) : Timer() {
    private var retryCount: Int = 0
    private var task: MsgTimeoutTask? = null

    init {
        task = MsgTimeoutTask()
        schedule(task, imsClient.getTimeoutPeriod().toLong(), imsClient.getTimeoutPeriod().toLong())
    }

    override fun cancel() {
        task?.cancel()
        task = null
        super.cancel()
    }

    private fun onTimerLoop() {
        if (imsClient.isConnected()) {
            if (imsClient.getMsgTimeoutTimerManager() != null) {
                imsClient.getMsgTimeoutTimerManager()?.cancelTimeout(Numeric.toHexString(msg.head.signature.toByteArray()))
            }
            return
        }

        retryCount++

        if (retryCount > imsClient.getMaxRetryCount() && imsClient.getMsgTimeoutTimerManager() != null) {
            imsClient.getMsgTimeoutTimerManager()?.cancelTimeout(Numeric.toHexString(msg.head.signature.toByteArray()))
            imsClient.reconnect()
            retryCount = 0
        } else {
            imsClient.sendMessage(msg, false)
        }
    }

    inner class MsgTimeoutTask : TimerTask() {
        override fun run() {
            onTimerLoop()
        }
    }
}
