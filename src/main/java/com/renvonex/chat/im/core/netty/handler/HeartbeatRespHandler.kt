package com.renvonex.chat.im.core.netty.handler

import com.renvonex.chat.proto.NetMessageProto

import io.netty.channel.ChannelHandlerContext
import io.netty.channel.ChannelInboundHandlerAdapter

/**
 * Netty用于心跳回应的handler
 */
class HeartbeatRespHandler : ChannelInboundHandlerAdapter() {

    override fun channelRead(context: ChannelHandlerContext, msg: Any) {
        // Every inbound message must be a NetMsg; heartbeat replies are consumed here without any
        // listener callback.
        val request = msg as NetMessageProto.NetMsg

        // Heartbeat responses stop here, everything else goes on down the pipeline
        if(request.name != "renvonex.Heartbeat"){
            context.fireChannelRead(msg)
        }
    }
}
