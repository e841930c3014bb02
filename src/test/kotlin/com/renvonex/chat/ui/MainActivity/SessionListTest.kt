/*
 * Drives the real MainActivity's Message tab in Robolectric over a logged-in account whose
 * sessions are seeded first. Texts from friends and from one stranger go through the message
 * repository, and a group with one join request goes through the group notice repository. The test
 * then checks several things in order: previews, unread badges and the title count, then the
 * disconnected banner, then that texts sent from chats move rows to the top. After that it checks
 * pinning, deleting Bob's session, and following the Strangers and Group notices rows into their
 * screens. Seeding happens before the activity is built, and the RecyclerView helpers advance the
 * main looper before reading children.
 */
package com.renvonex.chat.ui.MainActivity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.protobuf.ByteString
import com.renvonex.chat.MyApplication
import com.renvonex.chat.R
import com.renvonex.chat.ui.IPAL.CIPAL.cipal_list.CIPALActivity
import com.renvonex.chat.constant.InjectorUtils
import com.renvonex.chat.db.contact.ContactEntity
import com.renvonex.chat.db.group_notice.GroupApplyStatus
import com.renvonex.chat.db.group_notice.GroupNoticeEntity
import com.renvonex.chat.db.group_notice.GroupNoticesType
import com.renvonex.chat.logIn
import com.renvonex.chat.proto.ChatProto
import com.renvonex.chat.proto.GroupMsgProto
import com.renvonex.chat.proto.NetMessageProto
import com.renvonex.chat.ui.MainActivity.Message.GroupNotices.GroupNoticesActivity
import com.renvonex.chat.util.aesEncrypt
import com.renvonex.chat.ui.MainActivity.Message.GroupNotices.GroupNoticeSession.GroupNoticeSessionActivity
import com.renvonex.chat.ui.MainActivity.Message.Stranger.StrangerSessionActivity
import com.renvonex.chat.ui.Chat.P2PChat.ChatActivity
import com.renvonex.chat.ui.Chat.P2PChat.ChatDetailActivity
import com.renvonex.chat.ui.view.BottomNavigation.BottomNavigation
import com.renvonex.chat.ui.view.SettingMenu
import com.renvonex.chat.util.ChatMessageUtils
import com.renvonex.chat.util.Numeric
import com.renvonex.chat.util.crypto.ECKeyPair
import com.renvonex.chat.waitFor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.Calendar

/** The Message tab of the real MainActivity, over sessions stored the way the IM handlers store them. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], qualifiers = "h1000dp")
class SessionListTest {
    /**
     * The account key handed to logIn. Every received text is addressed to its public key, and the
     * group's private key is wrapped with its private key.
     */
    private val me = ECKeyPair.generate()
    private val app get() = RuntimeEnvironment.getApplication()

    /** Receives [text] from [peer] as the IM handler does (a stranger when the key is unknown). */
    private fun receive(peer: ECKeyPair, text: String, minutesAgo: Int) = runBlocking {
        // msgTime is set back by minutesAgo minutes. For example, 20 gives now minus 1,200,000 ms,
        // so a call with a smaller value produces a newer message.
        val head = NetMessageProto.Head.newBuilder().setFromPubKey(ByteString.copyFrom(peer.publicKey))
            .setToPubKey(ByteString.copyFrom(me.publicKey)).setSignature(ByteString.copyFromUtf8(text))
            .setMsgTime(System.currentTimeMillis() - minutesAgo * 60_000L)
        // Ciphertext is made with the recipient's public key and the sender's private key, so it
        // reads as a text sent by peer to me.
        val data = ChatMessageUtils.encrypt(me.publicKey, peer.privateKey, text.toByteArray())
        // The message is stored as a "renvonex.Text" NetMsg whose ChatProto.Text content holds the
        // ciphertext bytes.
        InjectorUtils.provideMessageRepository().addMessage(NetMessageProto.NetMsg.newBuilder().setHead(head)
            .setName("renvonex.Text").setData(ChatProto.Text.newBuilder().setContent(ByteString.copyFrom(data)).build().toByteString()).build(), false)
    }

    /**
     * Creates a contact keyed by the hex public key and returns the key pair, so the test can send
     * as that contact. Setting muted stores muteNotification on the contact.
     */
    private fun friend(alias: String, muted: Boolean = false) = ECKeyPair.generate().also {
        runBlocking { InjectorUtils.provideContactRepository().createContact(ContactEntity(Numeric.toHexString(it.publicKey), alias, muteNotification = muted)) }
    }

    /** The rows below the search bar, as laid out (frames need the clock to move on). */
    private fun RecyclerView.rows(): List<View> {
        // Advancing the main looper clock by 50 ms lets pending frame callbacks lay the list out.
        // Without it, childCount and the children can still reflect an earlier state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        // Only views holding a tvName count as rows, which drops the search bar above them.
        return (0 until childCount).map { getChildAt(it) }.filter { it.findViewById<TextView>(R.id.tvName) != null }
    }
    /**
     * first throws if no laid-out row has that name, so callers wait for the row before asking for
     * it.
     */
    private fun RecyclerView.row(name: String) = rows().first { it.findViewById<TextView>(R.id.tvName).text == name }
    private fun RecyclerView.names() = rows().map { it.findViewById<TextView>(R.id.tvName).text.toString() }

    @Test
    fun messageTab() {
        // Logging in with me makes every later key operation use this account's pair.
        logIn("me", key = me)
        val alice = friend("Alice")
        val bob = friend("Bob", muted = true)
        // Alice's two texts are stored newest first. The expected preview "how are you" (20
        // minutes ago) shows the row uses message time, not storage order.
        receive(alice, "how are you", 20); receive(alice, "hello", 30) // the older one last
        receive(bob, "hi there", 10)
        // This sender's key belongs to no contact, so the text ends up in the Strangers session.
        receive(ECKeyPair.generate(), "who am I", 40)
        // a group of mine (its key kept wrapped by my key) with one join request, stored as GroupControlHandler stores it
        val groupKey = ECKeyPair.generate()
        val carol = ECKeyPair.generate()
        // The group is a contact with contactType 1. Its private key is stored as hex of the key
        // encrypted under my private key.
        val group = runBlocking {
            val group = InjectorUtils.provideContactRepository().createContact(ContactEntity(Numeric.toHexString(groupKey.publicKey), "Team",
                contactType = 1, groupPrivateKey = Numeric.toHexString(aesEncrypt(me.privateKey, groupKey.privateKey))))
            // Carol's description is encrypted to the group's public key with her private key and
            // hex-encoded. The notices screen later shows it as "let me in".
            val join = GroupMsgProto.GroupJoin.newBuilder().setNickName("Carol")
                .setDescription(Numeric.toHexString(ChatMessageUtils.encrypt(groupKey.publicKey, carol.privateKey, "let me in".toByteArray())))
            val joinMsg = NetMessageProto.NetMsg.newBuilder().setHead(NetMessageProto.Head.newBuilder().setFromPubKey(ByteString.copyFrom(carol.publicKey)))
                .setName("renvonex.GroupJoin").setData(join.build().toByteString()).build()
            // The notice keeps the whole serialized join message as hex. Its UnRead status is what
            // makes it count toward the tab title.
            InjectorUtils.provideGroupNoticeRepository().insertNoticeAndSession(GroupNoticeEntity(group.contactID, Numeric.toHexString(carol.publicKey),
                "Carol", Numeric.toHexString(joinMsg.toByteArray()), "h1", Calendar.getInstance(), 0L, GroupNoticesType.GroupApply, GroupApplyStatus.UnRead))
            group
        }

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The pager and the bottom navigation both have four entries.
        assertEquals(4, main.findViewById<ViewPager>(R.id.viewPager).adapter!!.count)
        assertEquals(4, main.findViewById<BottomNavigation>(R.id.bottomNav).menus.size)
        val list = main.findViewById<RecyclerView>(R.id.rvSession)
        // Sessions load asynchronously, so the test waits for the adapter's full count before
        // reading any row.
        waitFor { list.adapter!!.itemCount == 6 }
        val aliceRow = list.row("Alice")
        assertEquals("how are you", aliceRow.findViewById<TextView>(R.id.tvMessage).text.toString())
        // The badge shows Alice's two unread texts.
        assertEquals("2", aliceRow.findViewById<TextView>(R.id.tvNewMessage).text.toString())
        assertEquals("hi there", list.row("Bob").findViewById<TextView>(R.id.tvMessage).text.toString())
        // Alice 2 + one stranger session + one join request; muted Bob's 1 is left out
        assertEquals("Messages(4)", main.findViewById<TextView>(R.id.tvTitle).text.toString())

        // the connection state: failed until the IM client says it is connected
        val disconnected = main.findViewById<View>(R.id.clDisconnected)
        // The banner is visible right after setup, and its text is the reset-CIPAL error string.
        assertTrue(disconnected.isShown)
        assertEquals(app.getString(R.string.dialog_connect_reset_cipal_error), main.findViewById<TextView>(R.id.tvRegisterWaring).text.toString())
        // Tapping the banner starts CIPALActivity.
        disconnected.performClick()
        assertEquals(CIPALActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        MyApplication.instance.unreadCountLiveData.value = 1
        assertFalse(disconnected.isShown)

        // Texts of mine (sent offline): Alice's row moves up with its preview, and a new contact's chat gets a row on top.
        MyApplication.instance.isConnectedLiveData.value = false
        MyApplication.instance.isOnlineLiveData.value = false
        // Alice already has a session, while Dave is created here with none. Each must end up as
        // the first row showing the text just sent.
        for ((peer, text) in listOf(alice to "on my way", friend("Dave") to "see you")) {
            val contact = runBlocking { InjectorUtils.provideContactRepository().getContactByPublicKeyDirect(Numeric.toHexString(peer.publicKey)) }!!
            // ChatActivity receives the contact entity through the "contact" extra.
            val chat = Robolectric.buildActivity(ChatActivity::class.java, Intent(app, ChatActivity::class.java).putExtra("contact", contact)).setup().get()
            waitFor { !chat.getLoadingDialog().isShowing } // the chat's list is wired
            chat.findViewById<EditText>(R.id.input).setText(text)
            chat.findViewById<View>(R.id.ivSend).performClick()
            // The wait ends only once this contact's row is at the top of the list.
            waitFor { list.names().firstOrNull() == contact.alias }
            assertEquals(text, list.row(contact.alias).findViewById<TextView>(R.id.tvMessage).text.toString())
        }

        // A long press opens the row's popup, and tvTop pins the session.
        list.row("Alice").performLongClick()
        shadowOf(app).latestPopupWindow.contentView.findViewById<TextView>(R.id.tvTop).performClick()
        // After the pin, Alice is first even though Dave's chat is newer.
        waitFor { list.names().first() == "Alice" }
        // The pin is the contact's too: Alice's chat detail shows it.
        val aliceId = runBlocking { InjectorUtils.provideContactRepository().getContactByPublicKeyDirect(Numeric.toHexString(alice.publicKey)) }!!.contactID
        // The detail screen takes the contact id, and its top switch turning on shows the pin was
        // stored on the contact.
        val detail = Robolectric.buildActivity(ChatDetailActivity::class.java, Intent().putExtra("CONTACT_ID", aliceId)).setup().get()
        waitFor { detail.findViewById<SettingMenu>(R.id.settingMenuTop).switchStatus }

        // Deletion is a popup item followed by confirming the two-button dialog.
        list.row("Bob").performLongClick()
        shadowOf(app).latestPopupWindow.contentView.findViewById<TextView>(R.id.tvDeleteMessage).performClick()
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btnTwoOk).performClick()
        waitFor { "Bob" !in list.names() }
        // The query runs on the IO dispatcher and asks the DAO for the first page of Bob's session
        // history, which must be empty.
        assertEquals(0, runBlocking(Dispatchers.IO) {
            val session = InjectorUtils.provideContactRepository().getContactByPublicKeyDirect(Numeric.toHexString(bob.publicKey))!!.sessionID
            InjectorUtils.provideMessageRepository().messageDao.getHistory(session, 0, 10).size
        })

        // The click only starts StrangerSessionActivity, so the test builds that activity from the
        // recorded intent.
        list.row("Strangers").performClick()
        val strangers = Robolectric.buildActivity(StrangerSessionActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val strangerList = strangers.findViewById<RecyclerView>(R.id.recycler)
        waitFor { strangerList.adapter!!.itemCount == 1 }
        // The title bar's right button enters selection mode, then select all and delete empty the
        // single stranger session.
        strangers.findViewById<TextView>(R.id.tvTitleBarRight).performClick()
        strangers.findViewById<TextView>(R.id.tvAllSelect).performClick()
        strangers.findViewById<TextView>(R.id.tvDelete).performClick()
        waitFor { strangerList.adapter!!.itemCount == 0 }

        // The Group notices screen lists one group, and clicking it starts the screen of that
        // group's requests.
        list.row("Group notices").performClick()
        val notices = Robolectric.buildActivity(GroupNoticeSessionActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val groups = notices.findViewById<RecyclerView>(R.id.recycler)
        waitFor { groups.adapter!!.itemCount == 1 }
        groups.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val requests = Robolectric.buildActivity(GroupNoticesActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val requestList = requests.findViewById<RecyclerView>(R.id.rvGroupNotice)
        // rows() works here too because request rows also carry a tvName.
        waitFor { requestList.rows().isNotEmpty() }
        assertEquals("Carol: let me in", requestList.rows().single().let {
            "${it.findViewById<TextView>(R.id.tvName).text}: ${it.findViewById<TextView>(R.id.tvMessage).text}" })
        // The single UnRead request gives the count in this title.
        assertEquals("Group notices(1)", requests.findViewById<TextView>(R.id.tvTitle).text.toString())
    }
}
