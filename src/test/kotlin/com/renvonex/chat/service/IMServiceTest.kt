package com.renvonex.chat.service

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import com.renvonex.chat.R
import com.renvonex.chat.im.ImPeer
import com.renvonex.chat.util.LoginTimeOutManager
import com.renvonex.chat.util.crypto.ECKeyPair
import android.app.NotificationManager
import com.renvonex.chat.constant.InjectorUtils
import com.renvonex.chat.db.contact.ContactEntity
import com.renvonex.chat.proto.NetMessageProto.ServerReceipt
import com.renvonex.chat.ui.Chat.P2PChat.ChatActivity
import com.renvonex.chat.util.ChatMessageUtils
import com.renvonex.chat.util.Numeric
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import com.renvonex.chat.MyApplication
import com.renvonex.chat.im.core.netty.NettyTcpClient
import com.renvonex.chat.logIn
import com.renvonex.chat.stubs.im.ImServer
import com.renvonex.chat.waitFor
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ServiceController

/** IMService against the stub IM server, started as CTSManager starts it (CONNECT_DIRECT + SERVER_LIST). */
@RunWith(RobolectricTestRunner::class)
class IMServiceTest {
    private val server = ImServer()
    private val port = server.start()
    private var service: ServiceController<IMService>? = null
    private val app get() = MyApplication.instance

    private fun startService() {
        NettyTcpClient.instance.reconnectInterval = 200
        val intent = Intent(app, IMService::class.java).putExtra("CONNECT_DIRECT", true)
            .putStringArrayListExtra("SERVER_LIST", arrayListOf("127.0.0.1:$port"))
        service = Robolectric.buildService(IMService::class.java, intent).create().startCommand(0, 1)
    }

    private fun online() = app.isOnlineLiveData.value == true && app.unreadCountLiveData.value == 1

    @After
    fun stop() {
        service?.destroy()
        server.stop()
    }

    /**
     * The app goes online; the same key registering on another device shows the logon-elsewhere
     * dialog over the open screen; when the server goes away the app shows "failed" (-1), and it
     * comes back online with the server.
     */
    @Test
    fun goesOnlineHearsOfLogonElsewhereShowsFailedAndReconnects() {
        val key = ECKeyPair.generate()
        logIn("bob", key = key)
        Robolectric.buildActivity(Activity::class.java).setup()
        startService()
        waitFor { online() }

        val elsewhere = ImPeer(port, key)
        elsewhere.register()
        waitFor { LoginTimeOutManager.instance.dialog?.isShowing == true }
        val text = LoginTimeOutManager.instance.dialog!!.findViewById<TextView>(R.id.tvContent).text.toString()
        assertTrue(text, text.endsWith("another device (Android)."))
        elsewhere.close()

        server.stop()
        waitFor { app.isOnlineLiveData.value == false && app.unreadCountLiveData.value == -1 }
        server.start(port)
        waitFor { online() }
    }

    /**
     * A text from a contact reaches the app live: it is stored for the receiver, decrypts to what
     * was sent, and, while another screen shows, posts one notification that opens the chat. A
     * muted contact's text posts none.
     */
    @Test
    fun storesALiveTextAndNotifiesUnlessMuted() {
        val bob = ECKeyPair.generate()
        logIn("bob", key = bob)
        val alice = ImPeer(port).apply { register() }
        val muted = ImPeer(port).apply { register() }
        val contacts = InjectorUtils.provideContactRepository()
        val (mutedContact, aliceContact) = runBlocking {
            contacts.createContact(ContactEntity(Numeric.toHexString(muted.key.publicKey), "Muted", muteNotification = true)) to
                contacts.createContact(ContactEntity(Numeric.toHexString(alice.key.publicKey), "Alice"))
        }
        fun history(contact: ContactEntity) = runBlocking(Dispatchers.IO) {
            InjectorUtils.provideMessageRepository().messageDao.getHistory(contact.sessionID, 0, 10)
        }
        startService()
        waitFor { online() }

        muted.text(bob.publicKey, "psst")
        waitFor { history(mutedContact).isNotEmpty() }
        alice.text(bob.publicKey, "hello bob")
        assertEquals(0, ServerReceipt.parseFrom(alice.next("renvonex.ServerReceipt").data).result)
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        fun chats() = manager.allNotifications.filter { it.channelId == "chat" }
        waitFor { chats().isNotEmpty() }

        assertEquals("hello bob", String(ChatMessageUtils.decryptHex(history(aliceContact).single().msgData, bob.privateKey, alice.key.publicKey)))
        val opens = shadowOf(chats().single().contentIntent).savedIntent
        assertEquals(ChatActivity::class.java.name, opens.component!!.className)
        assertEquals(aliceContact.publicKey, (opens.getSerializableExtra("contact") as ContactEntity).publicKey)
        alice.close()
        muted.close()
    }
}
