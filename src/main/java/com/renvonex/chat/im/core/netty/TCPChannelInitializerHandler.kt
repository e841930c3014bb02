/*
 * Builds the pipeline for each TCP connection of NettyTcpClient. Inbound bytes are split into
 * frames, turned into NetMsg objects by the codec, then passed along a chain of handlers. Each
 * handler consumes the names it recognises and forwards the rest with fireChannelRead, so anything
 * no earlier handler claims reaches TCPReadHandler at the end. Outbound messages pass only through
 * the codec, which frames them. Every handler shares the same imsClient, through which they cancel
 * timers, notify the listener and send receipts.
 */
package com.renvonex.chat.im.core.netty

import com.renvonex.chat.im.core.netty.decoder.Adler32ProtoCodec
import com.renvonex.chat.im.core.netty.decoder.CustomLengthFieldBasedFrameDecoder
import com.renvonex.chat.im.core.netty.handler.CacheMsgHandler
import com.renvonex.chat.im.core.netty.handler.ChatMessageHandler
import com.renvonex.chat.im.core.netty.handler.GroupChatMessageHandler
import com.renvonex.chat.im.core.netty.handler.GroupControlMsgHandler
import com.renvonex.chat.im.core.netty.handler.GroupGetMemberRspHandler
import com.renvonex.chat.im.core.netty.handler.GroupGetMsgRspHandler
import com.renvonex.chat.im.core.netty.handler.GroupGetUnReadRspHandler
import com.renvonex.chat.im.core.netty.handler.GroupKickRspHandler
import com.renvonex.chat.im.core.netty.handler.HeartbeatRespHandler
import com.renvonex.chat.im.core.netty.handler.LogonNotifyHandler
import com.renvonex.chat.im.core.netty.handler.RegisterRespHandler
import com.renvonex.chat.im.core.netty.handler.ServiceReceiptHandler
import com.renvonex.chat.im.core.netty.handler.TCPReadHandler

import io.netty.channel.Channel
import io.netty.channel.ChannelInitializer

/**
 * Add the Handler required for each TCP read/write
 */
class TCPChannelInitializerHandler constructor(private val imsClient: NettyTcpClient) : ChannelInitializer<Channel>() {
    override fun initChannel(channel: Channel) {
        // The order of addLast is the order inbound messages visit handlers. The frame decoder
        // must come before the codec, because the codec's decode reads every readable byte as one
        // body plus a 4-byte checksum trailer, with the length prefix already removed.
        val pipeline = channel.pipeline()
        //Handles half packets, sticky packets
        pipeline.addLast(CustomLengthFieldBasedFrameDecoder(4294967296L, 0, 4, 0, 4))
        //Serialization and deserialization
        pipeline.addLast(Adler32ProtoCodec())
        //Registration message response
        pipeline.addLast(RegisterRespHandler::class.java.simpleName, RegisterRespHandler(imsClient))
        //Heartbeat packet response
        pipeline.addLast(HeartbeatRespHandler::class.java.simpleName, HeartbeatRespHandler())
        //Receipt message (receipt message after sending message)
        pipeline.addLast(ServiceReceiptHandler::class.java.simpleName, ServiceReceiptHandler(imsClient))
        //Single chat messages
        pipeline.addLast(ChatMessageHandler::class.java.simpleName, ChatMessageHandler(imsClient))
        //Function cache messages to get unreceived messages
        pipeline.addLast(CacheMsgHandler::class.java.simpleName, CacheMsgHandler(imsClient))

        // These are named after their class like the handlers above, so the pipeline can look them
        // up by that name.
        pipeline.addLast(GroupGetMemberRspHandler::class.java.simpleName,GroupGetMemberRspHandler(imsClient))
        pipeline.addLast(GroupGetMsgRspHandler::class.java.simpleName,GroupGetMsgRspHandler(imsClient))
        pipeline.addLast(GroupGetUnReadRspHandler::class.java.simpleName,GroupGetUnReadRspHandler(imsClient))

        // Added without a name, so Netty generates one.
        pipeline.addLast(GroupControlMsgHandler(imsClient))
        pipeline.addLast(GroupChatMessageHandler(imsClient))
        pipeline.addLast(GroupKickRspHandler(imsClient))

        //Logon notification
        pipeline.addLast(LogonNotifyHandler(imsClient))
        // Whatever this adds to the pipeline lands after LogonNotifyHandler and before
        // TCPReadHandler.
        FTCPChannelInitializerHandler.instance.initChannel(pipeline, imsClient)
        pipeline.addLast(TCPReadHandler::class.java.simpleName, TCPReadHandler(imsClient))
    }
}
