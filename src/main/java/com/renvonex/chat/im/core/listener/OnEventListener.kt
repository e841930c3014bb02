package com.renvonex.chat.im.core.listener

import com.renvonex.chat.proto.NetMessageProto.NetMsg
import com.renvonex.chat.proto.NetMessageProto.RegisterRsp

/**
 * Receives message and connection events from the client; one instance is passed to connect and
 * may be held in FNettyTcpClient.
 */
interface OnEventListener : FOnEventListener {
    fun createMessage(): NetMsg

    fun pollMessage(): NetMsg?

    fun isLoggedIn(): Boolean

    fun onMessageSent(msg: NetMsg)

    fun onMessageTimeout(msg: NetMsg)

    fun onMessageReceived(msg: NetMsg)

    fun onMessageAck(msg: NetMsg)

    fun onMessageFailed(msg: NetMsg)

    fun onMessageRead(msgMsg: NetMsg)

    fun onGroupMessage(msg: NetMsg)

    fun onFriendRequest(msg: NetMsg)

    fun onSystemMessage(msg: NetMsg)

    fun onRegisterResponse(registerRsp: RegisterRsp)

    fun onKickOut(msg: NetMsg)

    fun onHeartbeat(heartBeat: NetMsg)
}
