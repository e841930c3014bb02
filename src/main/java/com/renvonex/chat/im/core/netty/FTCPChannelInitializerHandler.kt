package com.renvonex.chat.im.core.netty

class FTCPChannelInitializerHandler {
    companion object {
        /**
         * Built on the first instanceLazy.value read, synchronized by default, then shared.
         */
        val instanceLazy = lazy { FTCPChannelInitializerHandler() }
    }
}
