/*
 * Consumes group membership and settings notifications, listed by name in the when block, and
 * hands each to the listener's groupControlMsg. Unlike the chat handlers, it cancels no timer and
 * sends no receipt back to the server.
 */
package com.renvonex.chat.im.core.netty.handler

import com.renvonex.chat.im.core.netty.NettyTcpClient
import com.renvonex.chat.proto.NetMessageProto

import io.netty.channel.ChannelHandlerContext
import io.netty.channel.ChannelInboundHandlerAdapter
import io.netty.util.ReferenceCountUtil

class GroupControlMsgHandler(private val imsClient: NettyTcpClient) : ChannelInboundHandlerAdapter() {

    override fun channelRead(ctx: ChannelHandlerContext?, msg: Any?) {

        val msgLite = msg as NetMessageProto.NetMsg

        // A name outside this list, including any new control notification type, falls to the else
        // branch and is forwarded instead of reaching groupControlMsg.
        when(msgLite.name.toString()) {
            "renvonex.GroupJoinApproveNotify", //Audited by group owner or administrator
            "renvonex.GroupDismiss", //Dissolution group notice
            "renvonex.GroupUpdateName",
            "renvonex.GroupJoin",
            "renvonex.GroupKick",
            "renvonex.GroupQuit",
            //Announcement change
            "renvonex.GroupUpdateNotice",
            //Group Nickname Changed
            "renvonex.GroupUpdateNickName",
            "renvonex.GroupUpdateInviteType",
            //Audit passed
            "renvonex.GroupJoinApproved"
            -> {
                ReferenceCountUtil.release(msg)
                imsClient.onEventListener?.groupControlMsg(msgLite)
            }
            else -> {
                ctx?.fireChannelRead(msg)
            }
        }

    }
}
