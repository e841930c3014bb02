/*
 * Defines the callbacks an event listener supplies. They create and poll outgoing messages, report
 * login state and cache messages. Others handle each kind of received chat, group, receipt,
 * notification or registration message.
 */
package com.renvonex.chat.im.core.listener

import com.renvonex.chat.proto.NetMessageProto.NetMsg
import com.renvonex.chat.proto.NetMessageProto.RegisterRsp

interface OnEventListener : FOnEventListener {
    fun createMessage(): NetMsg

    fun pollMessage(): NetMsg?

    fun isLoggedIn(): Boolean

    fun cacheMessage(msg: NetMsg)

    fun chatMessage(msg: NetMsg)

    fun groupChatMessage(msg: NetMsg)

    fun onMessageAck(msg: NetMsg)

    fun groupGetUnReadRsp(msg: NetMsg)

    fun logonNotify(msg: NetMsg)

    fun serverReceipt(msg: NetMsg)

    fun groupKickRsp(msg: NetMsg)

    fun groupGetMemberReq(msg: NetMsg)

    fun onRegisterResponse(registerRsp: RegisterRsp)

    fun groupControlMsg(msg: NetMsg)

    fun groupGetMsgRsp(msg: NetMsg)
}
