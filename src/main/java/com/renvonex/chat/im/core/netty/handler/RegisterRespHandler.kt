/*
 * Processes the registration reply. On success it sends a heartbeat at once, rebuilds the
 * heartbeat handlers in the live pipeline, resends pending messages, acknowledges the reply with a
 * ClientReceipt, and then tells the listener. On failure it tells the listener and closes the
 * client.
 */
package com.renvonex.chat.im.core.netty.handler

import com.renvonex.chat.im.core.netty.NettyTcpClient
import com.renvonex.chat.proto.NetMessageProto

import io.netty.channel.ChannelHandlerContext
import io.netty.channel.ChannelInboundHandlerAdapter
import io.netty.handler.timeout.IdleStateHandler
import io.netty.util.ReferenceCountUtil

import java.util.concurrent.TimeUnit

/**
 * netty用于注册回应的handler
 * @property imsClient NettyTcpClient
 */
class RegisterRespHandler(private val imsClient: NettyTcpClient) : ChannelInboundHandlerAdapter() {

    override fun channelRead(context: ChannelHandlerContext, msg: Any) {
        val request = msg as NetMessageProto.NetMsg

        if(request.name == "renvonex.RegisterRsp") {

            ReferenceCountUtil.release(msg)

            // The payload is a serialized RegisterRsp inside the envelope's data bytes; malformed
            // bytes throw here before any heartbeat setup.
            val rsp = NetMessageProto.RegisterRsp.parseFrom(request.data.toByteArray())

            /**
             * Result 0 means the registration succeeded
             */
            if (rsp.result == 0) {
                // This first heartbeat goes out before the idle timers exist, so the server hears
                // from the client right after registering.
                imsClient.sendMessage(imsClient.heartbeatMessage, false)
                /*
                 * Increase the client heartbeat configuration
                 */
                if (imsClient.channel?.isActive == true && imsClient.channel!!.pipeline() != null) {
                    try {
                        /*
                         * Begin: Heartbeat mechanism
                         */
                        if (imsClient.channel!!.pipeline().get(IdleStateHandler::class.java.simpleName) != null) {
                            imsClient.channel!!.pipeline().remove(IdleStateHandler::class.java.simpleName)
                        }
                        // The handler is placed first so its idle events travel the whole inbound
                        // chain. With a 5000 ms interval the reader timeout is 15000 ms, the
                        // writer timeout is 5000 ms, and the all-idle check is off.
                        imsClient.channel!!.pipeline().addFirst(
                            IdleStateHandler::class.java.simpleName,
                            IdleStateHandler(
                                (imsClient.heartbeatInterval * 3).toLong(),
                                imsClient.heartbeatInterval.toLong(),
                                0,
                                TimeUnit.MILLISECONDS
                            )
                        )
                        // The old HeartbeatHandler is always removed. A new one is added only when
                        // TCPReadHandler is present, so without it the pipeline is left with no
                        // heartbeat handler.
                        if (imsClient.channel!!.pipeline().get(HeartbeatHandler::class.java.simpleName) != null) {
                            imsClient.channel!!.pipeline().remove(HeartbeatHandler::class.java.simpleName)
                        }
                        if (imsClient.channel!!.pipeline().get(TCPReadHandler::class.java.simpleName) != null) {
                            imsClient.channel!!.pipeline().addBefore(
                                TCPReadHandler::class.java.simpleName,
                                HeartbeatHandler::class.java.simpleName,
                                HeartbeatHandler(
                                    imsClient
                                )
                            )
                        }

                        /*
                         * End: Heartbeat mechanism
                         */
                    } catch (e: Exception) {
                        // A failure in the pipeline edits is printed and swallowed, so the resend,
                        // receipt and listener steps below still run.
                        e.printStackTrace()
                    }

                }
                // The timer manager must be non-null here, unlike the safe calls in the other
                // handlers. Pending messages are resent only after the heartbeat setup.
                imsClient.getMsgTimeoutTimerManager()!!.resendAllPending()
                var clientReceiptBuilder = NetMessageProto.NetMsg.newBuilder()
                // The receipt reuses the reply's head, signature included, and carries no data.
                clientReceiptBuilder.head = request.head
                clientReceiptBuilder.name = "renvonex.ClientReceipt"
                imsClient.sendMessage(clientReceiptBuilder.build())

                imsClient.onEventListener?.onRegisterResponse(rsp)
            } else {
                // The listener sees the failed response before the client is closed.
                imsClient.onEventListener?.onRegisterResponse(rsp)
                imsClient.close()
            }
        }else{
            context.fireChannelRead(msg)
        }

    }


}
