/*
 * Drives the heartbeat from idle events raised by the IdleStateHandler that RegisterRespHandler
 * installs. A reader-idle event makes the client reconnect. A writer-idle event queues a
 * HeartbeatTask on the factory's secondary executor, and that task sends the heartbeat message.
 */
package com.renvonex.chat.im.core.netty.handler

import com.renvonex.chat.im.core.netty.NettyTcpClient

import io.netty.channel.ChannelHandlerContext
import io.netty.channel.ChannelInboundHandlerAdapter
import io.netty.handler.timeout.IdleState
import io.netty.handler.timeout.IdleStateEvent

/**
 * 心跳handler -- 用于定时发送心跳包
 * @property imsClient NettyTcpClient
 */
class HeartbeatHandler(private val imsClient: NettyTcpClient) : ChannelInboundHandlerAdapter() {
    override fun userEventTriggered(context: ChannelHandlerContext, evt: Any) {
        // The event is forwarded to the next handler first, so later handlers still see every idle
        // event, including ones handled here.
        super.userEventTriggered(context, evt)
        if(evt is IdleStateEvent) {
            val idleStateEvent = evt as IdleStateEvent
            if (idleStateEvent.state() == IdleState.READER_IDLE) {
                // Reader idle fires after three heartbeat intervals with nothing read, for example
                // 15000 ms when the interval is 5000 ms, and this is treated as a lost link.
                imsClient.reconnect(false)
            } else if (idleStateEvent.state() == IdleState.WRITER_IDLE) {
                // The executor factory must be set by this point; a null throws
                // NullPointerException on the event loop.
                val executorServiceFactory = imsClient.executorServiceFactory!!
                val heartbeatTask = HeartbeatTask(context)
                // Create the executor on first use before running the task
                if (executorServiceFactory.secondaryExecutor == null) {
                    executorServiceFactory.initSecondaryExecutor()
                }
                executorServiceFactory.secondaryExecutor!!.execute(heartbeatTask)
            }
        }
    }

    inner class HeartbeatTask(private val context: ChannelHandlerContext) : Runnable {
        override fun run() {
            // The channel can close between the idle event and this run, so it is checked when the
            // task runs, and an inactive channel gets no heartbeat.
            val openChannel = context.channel().isActive

            if (openChannel) {
                imsClient.sendMessage(imsClient.heartbeatMessage, false)
            }
        }
    }
}
