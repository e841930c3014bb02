/*
 * Defines the client operations that message timeout timers rely on (connection state, timeout
 * period, retry limit, resending, reconnecting), plus connecting to a server list and closing.
 */
package com.renvonex.chat.im.core.interf

import com.renvonex.chat.im.core.MsgTimeoutTimerManager
import com.renvonex.chat.im.core.listener.IMSConnectStatusCallback
import com.renvonex.chat.im.core.listener.OnEventListener
import com.renvonex.chat.proto.NetMessageProto.NetMsg
import java.util.Vector

/**
 * IMS 即时通讯系统
 */
interface IMSClientInterface : FIMSClientInterface {
    fun isConnected(): Boolean

    /**
     * Used as milliseconds for the timer's delay and period.
     */
    fun getTimeoutPeriod(): Int

    fun getMsgTimeoutTimerManager(): MsgTimeoutTimerManager?

    fun sendMessage(msg: NetMsg?, sendImmediately: Boolean)

    fun connect(servers: Vector<String>, listener: OnEventListener, callback: IMSConnectStatusCallback)

    fun reconnect()

    fun close()

    fun getMaxRetryCount(): Int
}
