/*
 * Handles the server's reply to a cached-message request. It stops the request's timer, which is
 * keyed by the request name rather than by a signature, then passes the reply to the listener.
 * After that it acknowledges the reply with a ClientReceipt carrying the same head. Every other
 * message is forwarded unchanged.
 */
package com.renvonex.chat.im.core.netty.handler

import com.renvonex.chat.im.core.netty.NettyTcpClient
import com.renvonex.chat.proto.NetMessageProto

import io.netty.channel.ChannelHandlerContext
import io.netty.channel.ChannelInboundHandlerAdapter
import io.netty.util.ReferenceCountUtil

class CacheMsgHandler(private val imsClient: NettyTcpClient) : ChannelInboundHandlerAdapter() {
    override fun channelRead(ctx: ChannelHandlerContext?, msg: Any?) {
        val msgLite = msg as NetMessageProto.NetMsg
        if (msgLite.name == "renvonex.CacheMsgRsp") {
            ReferenceCountUtil.release(msg)
            imsClient.getMsgTimeoutTimerManager()?.cancelTimeout("renvonex.CacheMsgReq")
            imsClient.onEventListener?.cacheMessage(msgLite)

            val msgBuild = NetMessageProto.NetMsg.newBuilder()
            msgBuild.setHead(msgLite.head)
            msgBuild.setName("renvonex.ClientReceipt")
            imsClient.send(msgBuild.build())
        } else {
            ctx?.fireChannelRead(msg)
        }
    }
}
