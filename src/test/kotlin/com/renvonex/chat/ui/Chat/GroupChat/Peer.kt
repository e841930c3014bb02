package com.renvonex.chat.ui.Chat.GroupChat

import com.google.protobuf.ByteString
import com.google.protobuf.MessageLite
import com.renvonex.chat.im.core.netty.decoder.Adler32ProtoCodec
import com.renvonex.chat.im.core.netty.decoder.CustomLengthFieldBasedFrameDecoder
import com.renvonex.chat.proto.NetMessageProto.Head
import com.renvonex.chat.proto.NetMessageProto.NetMsg
import com.renvonex.chat.proto.NetMessageProto.RegisterReq
import com.renvonex.chat.util.Numeric
import com.renvonex.chat.util.crypto.ECKeyPair
import com.renvonex.chat.util.crypto.n_sign
import com.renvonex.chat.waitFor
import io.netty.bootstrap.Bootstrap
import io.netty.channel.Channel
import io.netty.channel.ChannelHandlerContext
import io.netty.channel.ChannelInitializer
import io.netty.channel.SimpleChannelInboundHandler
import io.netty.channel.nio.NioEventLoopGroup
import io.netty.channel.socket.nio.NioSocketChannel
import java.net.InetAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** Another account's device in a test: a bare IM connection that sends signed messages and keeps what it gets. */
class Peer(port: Int, val key: ECKeyPair = ECKeyPair.generate()) {
    val publicKey: String = Numeric.toHexString(key.publicKey)
    private val received = LinkedBlockingQueue<NetMsg>()
    private val loop = NioEventLoopGroup(1)
    private val channel: Channel = Bootstrap().group(loop).channel(NioSocketChannel::class.java)
        .handler(object : ChannelInitializer<Channel>() {
            override fun initChannel(channel: Channel) {
                channel.pipeline().addLast(CustomLengthFieldBasedFrameDecoder(4294967296L, 0, 4, 0, 4), Adler32ProtoCodec(),
                    object : SimpleChannelInboundHandler<NetMsg>() {
                        override fun channelRead0(context: ChannelHandlerContext, msg: NetMsg) { received.add(msg) }
                    })
            }
        }).connect(InetAddress.getLoopbackAddress(), port).sync().channel()

    init {
        send(ByteArray(0), "renvonex.RegisterReq", RegisterReq.getDefaultInstance())
        next("renvonex.RegisterRsp")
    }

    fun send(to: ByteArray, name: String, data: MessageLite): NetMsg = signed(key, to, name, data).also { channel.writeAndFlush(it).sync() }

    /** The next message named [name] that came in, while the app's main looper runs (10 s at most); others before it are dropped. */
    fun next(name: String): NetMsg {
        var found: NetMsg? = null
        waitFor {
            while (found == null) found = (received.poll() ?: break).takeIf { it.name == name }
            found != null
        }
        return found!!
    }

    fun close() {
        channel.close()
        loop.shutdownGracefully(0, 1, TimeUnit.SECONDS)
    }

    companion object {
        /** A message from [from]'s key, signed as the app signs its own. */
        fun signed(from: ECKeyPair, to: ByteArray, name: String, data: MessageLite): NetMsg {
            val head = Head.newBuilder().setFromPubKey(ByteString.copyFrom(from.publicKey)).setToPubKey(ByteString.copyFrom(to))
                .setMsgTime(System.currentTimeMillis())
            val msg = NetMsg.newBuilder().setName(name).setHead(head).setData(data.toByteString())
            head.signature = ByteString.copyFrom(msg.n_sign())
            return msg.setHead(head).build()
        }
    }
}
