/*
 * Handles the server's reply to a group kick request: a NetMsg named renvonex.GroupKickRsp stops
 * here, the send timeout keyed by its head signature is cancelled and the listener's groupKickRsp
 * is called. Every other message is passed along the pipeline.
 */
package com.renvonex.chat.im.core.netty.handler

import com.renvonex.chat.im.core.netty.NettyTcpClient
import com.renvonex.chat.proto.NetMessageProto
import com.renvonex.chat.util.Numeric

import io.netty.channel.ChannelHandlerContext
import io.netty.channel.ChannelInboundHandlerAdapter
import io.netty.util.ReferenceCountUtil

/**
 * Netty用于群组踢人回应的handler
 * @property imsClient NettyTcpClient
 */
class GroupKickRspHandler(private val imsClient: NettyTcpClient) : ChannelInboundHandlerAdapter() {

    override fun channelRead(context: ChannelHandlerContext?, msg: Any?) {
        val request = msg as NetMessageProto.NetMsg

        if(request.name == "renvonex.GroupKickRsp") {
            ReferenceCountUtil.release(msg)

            /**
             * Stop message send timeout timer
             */
            imsClient.getMsgTimeoutTimerManager()?.run {
                // The timeout key is the hex string of the reply head's signature bytes, the same
                // key every response handler here uses when cancelling.
                cancelTimeout(Numeric.toHexString(request.head.signature.toByteArray()))
            }

            imsClient.onEventListener?.groupKickRsp(request)
        }else{
            // A non-matching message is dropped only when context is null.
            context?.fireChannelRead(msg)
        }
    }
}
