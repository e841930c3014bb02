/*
 * Handles the server's reply to a group unread-messages request: a NetMsg named
 * renvonex.GroupGetUnreadRsp stops here, its pending send timeout is cancelled and the listener
 * receives it. Any other message goes on to the next inbound handler unchanged.
 */
package com.renvonex.chat.im.core.netty.handler

import com.renvonex.chat.im.core.netty.NettyTcpClient
import com.renvonex.chat.proto.NetMessageProto
import com.renvonex.chat.util.Numeric

import io.netty.channel.ChannelHandlerContext
import io.netty.channel.ChannelInboundHandlerAdapter
import io.netty.util.ReferenceCountUtil

/**
 * Netty用于获取群组未读消息回应的handler
 * @property imsClient NettyTcpClient
 */
class GroupGetUnReadRspHandler(private val imsClient: NettyTcpClient) : ChannelInboundHandlerAdapter() {

    override fun channelRead(context: ChannelHandlerContext?, msg: Any?) {
        // A message of any other type throws ClassCastException here, so Netty raises an exception
        // event instead of forwarding the message.
        val request = msg as NetMessageProto.NetMsg

        if(request.name == "renvonex.GroupGetUnreadRsp") {
            ReferenceCountUtil.release(msg)

            /**
             * Stop message send timeout timer
             */
            imsClient.getMsgTimeoutTimerManager()?.run {
                cancelTimeout(Numeric.toHexString(request.head.signature.toByteArray()))
            }

            imsClient.onEventListener?.groupGetUnReadRsp(request)
        }else{
            context?.fireChannelRead(msg)
        }
    }
}
