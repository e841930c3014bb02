/*
 * Abstract client base adding a nullable listener, handed to the dispatcher only when non-null.
 */
package com.renvonex.chat.im.core.netty

import com.renvonex.chat.im.core.interf.IMSClientInterface
import com.renvonex.chat.im.core.listener.OnEventListener

/**
 * 基于 Netty 封装的 TCP Client
 */
abstract class FNettyTcpClient : IMSClientInterface {
    var onEventListener: OnEventListener? = null
}
