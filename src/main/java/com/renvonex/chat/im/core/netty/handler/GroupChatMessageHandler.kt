/*
 * Consumes group text, audio and image messages the same way ChatMessageHandler treats direct
 * ones. It cancels the timer keyed by the hex head signature, notifies the listener, then sends a
 * ClientReceipt with the received head. Any other name is forwarded down the pipeline, where
 * GroupKickRspHandler comes next.
 */
package com.renvonex.chat.im.core.netty.handler

import com.renvonex.chat.im.core.netty.NettyTcpClient
import com.renvonex.chat.proto.NetMessageProto
import com.renvonex.chat.util.Numeric

import io.netty.channel.ChannelHandlerContext
import io.netty.channel.ChannelInboundHandlerAdapter
import io.netty.util.ReferenceCountUtil

class GroupChatMessageHandler(private val imsClient: NettyTcpClient) : ChannelInboundHandlerAdapter() {

    override fun channelRead(ctx: ChannelHandlerContext?, msg: Any?) {

        val msgLite = msg as NetMessageProto.NetMsg
        if (msgLite.name == "renvonex.GroupText"
            || msgLite.name == "renvonex.GroupAudio"
            || msgLite.name == "renvonex.GroupImage"
           ) {

            ReferenceCountUtil.release(msg)

            imsClient.getMsgTimeoutTimerManager()?.cancelTimeout(Numeric.toHexString(msgLite.head.signature.toByteArray()))
            imsClient.onEventListener?.groupChatMessage(msgLite)

            val msgBuild = NetMessageProto.NetMsg.newBuilder()
            msgBuild.setHead(msgLite.head)
            msgBuild.setName("renvonex.ClientReceipt")

            imsClient.send(msgBuild.build())
        } else {
            ctx?.fireChannelRead(msg)
        }
    }

}
