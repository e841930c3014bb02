/*
 * Acts as the catch-all reader and link-loss handler. Every message that reaches it has its send
 * timeout cancelled and is reported as an acknowledgement, and is not forwarded further. When the
 * channel goes inactive or raises an exception, it closes the channel and asks the client to
 * reconnect.
 */
package com.renvonex.chat.im.core.netty.handler

import com.renvonex.chat.im.core.netty.NettyTcpClient
import com.renvonex.chat.proto.NetMessageProto
import com.renvonex.chat.util.Numeric

import io.netty.channel.ChannelHandlerContext
import io.netty.channel.ChannelInboundHandlerAdapter

/**
 *
 * @property imsClient NettyTcpClient
 */
class TCPReadHandler(private val imsClient: NettyTcpClient) : ChannelInboundHandlerAdapter() {

    /**
     * Inactivity is forwarded first, then the channel is closed and reconnect is requested.
     */
    override fun channelInactive(context: ChannelHandlerContext) {
        super.channelInactive(context)
        val openChannel = context.channel()
        openChannel?.run {
            this.close()
            context.close()
        }

        imsClient.reconnect(false)
    }

    override fun channelRead(context: ChannelHandlerContext, msg: Any) {
        // A message of any other type throws ClassCastException here, which ends up in
        // exceptionCaught and so triggers a reconnect.
        msg as NetMessageProto.NetMsg
        /**
         * Stop message send timeout timer
         */
        imsClient.getMsgTimeoutTimerManager()?.run {
            cancelTimeout(Numeric.toHexString(msg.head.signature.toByteArray()))
        }

        // Inside run the dispatcher is the receiver, so onEventListener is the dispatcher's
        // listener; with no dispatcher nothing is reported.
        imsClient.msgDispatcher?.run {
            onEventListener?.onMessageAck(msg as NetMessageProto.NetMsg)
        }
    }

    /**
     * The exception is forwarded to the next handler before the channel is closed and a reconnect
     * is requested.
     */
    override fun exceptionCaught(context: ChannelHandlerContext, cause: Throwable) {
        super.exceptionCaught(context, cause)
        val openChannel = context.channel()
        openChannel?.run {
            this.close()
            context.close()
        }
        imsClient.reconnect(false)
    }
}
