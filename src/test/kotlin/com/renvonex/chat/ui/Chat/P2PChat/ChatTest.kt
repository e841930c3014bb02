package com.renvonex.chat.ui.Chat.P2PChat

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.protobuf.ByteString
import com.renvonex.chat.MyApplication
import com.renvonex.chat.R
import com.renvonex.chat.constant.InjectorUtils
import com.renvonex.chat.db.account.AccountEntity
import com.renvonex.chat.db.contact.ContactEntity
import com.renvonex.chat.im.IMSClientBootstrap
import com.renvonex.chat.im.core.netty.decoder.Adler32ProtoCodec
import com.renvonex.chat.im.core.netty.decoder.CustomLengthFieldBasedFrameDecoder
import com.renvonex.chat.logIn
import com.renvonex.chat.proto.ChatProto
import com.renvonex.chat.proto.NetMessageProto.Head
import com.renvonex.chat.proto.NetMessageProto.NetMsg
import com.renvonex.chat.proto.NetMessageProto.RegisterReq
import com.renvonex.chat.stubs.im.ImServer
import com.renvonex.chat.util.ChatMessageUtils
import com.renvonex.chat.util.Numeric
import com.renvonex.chat.util.crypto.ECKeyPair
import com.renvonex.chat.waitFor
import io.netty.bootstrap.Bootstrap
import io.netty.channel.Channel
import io.netty.channel.ChannelHandlerContext
import io.netty.channel.ChannelInitializer
import io.netty.channel.SimpleChannelInboundHandler
import io.netty.channel.nio.NioEventLoopGroup
import io.netty.channel.socket.nio.NioSocketChannel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Vector
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * One-to-one chat through the real ChatActivity of the first account, its IM client connected to
 * the stub IM server; the second account is a bare client that registers its key there.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ChatTest {
    private val server = ImServer()
    private var port = 0
    private val peerKey = ECKeyPair.generate()
    private lateinit var peer: Peer
    private lateinit var me: AccountEntity
    private lateinit var contact: ContactEntity

    /** The second account: it registers its key and keeps what the server hands it. */
    inner class Peer {
        val received = LinkedBlockingQueue<NetMsg>()
        private val loop = NioEventLoopGroup(1)
        private val channel: Channel = Bootstrap().group(loop).channel(NioSocketChannel::class.java)
            .handler(object : ChannelInitializer<Channel>() {
                override fun initChannel(ch: Channel) {
                    ch.pipeline().addLast(CustomLengthFieldBasedFrameDecoder(4294967296L, 0, 4, 0, 4), Adler32ProtoCodec(),
                        object : SimpleChannelInboundHandler<NetMsg>() {
                            override fun channelRead0(ctx: ChannelHandlerContext, msg: NetMsg) { received.add(msg) }
                        })
                }
            }).connect("127.0.0.1", port).sync().channel()

        init {
            send("renvonex.RegisterReq", ByteArray(0), RegisterReq.getDefaultInstance().toByteString())
            next("renvonex.RegisterRsp")
        }

        fun send(name: String, to: ByteArray, data: ByteString) {
            val head = Head.newBuilder().setFromPubKey(ByteString.copyFrom(peerKey.publicKey)).setToPubKey(ByteString.copyFrom(to))
                .setMsgTime(System.currentTimeMillis()).setSignature(ByteString.copyFrom(ByteArray(8).also { java.util.Random().nextBytes(it) }))
            channel.writeAndFlush(NetMsg.newBuilder().setName(name).setHead(head).setData(data).build()).sync()
        }

        /** The first message named [name] that comes, the app's main looper running meanwhile. */
        fun next(name: String): NetMsg {
            waitFor { received.any { it.name == name } }
            return received.first { it.name == name }.also { received.remove(it) }
        }

        /** The plain bytes of a chat message from the first account. */
        fun open(content: ByteString) = ChatMessageUtils.decrypt(content.toByteArray(), peerKey.privateKey, Numeric.hexToBytes(me.publicKey))

        fun close() { loop.shutdownGracefully(0, 1, TimeUnit.SECONDS) }
    }

    @Before
    fun setUp() {
        port = server.start()
        me = logIn("me")
        peer = Peer()
        contact = runBlocking { InjectorUtils.provideContactRepository().createContact(ContactEntity(Numeric.toHexString(peerKey.publicKey), "Bob")) }
        // The device's network (NetWorkAvailableCallback), then the app goes online as IMService does.
        MyApplication.instance.isConnectedLiveData.value = true
        IMSClientBootstrap.instance.init(Vector(listOf("127.0.0.1:$port")))
        waitFor { MyApplication.instance.isOnlineLiveData.value == true }
    }

    @After
    fun tearDown() {
        IMSClientBootstrap.instance.client?.close()
        peer.close()
        server.stop()
    }

    private fun openChat(): ChatActivity {
        val intent = Intent(MyApplication.instance, ChatActivity::class.java).putExtra("contact", contact)
        val activity = Robolectric.buildActivity(ChatActivity::class.java, intent).setup().get()
        waitFor { activity.chatViewModel.historyExhausted }
        return activity
    }

    private fun ChatActivity.rows() = findViewById<RecyclerView>(R.id.rvMessage).adapter!!.itemCount

    /** The side of the row at [position] that shows (friendView or meView). */
    private fun ChatActivity.shownSide(position: Int): View? {
        val row = findViewById<RecyclerView>(R.id.rvMessage).findViewHolderForAdapterPosition(position)?.itemView ?: return null
        return listOf(R.id.friendView, R.id.meView).map { row.findViewById<View>(it) }.singleOrNull { it.isShown }
    }

    private fun ChatActivity.shownText(position: Int) = shownSide(position)?.findViewById<TextView>(R.id.tvMessage)?.text?.toString()

    /** A typed text reaches the peer decrypted, its receipt marks it received, and the reply shows. */
    @Test
    fun textGoesOutAndAReplyComesBack() {
        val activity = openChat()
        activity.findViewById<EditText>(R.id.input).setText("hello bob")
        activity.findViewById<View>(R.id.ivSend).performClick()

        val text = ChatProto.Text.parseFrom(peer.next("renvonex.Text").data)
        assertEquals("hello bob", String(peer.open(text.content)))
        waitFor { activity.chatViewModel.messages.singleOrNull()?.serverReceiveStatus == 1 }

        val reply = ChatMessageUtils.encrypt(Numeric.hexToBytes(me.publicKey), peerKey.privateKey, "hi".toByteArray())
        peer.send("renvonex.Text", Numeric.hexToBytes(me.publicKey), ChatProto.Text.newBuilder().setContent(ByteString.copyFrom(reply)).build().toByteString())
        waitFor { activity.shownText(1) == "hi" }
        assertEquals(R.id.friendView, activity.shownSide(1)!!.id)
        assertEquals("hello bob", activity.shownText(0))
    }
}
