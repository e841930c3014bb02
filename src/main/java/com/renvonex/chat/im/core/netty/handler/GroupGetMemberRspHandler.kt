/*
 * Consumes only the GroupGetMemberRsp reply. It cancels the timer keyed by the hex form of the
 * head signature, passes the reply to the listener's groupGetMemberReq, and forwards every other
 * message unchanged. No receipt is sent back.
 */
package com.renvonex.chat.im.core.netty.handler

import com.renvonex.chat.im.core.netty.NettyTcpClient
import com.renvonex.chat.proto.NetMessageProto
import com.renvonex.chat.util.Numeric

import io.netty.channel.ChannelHandlerContext
import io.netty.channel.ChannelInboundHandlerAdapter
import io.netty.util.ReferenceCountUtil

class GroupGetMemberRspHandler(private val imsClient: NettyTcpClient) : ChannelInboundHandlerAdapter() {

    override fun channelRead(ctx: ChannelHandlerContext?, msg: Any?) {

        val msgLite = msg as NetMessageProto.NetMsg
        if (msgLite.name.toString() == "renvonex.GroupGetMemberRsp") {
            ReferenceCountUtil.release(msg)
            imsClient.getMsgTimeoutTimerManager()?.cancelTimeout(Numeric.toHexString(msgLite.head.signature.toByteArray()))
            imsClient.onEventListener?.groupGetMemberReq(msgLite)
        } else {
            ctx?.fireChannelRead(msg)
        }
    }

}
