/*
 * Consumes direct text, audio, image and group-invite messages and forwards every other name down
 * the pipeline.
 */
package com.renvonex.chat.im.core.netty.handler

import com.renvonex.chat.im.core.netty.NettyTcpClient
import com.renvonex.chat.proto.NetMessageProto
import com.renvonex.chat.util.Numeric

import io.netty.channel.ChannelHandlerContext
import io.netty.channel.ChannelInboundHandlerAdapter
import io.netty.util.ReferenceCountUtil

/**
 * Receives direct chat messages forwarded by the server
 */
class ChatMessageHandler(private val imsClient: NettyTcpClient) : ChannelInboundHandlerAdapter() {

    override fun channelRead(ctx: ChannelHandlerContext?, msg: Any?) {

        val msgLite = msg as NetMessageProto.NetMsg
        if (msgLite.name == "renvonex.Text"
            || msgLite.name == "renvonex.Audio"
            || msgLite.name == "renvonex.Image"
            || msgLite.name == "renvonex.GroupInvite") {

            ReferenceCountUtil.release(msg)

            // The timer key is the hex string of the head signature, so only a timer registered
            // under that same string is cancelled.
            imsClient.getMsgTimeoutTimerManager()?.cancelTimeout(Numeric.toHexString(msgLite.head.signature.toByteArray()))
            imsClient.onEventListener?.chatMessage(msgLite)

            // Acknowledges receipt by echoing the incoming head under the ClientReceipt name,
            // after the listener has been called.
            val msgBuild = NetMessageProto.NetMsg.newBuilder()
            msgBuild.setHead(msgLite.head)
            msgBuild.setName("renvonex.ClientReceipt")
            imsClient.send(msgBuild.build())
        } else {
            ctx?.fireChannelRead(msg)
        }
    }

}
