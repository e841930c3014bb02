/*
 * A test client that opens its own Netty connection to the stub IM server on the loopback port,
 * framed and checksummed by the same decoder and codec as the app, and sending as key. Each
 * decoded NetMsg is queued in received, and next takes from that queue in arrival order. send
 * builds the Head (from, to, time, a random 65-byte signature) and writes synchronously; register
 * and text build on send. close releases the connection and its one-thread event loop, and each
 * peer needs it called.
 */
package com.renvonex.chat.im

import com.google.protobuf.ByteString
import com.renvonex.chat.im.core.netty.decoder.Adler32ProtoCodec
import com.renvonex.chat.im.core.netty.decoder.CustomLengthFieldBasedFrameDecoder
import com.renvonex.chat.proto.ChatProto
import com.renvonex.chat.proto.NetMessageProto.DeviceType
import com.renvonex.chat.proto.NetMessageProto.Head
import com.renvonex.chat.proto.NetMessageProto.NetMsg
import com.renvonex.chat.proto.NetMessageProto.RegisterReq
import com.renvonex.chat.util.ChatMessageUtils
import com.renvonex.chat.util.crypto.ECKeyPair
import io.netty.bootstrap.Bootstrap
import io.netty.channel.Channel
import io.netty.channel.ChannelHandlerContext
import io.netty.channel.ChannelInitializer
import io.netty.channel.SimpleChannelInboundHandler
import io.netty.channel.nio.NioEventLoopGroup
import io.netty.channel.socket.nio.NioSocketChannel
import java.net.InetAddress
import java.security.SecureRandom
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** Another device on the stub IM server: a bare client over the app's framing that sends as [key]. */
class ImPeer(port: Int, val key: ECKeyPair = ECKeyPair.generate()) {
    /**
     * Filled on the event loop thread and drained by the test thread, so a blocking queue carries
     * messages between them.
     */
    val received = LinkedBlockingQueue<NetMsg>()
    private val loop = NioEventLoopGroup(1)
    private val channel: Channel = Bootstrap().group(loop).channel(NioSocketChannel::class.java)
        .handler(object : ChannelInitializer<Channel>() {
            override fun initChannel(channel: Channel) {
                // A 4-byte length prefix is stripped before the codec, which checks the Adler32
                // trailer and parses the NetMsg, as FramingTest shows byte by byte.
                channel.pipeline().addLast(CustomLengthFieldBasedFrameDecoder(4294967296L, 0, 4, 0, 4), Adler32ProtoCodec(),
                    object : SimpleChannelInboundHandler<NetMsg>() {
                        override fun channelRead0(context: ChannelHandlerContext, msg: NetMsg) { received.add(msg) }
                    })
            }
        }).connect(InetAddress.getLoopbackAddress(), port).sync().channel()

    /** Sends a NetMsg from [from] ([key] unless given), with a random signature (the server checks none). */
    fun send(name: String, to: ByteArray, data: ByteString, time: Long = System.currentTimeMillis(), from: ByteArray = key.publicKey) {
        // from defaults to key's public key, but a caller may pass another sender key.
        val head = Head.newBuilder().setFromPubKey(ByteString.copyFrom(from)).setToPubKey(ByteString.copyFrom(to))
            .setMsgTime(time).setSignature(ByteString.copyFrom(ByteArray(65).also { SecureRandom().nextBytes(it) }))
        write(NetMsg.newBuilder().setName(name).setHead(head).setData(data).build())
    }

    fun write(msg: NetMsg) {
        channel.writeAndFlush(msg).sync()
    }

    /** Registers [key] and waits for the server's answer. */
    fun register(): NetMsg {
        send("renvonex.RegisterReq", byteArrayOf(), RegisterReq.newBuilder().setDeviceType(DeviceType.ANDROID).build().toByteString())
        return next("renvonex.RegisterRsp")
    }

    /** A text as the app sends one: the content encrypted for the recipient. */
    fun text(to: ByteArray, text: String, time: Long = System.currentTimeMillis()) = send("renvonex.Text", to,
        ChatProto.Text.newBuilder().setContent(ByteString.copyFrom(ChatMessageUtils.encrypt(to, key.privateKey, text.toByteArray()))).build().toByteString(), time)

    fun next(name: String): NetMsg {
        while (true) {
            // Messages of other names are discarded on the way, so a later next call will not see
            // them; 10 seconds with nothing new fails the test.
            val msg = received.poll(10, TimeUnit.SECONDS) ?: throw AssertionError("no $name")
            if (msg.name == name) return msg
        }
    }

    fun close() {
        channel.close().sync()
        // A zero quiet period and a one-second cap keep teardown short.
        loop.shutdownGracefully(0, 1, TimeUnit.SECONDS)
    }
}
