/*
 * Consumes the server's receipt for a sent message: a NetMsg named renvonex.ServerReceipt cancels
 * the send timeout keyed by its head signature and is handed to the listener. Other messages are
 * forwarded unchanged.
 */
package com.renvonex.chat.im.core.netty.handler

import com.renvonex.chat.im.core.netty.NettyTcpClient
import com.renvonex.chat.proto.NetMessageProto
import com.renvonex.chat.util.Numeric

import io.netty.channel.ChannelHandlerContext
import io.netty.channel.ChannelInboundHandlerAdapter
import io.netty.util.ReferenceCountUtil

/**
 * Netty用于服务器侧回复收执的handler
 * @property imsClient NettyTcpClient
 */
class ServiceReceiptHandler(val imsClient: NettyTcpClient) : ChannelInboundHandlerAdapter() {

    override fun channelRead(context: ChannelHandlerContext?, msg: Any?) {
        val request = msg as NetMessageProto.NetMsg

        if(request.name == "renvonex.ServerReceipt") {
            ReferenceCountUtil.release(msg)

            /**
             * Stop message send timeout timer
             */
            imsClient.getMsgTimeoutTimerManager()?.run {
                cancelTimeout(Numeric.toHexString(request.head.signature.toByteArray()))
            }

            // The listener is called after the timeout is cancelled, so a slow listener cannot
            // cause a resend of this message.
            imsClient.onEventListener?.serverReceipt(request)

        }else{
            context?.fireChannelRead(msg)
        }
    }
}
