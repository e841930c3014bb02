/*
 * Connects the NettyTcpClient singleton to the stub ImServer with heartbeat and reconnect
 * intervals of 200 ms, and follows the link's life through one shared list of events. The listener
 * supplies a heartbeat from createMessage and a register request from pollMessage, and records
 * each register response with its result; the status callback records connected, disconnected and
 * failed. The test waits for connected and then for registered 0, checks that the same channel
 * survives a second of heartbeats, stops the server and waits for disconnected and failed, then
 * restarts on the same port and expects a fresh connect and registration.
 */
package com.renvonex.chat.im.core.netty

import android.os.Looper
import com.google.protobuf.ByteString
import com.renvonex.chat.im.core.listener.IMSConnectStatusCallback
import com.renvonex.chat.im.core.listener.OnEventListener
import com.renvonex.chat.proto.NetMessageProto.DeviceType
import com.renvonex.chat.proto.NetMessageProto.Head
import com.renvonex.chat.proto.NetMessageProto.NetMsg
import com.renvonex.chat.proto.NetMessageProto.RegisterReq
import com.renvonex.chat.proto.NetMessageProto.RegisterRsp
import com.renvonex.chat.stubs.im.ImServer
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Collections
import java.util.Vector

/**
 * The client's own pipeline against the stub IM server: it registers on connecting, keeps the
 * link with heartbeats, and connects again when the server comes back. The listener records what
 * the handlers hand it and the status callback what the client reports.
 */
@RunWith(RobolectricTestRunner::class)
class NettyTcpClientTest {
    /**
     * The callbacks may run off the test thread, so the list is synchronized.
     */
    private val events = Collections.synchronizedList(mutableListOf<String>())

    private val listener = object : OnEventListener {
        override fun createMessage(): NetMsg = NetMsg.newBuilder().setName("renvonex.Heartbeat").build()
        override fun pollMessage(): NetMsg = NetMsg.newBuilder().setName("renvonex.RegisterReq")
            .setHead(Head.newBuilder().setFromPubKey(ByteString.copyFrom(byteArrayOf(4, 1))).setSignature(ByteString.copyFrom(byteArrayOf(9))))
            .setData(RegisterReq.newBuilder().setDeviceType(DeviceType.ANDROID).build().toByteString()).build()
        override fun isLoggedIn() = true
        override fun cacheMessage(msg: NetMsg) {}
        override fun chatMessage(msg: NetMsg) {}
        override fun groupChatMessage(msg: NetMsg) {}
        override fun onMessageAck(msg: NetMsg) {}
        override fun groupGetUnReadRsp(msg: NetMsg) {}
        override fun logonNotify(msg: NetMsg) {}
        override fun serverReceipt(msg: NetMsg) {}
        override fun groupKickRsp(msg: NetMsg) {}
        override fun groupGetMemberReq(msg: NetMsg) {}
        // The result is recorded so the test can wait for a successful registration, registered 0.
        override fun onRegisterResponse(registerRsp: RegisterRsp) { events.add("registered ${registerRsp.result}") }
        override fun groupControlMsg(msg: NetMsg) {}
        override fun groupGetMsgRsp(msg: NetMsg) {}
    }

    private val status = object : IMSConnectStatusCallback {
        override fun onConnected() { events.add("connected") }
        override fun onDisconnected() { events.add("disconnected") }
        override fun onConnectFailed() { events.add("failed") }
    }

    /**
     * Checks every 20 ms for up to 10 s, idling the main looper on each pass so that work posted
     * there can run.
     */
    private fun waitFor(event: String) {
        val end = System.currentTimeMillis() + 10000
        while (event !in events) {
            assertTrue("$event not in $events", System.currentTimeMillis() < end)
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun registersKeepsTheLinkOverHeartbeatsAndReconnects() {
        val server = ImServer()
        val port = server.start()
        val client = NettyTcpClient.instance
        // Both are set on the shared singleton before connect, and they stay set afterwards.
        client.heartbeatInterval = 200
        client.reconnectInterval = 200
        try {
            client.connect(Vector(listOf("127.0.0.1:$port")), listener, status)
            waitFor("connected")
            waitFor("registered 0")
            val channel = client.channel
            // Three heartbeat intervals without a read would drop the link.
            Thread.sleep(1000)
            // The same channel object shows the link was neither dropped nor rebuilt.
            assertSame(channel, client.channel)
            assertTrue(client.isConnected())

            server.stop()
            waitFor("disconnected")
            waitFor("failed")
            // Clearing the events means the waits below can only be satisfied by the new
            // connection.
            events.clear()
            // Restarting on the same port matters because the client keeps retrying the address it
            // was given.
            server.start(port)
            waitFor("connected")
            waitFor("registered 0")
        } finally {
            // The client is a process-wide singleton, so it is closed even when an assertion
            // fails.
            client.close()
            server.stop()
        }
    }
}
