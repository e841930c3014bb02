package com.renvonex.chat.im.core.netty

import io.netty.channel.ChannelPipeline

class FTCPChannelInitializerHandler {
    companion object {
        /**
         * Built on the first instanceLazy.value read, synchronized by default, then shared.
         */
        val instanceLazy = lazy { FTCPChannelInitializerHandler() }
        val instance by instanceLazy
    }

    /**
     * Called by TCPChannelInitializerHandler just before the last handler, TCPReadHandler, is
     * added. Hands the client's listener to its dispatcher, which TCPReadHandler reports
     * unclaimed messages to.
     */
    fun initChannel(pipeline: ChannelPipeline, imsClient: NettyTcpClient) {
        imsClient.onEventListener?.let { imsClient.msgDispatcher.setOnEventListener(it) }
    }
}
