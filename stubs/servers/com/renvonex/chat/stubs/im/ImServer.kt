/*
 * Stand-in for the IM server (stubs/servers). A Netty TCP server on loopback that speaks the app's
 * framing, [uint32 length][NetMsg][Adler32], through the app's own frame decoder and codec and the
 * first commit's proto classes. It registers keys (LogonNotify to the earlier channel when a key
 * registers twice), echoes heartbeats, forwards chats with a ServerReceipt and caches them for
 * CacheMsgReq paging and DeleteCacheMsg, and keeps groups in memory: create, join with or without
 * approval, approve, kick, quit, dismiss, the update messages, history and members; as the node
 * server's GroupDirectory it tells the groups' info (v1/group/{pk}).
 * start() binds a free port (or the given one), stop() closes it; the data stays for a restart.
 */
package com.renvonex.chat.stubs.im

import com.google.protobuf.ByteString
import com.google.protobuf.MessageLite
import com.renvonex.chat.im.core.netty.decoder.Adler32ProtoCodec
import com.renvonex.chat.im.core.netty.decoder.CustomLengthFieldBasedFrameDecoder
import com.renvonex.chat.proto.GroupMsgProto
import com.renvonex.chat.proto.NetMessageProto.CacheMsgReq
import com.renvonex.chat.proto.NetMessageProto.CacheMsgRsp
import com.renvonex.chat.proto.NetMessageProto.DeleteAction
import com.renvonex.chat.proto.NetMessageProto.DeleteCacheMsg
import com.renvonex.chat.proto.NetMessageProto.Head
import com.renvonex.chat.proto.NetMessageProto.LogonNotify
import com.renvonex.chat.proto.NetMessageProto.NetMsg
import com.renvonex.chat.proto.NetMessageProto.RegisterReq
import com.renvonex.chat.proto.NetMessageProto.RegisterRsp
import com.renvonex.chat.proto.NetMessageProto.ServerReceipt
import com.renvonex.chat.util.Numeric
import com.renvonex.chat.util.hash
import com.renvonex.chat.stubs.http.Group
import com.renvonex.chat.stubs.http.GroupDirectory
import io.netty.bootstrap.ServerBootstrap
import io.netty.channel.Channel
import io.netty.channel.ChannelHandlerContext
import io.netty.channel.ChannelInitializer
import io.netty.channel.EventLoopGroup
import io.netty.channel.SimpleChannelInboundHandler
import io.netty.channel.nio.NioEventLoopGroup
import io.netty.channel.socket.nio.NioServerSocketChannel
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Every decoded NetMsg is handled under the ImServer's own lock, and the node server's group() and
 * recommended() calls take the same lock, so the key maps, the cache and each group's history are
 * changed by one call at a time. Registration fills both online and registered, and chat()
 * forwards only to keys in registered. deliver() writes to the key's live channel when it has one
 * and caches the message for that key in every case. stamp() gives each group message the group's
 * next id and adds it to the history that GroupGetMsgReq pages through. Most requests end with a
 * ServerReceipt, which is 0 on success and a nonzero code otherwise. A closed channel only leaves
 * online, so registered keys, cached messages and groups remain.
 */
class ImServer : GroupDirectory {
    private var loop: EventLoopGroup? = null
    private var serverChannel: Channel? = null

    /** Registered key (hex) -> the channel of its latest registration. */
    private val online = HashMap<String, Channel>()
    private val registered = HashSet<String>()
    /** Cached messages, each with the key it is kept for. */
    private val cache = mutableListOf<Pair<String, NetMsg>>()
    private val groups = HashMap<String, ImGroup>()

    class ImGroup(val owner: String, var name: String) {
        val managers = HashSet<String>()
        /** Member key -> nick name, in joining order. */
        val members = LinkedHashMap<String, String>()
        var inviteType = 0
        var notice = ""
        var noticeBy = ""
        val created = Date()
        var modified = created
        val history = mutableListOf<NetMsg>()
        var lastMsgId = 0L
        val pendingJoins = HashMap<String, NetMsg>()

        fun isAdmin(key: String) = key == owner || key in managers
    }

    val port: Int
        get() = (serverChannel!!.localAddress() as InetSocketAddress).port

    fun start(port: Int = 0): Int {
        val group = NioEventLoopGroup(1)
        loop = group
        serverChannel = ServerBootstrap().group(group)
            .channel(NioServerSocketChannel::class.java)
            .childHandler(object : ChannelInitializer<Channel>() {
                override fun initChannel(channel: Channel) {
                    channel.pipeline().addLast(CustomLengthFieldBasedFrameDecoder(4294967296L, 0, 4, 0, 4))
                    channel.pipeline().addLast(Adler32ProtoCodec())
                    channel.pipeline().addLast(ServerHandler())
                }
            })
            .bind(InetAddress.getLoopbackAddress(), port).sync().channel()
        return this.port
    }

    fun stop() {
        serverChannel?.close()?.syncUninterruptibly()
        synchronized(this) {
            online.values.forEach { it.close() }
            online.clear()
        }
        loop?.shutdownGracefully(0, 1, TimeUnit.SECONDS)?.syncUninterruptibly()
        loop = null
    }

    private inner class ServerHandler : SimpleChannelInboundHandler<NetMsg>() {
        override fun channelRead0(context: ChannelHandlerContext, msg: NetMsg) {
            synchronized(this@ImServer) { handle(context.channel(), msg) }
        }

        override fun channelInactive(context: ChannelHandlerContext) {
            synchronized(this@ImServer) { online.values.remove(context.channel()) }
        }

        override fun exceptionCaught(context: ChannelHandlerContext, cause: Throwable) {
            cause.printStackTrace()
            context.close()
        }
    }

    @Synchronized
    override fun group(id: String): Group? = groups[id]?.let { info(id, it) }

    @Synchronized
    override fun recommended(): List<Group> = groups.filter { it.value.inviteType == 0 }.map { info(it.key, it.value) }

    private fun info(id: String, group: ImGroup) = Group(id, group.owner, group.name, 0, group.managers.toList(),
        if (group.noticeBy.isEmpty()) null else Group.Notice(group.notice, group.noticeBy, group.modified),
        group.created, group.modified, group.members.size, group.inviteType)

    private fun hex(bytes: ByteString) = Numeric.toHexString(bytes.toByteArray())

    private fun handle(channel: Channel, msg: NetMsg) {
        val from = hex(msg.head.fromPubKey)
        when (msg.name) {
            "renvonex.RegisterReq" -> register(channel, msg, from)
            "renvonex.Heartbeat" -> channel.writeAndFlush(msg)
            "renvonex.ClientReceipt" -> Unit
            "renvonex.Text", "renvonex.Audio", "renvonex.Image", "renvonex.GroupInvite" ->
                receipt(channel, msg, chat(msg))
            "renvonex.CacheMsgReq" -> {
                val req = CacheMsgReq.parseFrom(msg.data)
                val msgs = cache.filter { it.first == from && it.second.head.msgTime >= req.time }
                    .map { it.second }.sortedBy { it.head.msgTime }.take(req.size)
                reply(channel, msg, "renvonex.CacheMsgRsp", CacheMsgRsp.newBuilder().setRoundId(req.roundId).addAllMsgs(msgs).build())
            }
            // Answered like every request, so the app's send timeout ends (it would send it again after a reconnect).
            "renvonex.DeleteCacheMsg" -> {
                deleteCache(DeleteCacheMsg.parseFrom(msg.data), from)
                receipt(channel, msg, 0)
            }
            else -> if (msg.name.startsWith("renvonex.Group")) group(channel, msg, from)
        }
    }

    private fun register(channel: Channel, msg: NetMsg, from: String) {
        val req = RegisterReq.parseFrom(msg.data)
        if (from.isEmpty()) {
            reply(channel, msg, "renvonex.RegisterRsp", RegisterRsp.newBuilder().setResult(1).build())
            return
        }
        val earlier = online.put(from, channel)
        if (earlier != null && earlier != channel) {
            val head = Head.newBuilder().setToPubKey(msg.head.fromPubKey).setMsgTime(System.currentTimeMillis())
            earlier.writeAndFlush(NetMsg.newBuilder().setName("renvonex.LogonNotify").setHead(head)
                .setData(LogonNotify.newBuilder().setDeviceType(req.deviceType).build().toByteString()).build())
        }
        registered.add(from)
        reply(channel, msg, "renvonex.RegisterRsp", RegisterRsp.newBuilder().setResult(0).build())
    }

    /** Answers with the request's head, stamped with the server time (and a group message id). */
    private fun reply(channel: Channel, request: NetMsg, name: String, data: MessageLite, msgId: Long = request.head.msgId) {
        val head = request.head.toBuilder().setMsgTime(System.currentTimeMillis()).setMsgId(msgId)
        channel.writeAndFlush(NetMsg.newBuilder().setName(name).setHead(head).setData(data.toByteString()).build())
    }

    private fun receipt(channel: Channel, request: NetMsg, result: Int, msgId: Long = request.head.msgId) =
        reply(channel, request, "renvonex.ServerReceipt", ServerReceipt.newBuilder().setResult(result).setMsgName(request.name).build(), msgId)

    /** Sends to the key when online and caches for it. */
    private fun deliver(to: String, msg: NetMsg) {
        online[to]?.writeAndFlush(msg)
        cache.add(to to msg)
    }

    /** 0: forwarded and cached for both ends; 2: the recipient never registered here. */
    private fun chat(msg: NetMsg): Int {
        val to = hex(msg.head.toPubKey)
        if (to !in registered) return 2
        deliver(to, msg)
        val from = hex(msg.head.fromPubKey)
        if (from != to) cache.add(from to msg)
        return 0
    }

    private fun deleteCache(req: DeleteCacheMsg, from: String) {
        val related = hex(req.relatedPubKey)
        cache.removeAll { (owner, msg) ->
            val other = hex(if (hex(msg.head.fromPubKey) == from) msg.head.toPubKey else msg.head.fromPubKey)
            owner == from && when (req.action) {
                DeleteAction.DELETE_ACTION_ALL -> true
                DeleteAction.DELETE_ACTION_SESSION -> other == related
                DeleteAction.DELETE_ACTION_HASH -> other == related && messageHash(msg) == req.hash
                else -> false
            }
        }
    }

    /** The app's message id (hash of the signature) as the little-endian long that it sends. */
    private fun messageHash(msg: NetMsg): Long =
        ByteBuffer.wrap(Numeric.hexToBytes(hash(msg.head.signature.toByteArray()))).order(ByteOrder.LITTLE_ENDIAN).long

    /** The message as members get it: the next message id of the group and the server time. */
    private fun stamp(group: ImGroup, msg: NetMsg): NetMsg {
        val stamped = msg.toBuilder().setHead(msg.head.toBuilder().setMsgId(++group.lastMsgId).setMsgTime(System.currentTimeMillis())).build()
        group.history.add(stamped)
        return stamped
    }

    private fun broadcast(group: ImGroup, msg: NetMsg, except: String) {
        group.members.keys.filter { it != except }.forEach { online[it]?.writeAndFlush(msg) }
    }

    private fun group(channel: Channel, msg: NetMsg, from: String) {
        val key = hex(msg.head.toPubKey)
        if (msg.name == "renvonex.GroupCreate") {
            if (key in groups) return receipt(channel, msg, 1)
            val create = GroupMsgProto.GroupCreate.parseFrom(msg.data)
            groups[key] = ImGroup(from, create.groupName).apply { members[from] = create.ownerNickName }
            create.toInviteeMsgsList.forEach { chat(it) }
            return receipt(channel, msg, 0)
        }
        val group = groups[key] ?: return receipt(channel, msg, 3)
        if (msg.name == "renvonex.GroupJoin") return join(channel, msg, from, group)
        if (from !in group.members) return receipt(channel, msg, 4)
        when (msg.name) {
            "renvonex.GroupText", "renvonex.GroupAudio", "renvonex.GroupImage" -> {
                val stamped = stamp(group, msg)
                broadcast(group, stamped, from)
                receipt(channel, msg, 0, stamped.head.msgId)
            }
            "renvonex.GroupGetMsgReq" -> {
                val req = GroupMsgProto.GroupGetMsgReq.parseFrom(msg.data)
                val inRange = group.history.filter { it.head.msgId >= req.beginId && it.head.msgId < req.endId }
                // The newest [count] of the range, newest first (the app bounds its page by the first); begin_id is the oldest sent.
                val msgs = inRange.takeLast(req.count).reversed()
                reply(channel, msg, "renvonex.GroupGetMsgRsp", GroupMsgProto.GroupGetMsgRsp.newBuilder().setResult(0)
                    .addAllMsgs(msgs).setRemainCount(inRange.size - msgs.size)
                    .setBeginId(msgs.lastOrNull()?.head?.msgId ?: req.beginId).build())
            }
            "renvonex.GroupGetMemberReq" -> reply(channel, msg, "renvonex.GroupGetMemberRsp", GroupMsgProto.GroupGetMemberRsp.newBuilder()
                .addAllMembers(group.members.map { (member, nick) ->
                    GroupMsgProto.GroupMember.newBuilder().setPubKey(ByteString.copyFrom(Numeric.hexToBytes(member))).setNickName(nick).build()
                }).build())
            "renvonex.GroupJoinApproved" -> {
                val joinMsg = GroupMsgProto.GroupJoinApproved.parseFrom(msg.data).joinMsg
                val applicant = hex(joinMsg.head.fromPubKey)
                if (!group.isAdmin(from) || group.pendingJoins.remove(applicant) == null) return receipt(channel, msg, 1)
                group.members[applicant] = GroupMsgProto.GroupJoin.parseFrom(joinMsg.data).nickName
                deliver(applicant, msg)
                broadcast(group, stamp(group, joinMsg), applicant)
                receipt(channel, msg, 0)
            }
            "renvonex.GroupKickReq" -> {
                if (!group.isAdmin(from)) return receipt(channel, msg, 1)
                val results = GroupMsgProto.GroupKickReq.parseFrom(msg.data).kickPubKeysList.map {
                    val member = hex(it)
                    val kicked = member != group.owner && group.members.containsKey(member)
                    if (kicked) {
                        broadcastKick(group, msg, it)
                        group.members.remove(member)
                        group.managers.remove(member)
                    }
                    GroupMsgProto.KickResult.newBuilder().setKickPubKey(it).setResult(if (kicked) 0 else 1).build()
                }
                reply(channel, msg, "renvonex.GroupKickRsp", GroupMsgProto.GroupKickRsp.newBuilder().addAllKickResult(results).build())
            }
            "renvonex.GroupQuit" -> {
                if (from == group.owner) return receipt(channel, msg, 1)
                group.members.remove(from)
                group.managers.remove(from)
                broadcast(group, stamp(group, msg), from)
                receipt(channel, msg, 0)
            }
            "renvonex.GroupDismiss" -> {
                if (from != group.owner) return receipt(channel, msg, 1)
                broadcast(group, stamp(group, msg), "")
                groups.remove(key)
                receipt(channel, msg, 0)
            }
            "renvonex.GroupUpdateName", "renvonex.GroupUpdateNotice", "renvonex.GroupUpdateInviteType" -> {
                if (!group.isAdmin(from)) return receipt(channel, msg, 1)
                when (msg.name) {
                    "renvonex.GroupUpdateName" -> group.name = GroupMsgProto.GroupUpdateName.parseFrom(msg.data).name
                    "renvonex.GroupUpdateNotice" -> {
                        group.notice = GroupMsgProto.GroupUpdateNotice.parseFrom(msg.data).notice
                        group.noticeBy = from
                    }
                    else -> group.inviteType = GroupMsgProto.GroupUpdateInviteType.parseFrom(msg.data).inviteType
                }
                group.modified = Date()
                broadcast(group, stamp(group, msg), from)
                receipt(channel, msg, 0)
            }
            "renvonex.GroupUpdateNickName" -> {
                group.members[from] = GroupMsgProto.GroupUpdateNickName.parseFrom(msg.data).nickName
                broadcast(group, stamp(group, msg), from)
                receipt(channel, msg, 0)
            }
        }
    }

    /** One GroupKick per kicked key, to the members (the kicker too) and the kicked one. */
    private fun broadcastKick(group: ImGroup, request: NetMsg, kicked: ByteString) {
        val kick = NetMsg.newBuilder().setName("renvonex.GroupKick").setHead(request.head)
            .setData(GroupMsgProto.GroupKick.newBuilder().addKickedPubKeys(kicked).build().toByteString()).build()
        broadcast(group, stamp(group, kick), "")
    }

    /**
     * 1008: already a member. Invite type 0 lets anyone in; 1 needs an owner's or manager's
     * approval unless one of them invited; 2 lets in only those they invited (else 1).
     */
    private fun join(channel: Channel, msg: NetMsg, from: String, group: ImGroup) {
        if (from in group.members) return receipt(channel, msg, 1008)
        val join = GroupMsgProto.GroupJoin.parseFrom(msg.data)
        val byAdmin = group.isAdmin(hex(join.inviterPubKey))
        when {
            group.inviteType == 2 && !byAdmin -> return receipt(channel, msg, 1)
            group.inviteType == 1 && !byAdmin -> {
                group.pendingJoins[from] = msg
                val notify = NetMsg.newBuilder().setName("renvonex.GroupJoinApproveNotify").setHead(msg.head)
                    .setData(GroupMsgProto.GroupJoinApproveNotify.newBuilder().setJoinMsg(msg).build().toByteString()).build()
                (group.managers + group.owner).forEach { deliver(it, notify) }
            }
            else -> {
                group.members[from] = join.nickName
                broadcast(group, stamp(group, msg), from)
            }
        }
        receipt(channel, msg, 0)
    }
}
