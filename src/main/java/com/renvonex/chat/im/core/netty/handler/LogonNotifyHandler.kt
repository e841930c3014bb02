/*
 * Consumes NetMsg messages named renvonex.LogonNotify and hands them to the client's event
 * listener. All other messages continue down the pipeline.
 */
package com.renvonex.chat.im.core.netty.handler

import com.renvonex.chat.im.core.netty.NettyTcpClient
import com.renvonex.chat.proto.NetMessageProto

import io.netty.channel.ChannelHandlerContext
import io.netty.channel.ChannelInboundHandlerAdapter
import io.netty.util.ReferenceCountUtil

/**
 * netty用于登录通知的handler
 * @property imsClient NettyTcpClient
 */
class LogonNotifyHandler(private val imsClient: NettyTcpClient) : ChannelInboundHandlerAdapter() {
    override fun channelRead(context: ChannelHandlerContext?, msg: Any?) {
        val request = msg as NetMessageProto.NetMsg


        if(request.name == "renvonex.LogonNotify") {
            ReferenceCountUtil.release(msg)

            // With no listener set, the notification is released and dropped without any other
            // effect.
            imsClient.onEventListener?.let {
                // Login notifications reach the listener through logonNotify.
                it.logonNotify(request)
            }
        }else{
            context?.fireChannelRead(msg)
        }
    }

}
