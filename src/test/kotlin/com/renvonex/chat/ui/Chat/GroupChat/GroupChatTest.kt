package com.renvonex.chat.ui.Chat.GroupChat

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.google.protobuf.ByteString
import com.renvonex.chat.MyApplication
import com.renvonex.chat.R
import com.renvonex.chat.constant.InjectorUtils
import com.renvonex.chat.db.account.AccountEntity
import com.renvonex.chat.logIn
import com.renvonex.chat.proto.GroupMsgProto
import com.renvonex.chat.service.IMService
import com.renvonex.chat.stubs.http.HttpStubs
import com.renvonex.chat.stubs.im.ImServer
import com.renvonex.chat.ui.NewGroupChat.JoinGroupDetailActivity
import com.renvonex.chat.util.ChatMessageUtils
import com.renvonex.chat.util.MessageHandleUtils
import com.renvonex.chat.util.Numeric
import com.renvonex.chat.util.crypto.ECKeyPair
import com.renvonex.chat.util.ipal.QueryIPALUtils
import com.renvonex.chat.waitFor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController

/**
 * The app is Bob's device; Alice (the owner) and Carol are bare connections. Alice makes the group
 * on the IM server and invites Bob; Bob joins from the invite.
 */
@RunWith(RobolectricTestRunner::class)
class GroupChatTest {
    private val im = ImServer()
    private val port = im.start()
    private val stubs = HttpStubs(listOf("127.0.0.1:$port"), im).start()
    private val group = ECKeyPair.generate()
    private lateinit var bob: AccountEntity
    private lateinit var service: ServiceController<IMService>
    private lateinit var alice: Peer
    private lateinit var carol: Peer

    @Before
    fun online() {
        bob = logIn("bob")
        alice = Peer(port)
        carol = Peer(port)
        // The node that going online picks (ChatIPALConnectManager): the official one.
        MyApplication.instance.nodeIpalItem = runBlocking { QueryIPALUtils.queryNodeItem(HttpStubs.OFFICIAL_NODE) }
        service = Robolectric.buildService(IMService::class.java, Intent().putExtra("CONNECT_DIRECT", true)
            .putStringArrayListExtra("SERVER_LIST", arrayListOf("127.0.0.1:$port"))).create().startCommand(0, 1)
        waitFor { MyApplication.instance.isOnlineLiveData.value == true }
    }

    @After
    fun stop() {
        service.destroy()
        alice.close()
        carol.close()
        stubs.stop()
        im.stop()
    }

    private fun <T> io(read: () -> T) = runBlocking(Dispatchers.IO) { read() }

    /** Alice creates the group with an invite for Bob, and Bob joins from it: the chat that opens. */
    private fun joinFromInvite(): Intent {
        val invite = GroupMsgProto.GroupInvite.newBuilder().setGroupName("friends")
            .setGroupPrivateKey(ByteString.copyFrom(ChatMessageUtils.encrypt(Numeric.hexToBytes(bob.publicKey), alice.key.privateKey, group.privateKey)))
        val invites = Peer.signed(alice.key, Numeric.hexToBytes(bob.publicKey), "renvonex.GroupInvite", invite.build())
        alice.send(group.publicKey, "renvonex.GroupCreate", GroupMsgProto.GroupCreate.newBuilder().setGroupName("friends")
            .setOwnerNickName("alice").addToInviteeMsgs(invites).build())
        val messages = InjectorUtils.provideMessageRepository().messageDao
        waitFor { io { messages.getMessage(1) } != null }
        // What the invite bubble (GroupInviteMessageView) hands to the join screen.
        val decoded = runBlocking { MessageHandleUtils.handleInviteGroup(io { messages.getMessage(1)!! }, Numeric.hexToBytes(alice.publicKey), bob.privateKey) }!!
        val join = Robolectric.buildActivity(JoinGroupDetailActivity::class.java, Intent()
            .putExtra("GROUP_PRIVATEKEY", Numeric.toHexString(decoded.groupPrivateKey.toByteArray()))
            .putExtra("GROUP_PUBLICKEY", Numeric.toHexString(ECKeyPair.fromPrivateKey(decoded.groupPrivateKey.toByteArray()).publicKey))
            .putExtra("GROUP_NAME", decoded.groupName).putExtra("INVITER", alice.publicKey)).setup().get()
        val button = join.findViewById<Button>(R.id.btnJoin)
        waitFor { button.isEnabled }
        button.performClick()
        waitFor { shadowOf(join).peekNextStartedActivity() != null }
        return shadowOf(join).nextStartedActivity
    }

    @Test
    fun bJoinsFromTheInvite() {
        val chat = joinFromInvite()
        assertEquals(GroupChatActivity::class.java.name, chat.component!!.className)
        assertEquals(bob.publicKey, Numeric.toHexString(alice.next("renvonex.GroupJoin").head.fromPubKey.toByteArray()))
        assertEquals(2, im.group(Numeric.toHexString(group.publicKey))!!.memberCount)
    }
}
