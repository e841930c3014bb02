package com.renvonex.chat.service

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.renvonex.chat.ui.MainActivity.Message.Stranger.StrangerDetailActivity
import com.renvonex.chat.ui.MainActivity.Message.Stranger.StrangerSessionActivity
import java.time.Duration
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.protobuf.ByteString
import com.renvonex.chat.MyApplication
import com.renvonex.chat.R
import com.renvonex.chat.constant.Constants
import com.renvonex.chat.constant.InjectorUtils
import com.renvonex.chat.db.contact.ContactEntity
import com.renvonex.chat.db.database.UserDatabase
import com.renvonex.chat.db.group_contact.GroupMemberEntity
import com.renvonex.chat.im.ImPeer
import com.renvonex.chat.im.core.netty.NettyTcpClient
import com.renvonex.chat.logIn
import com.renvonex.chat.proto.GroupMsgProto
import com.renvonex.chat.proto.NetMessageProto.ServerReceipt
import com.renvonex.chat.stubs.im.ImServer
import com.renvonex.chat.ui.Chat.P2PChat.ChatActivity
import com.renvonex.chat.ui.MainActivity.MainActivity
import com.renvonex.chat.util.ChatMessageUtils
import com.renvonex.chat.util.LoginTimeOutManager
import com.renvonex.chat.util.Numeric
import com.renvonex.chat.util.SPUtil
import com.renvonex.chat.util.crypto.ECKeyPair
import com.renvonex.chat.util.logOut
import com.renvonex.chat.waitFor
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowDialog

/** IMService against the stub IM server, started as CTSManager starts it (CONNECT_DIRECT + SERVER_LIST). */
@RunWith(RobolectricTestRunner::class)
class IMServiceTest {
    private val server = ImServer()
    private val port = server.start()
    private var service: ServiceController<IMService>? = null
    private val screens = mutableListOf<ActivityController<*>>()
    private val app get() = MyApplication.instance

    private fun startService() {
        NettyTcpClient.instance.reconnectInterval = 200
        val intent = Intent(app, IMService::class.java).putExtra("CONNECT_DIRECT", true)
            .putStringArrayListExtra("SERVER_LIST", arrayListOf("127.0.0.1:$port"))
        service = Robolectric.buildService(IMService::class.java, intent).create().startCommand(0, 1)
    }

    private fun history(contact: ContactEntity) = runBlocking(Dispatchers.IO) {
        InjectorUtils.provideMessageRepository().messageDao.getHistory(contact.sessionID, 0, 400)
    }

    private fun online() = app.isOnlineLiveData.value == true && app.unreadCountLiveData.value == 1

    @After
    fun stop() {
        service?.destroy()
        screens.forEach { it.destroy() }
        // Bob logs out, as the Me tab does, so that the next test's account gets its own database.
        GlobalScope.launch(Dispatchers.Main) { logOut(Robolectric.buildActivity(Activity::class.java).get()) {} }
        waitFor { UserDatabase.instance == null }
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
        screens += Robolectric.buildActivity(Activity::class.java).setup()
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
     * was sent, and, while another screen shows, posts one notification that opens the chat, with
     * no sound or vibration when both are off. A muted contact's text posts none. A later sync
     * does not store the text again.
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
        startService()
        waitFor { online() }

        muted.text(bob.publicKey, "psst")
        waitFor { history(mutedContact).isNotEmpty() }
        Constants.notificationSound = false
        Constants.notificationVibrator = false
        alice.text(bob.publicKey, "hello bob")
        assertEquals(0, ServerReceipt.parseFrom(alice.next("renvonex.ServerReceipt").data).result)
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        fun chats() = manager.allNotifications.filter { it.channelId == "chat" }
        waitFor { chats().isNotEmpty() }

        assertEquals("hello bob", String(ChatMessageUtils.decryptHex(history(aliceContact).single().msgData, bob.privateKey, alice.key.publicKey)))
        val opens = shadowOf(chats().single().contentIntent).savedIntent
        assertEquals(ChatActivity::class.java.name, opens.component!!.className)
        assertEquals(aliceContact.publicKey, (opens.getSerializableExtra("contact") as ContactEntity).publicKey)
        assertEquals(0, chats().single().defaults)
        Constants.notificationSound = true
        Constants.notificationVibrator = true

        // The main screen then syncs from the newest stored message: the server's copy is not stored twice.
        screens += Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor { SPUtil<Long>("cache_message_${Numeric.toHexString(bob.publicKey)}").get(0L) > 0 }
        assertEquals(1, history(aliceContact).size)
        assertEquals(1, runBlocking(Dispatchers.IO) { InjectorUtils.provideSessionRepository().sessionDao.getSessionById(aliceContact.sessionID) }!!.unreadCount)
        alice.close()
        muted.close()
    }

    /**
     * Bob was offline while Alice sent him 301 texts and a stranger one. When his app comes online
     * with the main screen open, it pages through the server's cache: all 302 are stored in
     * order, the stranger becomes a stranger contact, and Alice's session shows her last text
     * with 301 unread. A blacklisted sender's text is dropped.
     */
    @Test
    fun syncsWhatCameWhileOffline() {
        val bob = ECKeyPair.generate()
        ImPeer(port, bob).apply { register(); close() }
        val alice = ImPeer(port)
        val stranger = ImPeer(port)
        val start = System.currentTimeMillis() - 60_000
        repeat(301) { alice.text(bob.publicKey, "text $it", start + it) }
        stranger.text(bob.publicKey, "who is this", start + 301)
        val blocked = ImPeer(port).apply { text(bob.publicKey, "spam", start + 302) }
        logIn("bob", key = bob)
        val contacts = InjectorUtils.provideContactRepository()
        val aliceContact = runBlocking { contacts.createContact(ContactEntity(Numeric.toHexString(alice.key.publicKey), "Alice")) }
        val blockedContact = runBlocking { contacts.createContact(ContactEntity(Numeric.toHexString(blocked.key.publicKey), "Spam", blacklist = true)) }
        screens += Robolectric.buildActivity(MainActivity::class.java).setup()
        startService()
        val sessions = InjectorUtils.provideSessionRepository().sessionDao
        waitFor { runBlocking(Dispatchers.IO) { sessions.getSessionById(aliceContact.sessionID) }!!.unreadCount == 301 }

        val texts = history(aliceContact)
        assertEquals((300 downTo 0).map { start + it }, texts.map { it.createTime.timeInMillis })
        assertEquals("text 300", String(ChatMessageUtils.decryptHex(texts.first().msgData, bob.privateKey, alice.key.publicKey)))
        assertEquals(texts.first().msgData, runBlocking(Dispatchers.IO) { sessions.getSessionById(aliceContact.sessionID) }!!.lastMsg.content)
        val strangerContact = runBlocking { contacts.getContactByPublicKeyDirect(Numeric.toHexString(stranger.key.publicKey)) }!!
        assertTrue(strangerContact.stranger)
        assertEquals(listOf(start + 301), history(strangerContact).map { it.createTime.timeInMillis })
        assertEquals(0, history(blockedContact).size)

        // The Strangers row counts the synced stranger, then a live one too, and lists both.
        val list = (screens[0].get() as MainActivity).findViewById<RecyclerView>(R.id.rvSession)
        fun strangers(): View? {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            return list.children.firstOrNull { it.findViewById<TextView>(R.id.tvName)?.text == "Strangers" }
        }
        waitFor { strangers()?.findViewById<TextView>(R.id.tvNewMessage)?.text == "1" }
        val second = ImPeer(port).apply { register(); text(bob.publicKey, "hello?") }
        waitFor { strangers()?.findViewById<TextView>(R.id.tvNewMessage)?.text == "2" }
        strangers()!!.performClick()
        screens += Robolectric.buildActivity(StrangerSessionActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        waitFor { screens.last().get().findViewById<RecyclerView>(R.id.recycler).adapter!!.itemCount == 2 }

        // Reading a stranger's chat drops the count; once both are contacts the row goes.
        screens.last().get().findViewById<RecyclerView>(R.id.recycler).getChildAt(0).findViewById<View>(R.id.root).performClick()
        screens += Robolectric.buildActivity(ChatActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        waitFor { strangers()?.findViewById<TextView>(R.id.tvNewMessage)?.text == "1" }
        for (key in listOf(stranger.key, second.key)) {
            val contact = runBlocking { contacts.getContactByPublicKeyDirect(Numeric.toHexString(key.publicKey)) }!!
            val detail = Robolectric.buildActivity(StrangerDetailActivity::class.java, Intent().putExtra("CONTACT_ID", contact.contactID)).setup()
            screens += detail
            waitFor { detail.get().findViewById<TextView>(R.id.tvName).text == contact.alias }
            detail.get().findViewById<View>(R.id.settingMenuAddContact).performClick()
            waitFor { detail.get().isFinishing }
        }
        waitFor { strangers() == null }
        second.close()
        blocked.close()
        alice.close()
        stranger.close()
    }

    /**
     * Alice's live text to Bob stays after he logs out from the Me tab and in again; with "Clear
     * history on logout" on it is gone, from the server's cache too, so the next login's sync
     * brings back only what came while he was away.
     */
    @Test
    fun clearingHistoryOnLogoutAlsoClearsTheServersCache() {
        val bob = ECKeyPair.generate()
        val account = logIn("bob", key = bob)
        val alice = ImPeer(port).apply { register() }
        val aliceContact = runBlocking { InjectorUtils.provideContactRepository().createContact(ContactEntity(Numeric.toHexString(alice.key.publicKey), "Alice")) }
        fun texts() = history(aliceContact).map { String(ChatMessageUtils.decryptHex(it.msgData, bob.privateKey, alice.key.publicKey)) }
        var main = Robolectric.buildActivity(MainActivity::class.java).setup().also { screens += it }.get()
        startService()
        for (clear in listOf(false, true)) {
            waitFor { online() }
            alice.text(bob.publicKey, "live $clear")
            waitFor { "live $clear" in texts() }
            SPUtil<Boolean>("clear_chat_after_logout").put(clear)
            main.requireViewById<ViewPager>(R.id.viewPager).currentItem = 3
            main.supportFragmentManager.fragments[3].requireView().requireViewById<View>(R.id.btnLogOut).performClick()
            ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btnTwoOk).performClick()
            waitFor { main.isFinishing }
            service!!.destroy()
            alice.text(bob.publicKey, "away $clear")

            app.accountLiveData.value = account
            main = Robolectric.buildActivity(MainActivity::class.java).setup().also { screens += it }.get()
            startService()
            waitFor { "away $clear" in texts() }
            assertEquals(!clear, "live $clear" in texts())
        }
        alice.close()
    }

    /** In a group that Bob is in, Alice's text that mentions him posts a notification that says so, after her name. */
    @Test
    fun aGroupMentionSaysSo() {
        val bob = ECKeyPair.generate()
        val group = ECKeyPair.generate()
        val alice = ImPeer(port).apply { register() }
        alice.send("renvonex.GroupCreate", group.publicKey, GroupMsgProto.GroupCreate.newBuilder().setGroupName("friends").setOwnerNickName("alice").build().toByteString())
        ImPeer(port, bob).apply {
            register()
            send("renvonex.GroupJoin", group.publicKey, GroupMsgProto.GroupJoin.newBuilder().setNickName("bob").build().toByteString())
            assertEquals(0, ServerReceipt.parseFrom(next("renvonex.ServerReceipt").data).result)
            close()
        }
        logIn("bob", key = bob)
        val groups = InjectorUtils.provideGroupWithMembersRepository()
        runBlocking {
            val contact = groups.createGroupContact(ContactEntity(Numeric.toHexString(group.publicKey), "friends"))
            groups.addGroupMember(GroupMemberEntity(GroupMsgProto.GroupMember.newBuilder().setPubKey(ByteString.copyFrom(alice.key.publicKey))
                .setNickName("alice").build(), contact.contactID, 0, Calendar.getInstance()))
        }
        startService()
        waitFor { online() }

        alice.send("renvonex.GroupText", group.publicKey, GroupMsgProto.GroupText.newBuilder().setContent(ByteString.copyFrom(byteArrayOf(1)))
            .addAtMembers(ByteString.copyFrom(bob.publicKey)).build().toByteString())
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        waitFor { manager.allNotifications.any { it.channelId == "chat" } }
        val text = manager.allNotifications.single { it.channelId == "chat" }.extras.getCharSequence(Notification.EXTRA_TEXT).toString()
        assertEquals("alice: ${app.getString(R.string.you_were_mentioned)}${app.getString(R.string.text)}", text)
        alice.close()
    }
}
