/*
 * Exercises group chat end to end under Robolectric: the app is signed in as Bob and runs its real
 * IM service against an in-process IM server and HTTP stubs, while Peer connections play Alice and
 * Carol. The servers start when JUnit builds each test instance. The @Before method logs Bob in,
 * sets the node and connects, and the @After method tears down screens, service, peers and
 * servers. Groups come either from Alice's create with an invite (joinFromInvite) or from Bob's
 * screens (createWithAlice). Tests then check what peers receive, the server's group record,
 * stored rows and views, polling with waitFor because delivery crosses threads.
 */
package com.renvonex.chat.ui.Chat.GroupChat

import android.Manifest
import android.content.Intent
import android.app.Activity
import android.net.Uri
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.renvonex.chat.db.contact.ContactEntity
import com.renvonex.chat.db.message.ChatMessageType
import com.renvonex.chat.proto.ChatProto
import com.renvonex.chat.ui.view.ChatPlusView
import java.awt.image.BufferedImage
import java.io.File
import java.net.URL
import javax.imageio.ImageIO
import kotlin.math.abs
import com.renvonex.chat.ui.NewGroupChat.CreateGroupSuccessActivity
import com.renvonex.chat.ui.NewGroupChat.CreateNewGroupChatActivity
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.time.Duration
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
import com.renvonex.chat.proto.NetMessageProto
import com.renvonex.chat.service.IMService
import com.renvonex.chat.stubs.http.HttpStubs
import com.renvonex.chat.stubs.im.ImServer
import com.renvonex.chat.ui.NewGroupChat.JoinGroupDetailActivity
import com.renvonex.chat.ui.Chat.GroupChat.GroupChatDetail.GroupDetailActivity
import com.renvonex.chat.ui.view.SettingMenu
import org.robolectric.shadows.ShadowDialog
import com.renvonex.chat.ui.NewGroupChat.JoinGroupReasonActivity
import com.renvonex.chat.util.qrcode.QRResultCheck
import com.renvonex.chat.util.qrcode.QrCodeResultHandler
import com.renvonex.chat.util.ChatMessageUtils
import com.renvonex.chat.util.MessageHandleUtils
import com.renvonex.chat.util.Numeric
import com.renvonex.chat.util.aesDecrypt
import com.renvonex.chat.util.crypto.ECKeyPair
import com.renvonex.chat.util.ipal.QueryIPALUtils
import com.renvonex.chat.rightInWindow
import com.renvonex.chat.waitFor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController

/**
 * Group chat against the stub servers. The app is Bob's device; Alice and Carol are bare
 * connections. Bob creates a group with Alice; or Alice makes the group on the IM server and invites
 * Bob, who joins from the invite.
 */
@RunWith(RobolectricTestRunner::class)
class GroupChatTest {
    /**
     * Field initialisers run for each test, since JUnit builds a new instance per test method; the
     * HTTP stubs are given the IM server's address and the server itself.
     */
    private val im = ImServer()
    private val port = im.start()
    private val stubs = HttpStubs(listOf("127.0.0.1:$port"), im).start()
    /**
     * The group's own key pair, used when Alice creates the group: texts and the invite are built
     * from it, and peers decrypt with its private key.
     */
    private val group = ECKeyPair.generate()
    private lateinit var bob: AccountEntity
    private lateinit var service: ServiceController<IMService>
    private lateinit var alice: Peer
    private lateinit var carol: Peer
    /**
     * Controllers of every screen opened through open, so that stop can destroy them. Tests that
     * finish a screen early remove the last entry, which is that screen's controller, and destroy
     * it themselves.
     */
    private val opened = mutableListOf<ActivityController<*>>()

    /**
     * Records the controller before setup, so even a screen whose setup throws is destroyed in
     * stop, then returns the running activity.
     */
    private fun <T : Activity> open(screen: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(screen, intent).also { opened += it }.setup().get()

    @Before
    fun online() {
        // Bob's account entity supplies his keys for encrypting, decrypting and comparing senders
        // throughout.
        bob = logIn("bob")
        alice = Peer(port)
        carol = Peer(port)
        // The node that going online picks (ChatIPALConnectManager): the official one.
        MyApplication.instance.nodeIpalItem = runBlocking { QueryIPALUtils.queryNodeItem(HttpStubs.OFFICIAL_NODE) }
        connect()
        // The device's network, as NetWorkAvailableCallback reports it.
        MyApplication.instance.isConnectedLiveData.value = true
    }

    /**
     * Starts IMService on a direct connection to the stub IM server and waits until the online
     * LiveData turns true. It is called at setup and again after a test destroys the service.
     */
    private fun connect() {
        // A closed client (an earlier test's, or one stopped here) reports nothing; this service's register answer sets it again.
        MyApplication.instance.isOnlineLiveData.value = false
        // The extras ask for the direct connection and give the one-entry server list;
        // startCommand(0, 1) passes flags 0 and start id 1.
        service = Robolectric.buildService(IMService::class.java, Intent().putExtra("CONNECT_DIRECT", true)
            .putStringArrayListExtra("SERVER_LIST", arrayListOf("127.0.0.1:$port"))).create().startCommand(0, 1)
        waitFor { MyApplication.instance.isOnlineLiveData.value == true }
    }

    @After
    fun stop() {
        // Screens and the service leave EventBus and the IM client for the next test.
        opened.forEach { it.destroy() }
        // Only the service that connect built last is destroyed here, which is the live one after
        // a reconnect.
        service.destroy()
        alice.close()
        carol.close()
        stubs.stop()
        im.stop()
    }

    /**
     * Runs a blocking read on the IO dispatcher and returns its value, keeping DAO calls off the
     * calling thread.
     */
    private fun <T> io(read: () -> T) = runBlocking(Dispatchers.IO) { read() }

    /** Alice creates the group with an invite for Bob, does [before], and Bob joins from the invite: the chat that opens. */
    private fun joinFromInvite(before: () -> Unit = {}): Intent {
        // The group private key is encrypted with ChatMessageUtils.encrypt from Bob's public key
        // and Alice's private key. Alice signs the invite for Bob, attaches it to the create
        // message and sends it to the group's key.
        val invite = GroupMsgProto.GroupInvite.newBuilder().setGroupName("friends")
            .setGroupPrivateKey(ByteString.copyFrom(ChatMessageUtils.encrypt(Numeric.hexToBytes(bob.publicKey), alice.key.privateKey, group.privateKey)))
        val invites = Peer.signed(alice.key, Numeric.hexToBytes(bob.publicKey), "renvonex.GroupInvite", invite.build())
        alice.send(group.publicKey, "renvonex.GroupCreate", GroupMsgProto.GroupCreate.newBuilder().setGroupName("friends")
            .setOwnerNickName("alice").addToInviteeMsgs(invites).build())
        // Runs after the create is sent but before Bob joins, so anything it sends reaches the
        // server while Bob is not yet a member.
        before()
        val contacts = InjectorUtils.provideContactRepository()
        // Bob's device records Alice as a contact when the invite arrives, and the session lookup
        // below needs that row.
        waitFor { runBlocking { contacts.getContactByPublicKeyDirect(alice.publicKey) } != null }
        // The newest row in Alice's session, one row from offset 0, is taken as the invite.
        val message = io { InjectorUtils.provideMessageRepository().messageDao.getHistory(runBlocking { contacts.getContactByPublicKeyDirect(alice.publicKey) }!!.sessionID, 0, 1)[0] }
        // What the invite bubble (GroupInviteMessageView) hands to the join screen.
        val decoded = runBlocking { MessageHandleUtils.handleInviteGroup(message, Numeric.hexToBytes(alice.publicKey), bob.privateKey) }!!
        // The join screen gets the group private key, the public key derived from it, the name and
        // Alice as inviter, with the keys as hex strings.
        val join = open(JoinGroupDetailActivity::class.java, Intent()
            .putExtra("GROUP_PRIVATEKEY", Numeric.toHexString(decoded.groupPrivateKey.toByteArray()))
            .putExtra("GROUP_PUBLICKEY", Numeric.toHexString(ECKeyPair.fromPrivateKey(decoded.groupPrivateKey.toByteArray()).publicKey))
            .putExtra("GROUP_NAME", decoded.groupName).putExtra("INVITER", alice.publicKey))
        val button = join.findViewById<Button>(R.id.btnJoin)
        waitFor { join.findViewById<TextView>(R.id.tvPeopleSize).text.isNotEmpty() } // the group is known
        button.performClick()
        // Joining starts the chat screen asynchronously. The intent is peeked until present, then
        // popped and returned so tests can open the chat themselves.
        waitFor { shadowOf(join).peekNextStartedActivity() != null }
        return shadowOf(join).nextStartedActivity
    }

    /** Bob creates "friends" with Alice through the naming screen and the member picker: the group key that Alice's invite carries. */
    private fun createWithAlice(): ECKeyPair {
        // The database outlives a test, so this Alice's name is her own.
        val name = "alice " + alice.publicKey.takeLast(6)
        // Stored as Bob's contact so that the member picker lists her.
        runBlocking { InjectorUtils.provideContactRepository().createContact(ContactEntity(alice.publicKey, name)) }
        val naming = open(CreateNewGroupChatActivity::class.java)
        naming.findViewById<EditText>(R.id.etGroupName).setText("friends")
        naming.findViewById<Button>(R.id.btnConfirm).performClick()
        // The picker runs with the intent the naming screen started, which carries what that
        // screen passed on.
        val picker = open(AddGroupMembersActivity::class.java, shadowOf(naming).nextStartedActivity)
        val list = picker.findViewById<RecyclerView>(R.id.recycler)
        // Visible rows whose texts contain Alice's name, recomputed on each call because scrolling
        // rebinds rows.
        val rows = { (0 until list.childCount).map { list.getChildAt(it) }.filter { name in texts(it) } }
        // Earlier tests' contacts can fill the screen: the list is scrolled down until her row shows.
        waitFor { rows().isNotEmpty() || list.scrollBy(0, list.height / 2).let { false } }
        rows()[0].performClick()
        picker.findViewById<View>(R.id.btnDone).performClick()
        // The picker looks at the stored create status once a (main looper) second.
        waitFor {
            // Each poll advances fake time by one second so the picker's periodic check gets to
            // run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            shadowOf(picker).nextStartedActivity?.component?.className == CreateGroupSuccessActivity::class.java.name
        }
        // Alice receives the GroupInvite as an invitee. The key inside is decrypted with her
        // private key and Bob's public key and rebuilt into the group's key pair.
        val invite = GroupMsgProto.GroupInvite.parseFrom(alice.next("renvonex.GroupInvite").data)
        assertEquals("friends", invite.groupName)
        return ECKeyPair.fromPrivateKey(ChatMessageUtils.decrypt(invite.groupPrivateKey.toByteArray(), alice.key.privateKey, Numeric.hexToBytes(bob.publicKey)))
    }

    @Test
    fun bCreatesAGroupWithAliceWhoGetsTheGroupKey() {
        val key = Numeric.toHexString(createWithAlice().publicKey)
        // The IM server records Bob, the creator, as the group's owner.
        assertEquals(bob.publicKey, im.group(key)!!.owner)
        // Its chat opens on the worded creation line (stored with server id -1), with no "new messages" divider.
        val id = runBlocking { InjectorUtils.provideGroupWithMembersRepository().getGroupContactByPublicKeyDirect(key) }!!.contactID
        val screen = open(GroupChatActivity::class.java, Intent().putExtra("GROUP_CONTACT_ID", id))
        val list = screen.findViewById<RecyclerView>(R.id.rvMessage)
        waitFor { "Group created" in texts(list) }
        assertEquals(View.GONE, list.getChildAt(0).findViewById<View>(R.id.viewBelowAreNewMessages).visibility)
        // The line is centred in the list.
        val line = list.getChildAt(0).findViewById<TextView>(R.id.tv)
        // The row's centre (right edge minus half its width) must lie within an eighth of the list
        // width of the list's centre; a 480-pixel list, for example, allows a 60-pixel offset.
        assertTrue(abs(line.rightInWindow() - line.width / 2 - (list.rightInWindow() - list.width / 2)) < list.width / 8)
    }

    /**
     * 32 texts from Alice, the first ten sent before Bob joined (only the server has them): scrolled to the top, Bob's
     * chat holds each message once, in order, with his own join line; Carol's join shows live and on reopening; the
     * unread jump opens on the first unread text.
     */
    @Test
    fun aLongChatPagesUpInOrderJumpsToTheFirstUnreadAndWordsItsLines() {
        // t1 to t10 are sent from joinFromInvite's hook, after the group exists and before Bob
        // joins.
        val chat = joinFromInvite { (1..10).forEach { alice.say("t$it") } }
        // Waiting until Alice receives Bob's join ensures that t11 onward are sent with Bob a
        // member.
        alice.next("renvonex.GroupJoin")
        (11..32).forEach { alice.say("t$it") }
        val session = io { InjectorUtils.provideGroupWithMembersRepository().dao.findGroupByKey(Numeric.toHexString(group.publicKey)) }!!.sessionID
        // Waits until 22 rows are stored for the session, as many as t11 to t32; t1 to t10 can
        // only come from the server when the chat pages up.
        waitFor { io { InjectorUtils.provideGroupMessageRepository().queryMessages(session, 40, Long.MAX_VALUE - 1) }.size == 22 }

        var screen = open(GroupChatActivity::class.java, chat)
        // Lambdas, so each read uses whichever screen the var holds after the chat is reopened.
        val list = { screen.findViewById<RecyclerView>(R.id.rvMessage) }
        val shown = { screen.shown() }
        // It opens on the newest page under the "new messages" jump, or on the jump's page once the unread position is known.
        waitFor { shown().isNotEmpty() }
        assertEquals(screen.getString(R.string.jump_to_unread), screen.findViewById<TextView>(R.id.tvUnread).text.toString())
        // The jump is clicked only when visible. windowed(15) yields every run of 15 consecutive
        // rows, so the check passes only if t11 to t25 appear in order with nothing between them.
        screen.findViewById<View>(R.id.clUnreadLocation).takeIf { it.visibility == View.VISIBLE }?.performClick()
        waitFor { (11..25).map { "t$it" } in shown().windowed(15) && "t11" in texts(list()) }

        // Scrolling to the top makes the chat load older pages until t1 is the first row; then it
        // returns to the bottom.
        list().scrollToPosition(0)
        waitFor { shown().firstOrNull() == "t1" }
        list().scrollToPosition(shown().size - 1)
        waitFor { shown().lastOrNull() == "t32" }
        carol.send(group.publicKey, "renvonex.GroupJoin", GroupMsgProto.GroupJoin.newBuilder().setNickName("carol").build())
        // Scrolls to the end on every poll, because the list grows when Carol's join arrives.
        waitFor { list().scrollToPosition(shown().size - 1); "carol joined the group" in texts(list()) }
        // Each text appears exactly once, in order: Bob's join line sits between t10 and t11, and
        // Carol's comes last.
        assertEquals((1..10).map { "t$it" } + "bob joined the group" + (11..32).map { "t$it" } + "carol joined the group", shown())

        // Left (read) and opened again: the newest page, with Carol's line worded.
        screen.finish()
        // The reopen waits until finishing has brought the session's unread count to 0.
        waitFor { io { InjectorUtils.provideSessionRepository().sessionDao.getSessionStoreById(session) }!!.unreadCount == 0 }
        // The finished screen is the controller added last; it is destroyed now rather than in
        // stop.
        opened.removeAt(opened.size - 1).destroy()
        screen = open(GroupChatActivity::class.java, chat)
        waitFor { "carol joined the group" in texts(list()) }
    }

    /** 4 texts, 20 more while Bob's device is away from the IM server, 3 after: the chat shows all 27 once, in order; opened while the IM
     *  server is down (the network up), the stored ones, for a group of 5 rows and for one of 28, and Bob's own texts are each kept. */
    @Test
    fun aChatGetsWhatCameWhileAwayAndOpensOffline() {
        val chat = joinFromInvite()
        alice.next("renvonex.GroupJoin")
        val session = io { InjectorUtils.provideGroupWithMembersRepository().dao.findGroupByKey(Numeric.toHexString(group.publicKey)) }!!.sessionID
        // Counts only text rows, leaving out join lines and other control rows.
        val stored = { io { InjectorUtils.provideGroupMessageRepository().queryMessages(session, 40, Long.MAX_VALUE - 1) }.count { it.msgType == ChatMessageType.TEXT } }
        (1..4).forEach { alice.say("t$it") }
        waitFor { stored() == 4 }
        // The five-row case: Bob's join line, then t1 to t4.
        val small = listOf("bob joined the group") + (1..4).map { "t$it" }
        var screen = open(GroupChatActivity::class.java, chat)
        waitFor { screen.shown() == small }
        screen.finish()
        waitFor { io { InjectorUtils.provideSessionRepository().sessionDao.getSessionStoreById(session) }!!.unreadCount == 0 }
        opened.removeAt(opened.size - 1).destroy()
        // The screen is opened only after unreadCountLiveData reads -1 with the server stopped,
        // and the restart below is awaited by its reading 1.
        im.stop()
        waitFor { MyApplication.instance.unreadCountLiveData.value == -1 }
        screen = open(GroupChatActivity::class.java, chat)
        waitFor { screen.shown() == small }
        screen.finish()
        opened.removeAt(opened.size - 1).destroy()
        im.start(port)
        // Restarting the server drops Alice's connection, so a new Peer joins on the same port
        // with her same key.
        alice = Peer(port, alice.key)
        waitFor { MyApplication.instance.unreadCountLiveData.value == 1 }
        // Bob's service is destroyed, so t5 to t24 reach the server while his device is away.
        service.destroy()
        Thread.sleep(300)
        (5..24).forEach { alice.say("t$it") }
        // One server receipt per text, 20 in all, shows the server took each of them.
        repeat(20) { alice.next("renvonex.ServerReceipt") }
        // After reconnecting, three more texts arrive live. Only 7 text rows end up stored (t1 to
        // t4 and t25 to t27), so t5 to t24 must come from the server's pages.
        connect()
        (25..27).forEach { alice.say("t$it") }
        waitFor { stored() == 7 }

        val all = listOf("bob joined the group") + (1..27).map { "t$it" }
        screen = open(GroupChatActivity::class.java, chat)
        // Scrolls to the top on each poll until all 28 rows, the join line and 27 texts, show once
        // and in order.
        waitFor { screen.findViewById<RecyclerView>(R.id.rvMessage).scrollToPosition(0); screen.shown() == all }

        screen.finish()
        opened.removeAt(opened.size - 1).destroy()
        im.stop()
        waitFor { MyApplication.instance.unreadCountLiveData.value == -1 }
        screen = open(GroupChatActivity::class.java, chat)
        // With the server down again, the chat opens on its newest 15 texts, t13 to t27, and
        // paging up still reaches all 28 rows.
        waitFor { screen.shown() == (13..27).map { "t$it" } }
        waitFor { screen.findViewById<RecyclerView>(R.id.rvMessage).scrollToPosition(0); screen.shown() == all }
        // Two texts that Bob writes meanwhile are each kept.
        waitFor { MyApplication.instance.isOnlineLiveData.value == false }
        // Each text is typed and sent while the app is offline, and both must be stored as Bob's
        // own text rows.
        listOf("o1", "o2").forEach { screen.findViewById<EditText>(R.id.input).setText(it); screen.findViewById<View>(R.id.ivSend).performClick() }
        waitFor { io { InjectorUtils.provideGroupMessageRepository().queryMessages(session, 40, Long.MAX_VALUE - 1) }.count { it.msgFrom && it.msgType == ChatMessageType.TEXT } == 2 }
        // The server is restarted, and the test waits for the app to read 1 again before stop
        // runs.
        im.start(port)
        waitFor { MyApplication.instance.unreadCountLiveData.value == 1 }
    }

    /** A picture from the album and one from the camera's file go up encrypted for the group: Bob's bubble at the right, the group's preview, and Alice opens it;
     *  each is received and shows once when the chat is opened again. */
    @Test
    fun bSendsPicturesFromTheAlbumAndTheCamera() {
        val chat = joinFromInvite()
        alice.next("renvonex.GroupJoin")
        // Storage and camera permissions let the album and camera buttons start their pickers.
        shadowOf(MyApplication.instance).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        val screen = open(GroupChatActivity::class.java, chat)
        // A picture's row is made with Bob's member entry, so the chat must know him first.
        waitFor { !screen.getLoadingDialog().isShowing && screen.viewModel.getSelfMember() != null }
        val list = screen.findViewById<RecyclerView>(R.id.rvMessage)
        val session = screen.viewModel.getGroupContact()!!.sessionID
        // The session's image rows, re-read on each call.
        val images = { io { InjectorUtils.provideGroupMessageRepository().queryMessages(session, 40, Long.MAX_VALUE - 1) }.filter { it.msgType == ChatMessageType.IMAGE } }
        // Album first, then camera, each with the request code its button must use: 3 for the
        // album and 2 for the camera.
        for ((button, code) in listOf(R.id.clAlbum to 3, R.id.clCamera to 2)) {
            screen.findViewById<View>(button).performClick()
            val pick = shadowOf(screen).nextStartedActivityForResult
            assertEquals(code, pick.requestCode)
            // For the camera, the test writes into the file the plus view handed to the camera;
            // for the album, it writes its own cache file and returns its Uri. Either way the
            // picture is a 40 by 30 image.
            val picture = screen.findViewById<ChatPlusView>(R.id.chatPlusView).imageFile.takeIf { code == 2 } ?: File(MyApplication.instance.cacheDir, "album.png")
            ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), if (code == 2) "jpg" else "png", picture)
            // Delivers the picker's result to the screen, which then uploads the picture and sends
            // the group image message.
            shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))

            // Alice gets the image id. The bytes fetched from the node stub are decrypted with the
            // group private key and Bob's public key and must decode to the 40 by 30 picture.
            val id = ChatProto.Image.parseFrom(alice.next("renvonex.GroupImage").data).id
            val bytes = ChatMessageUtils.decrypt(URL("${stubs.node.url}v1/image/$id").readBytes(), group.privateKey, Numeric.hexToBytes(bob.publicKey))
            assertEquals(listOf(40, 30), ImageIO.read(bytes.inputStream()).let { listOf(it.width, it.height) })
            // The last adapter row is Bob's new picture; its view holder is null until the list
            // lays it out.
            val mine = { list.findViewHolderForAdapterPosition(screen.viewModel.chatMessageAdapter.messages.size - 1)?.itemView?.findViewById<View>(R.id.meView) }
            waitFor { mine()?.isShown == true }
            // Bob's bubble must end within a quarter of the list width from the right edge.
            assertTrue(list.width - mine()!!.rightInWindow() < list.width / 4)
            // The session preview must turn into this picture, from Bob, carrying the same id.
            waitFor { io { InjectorUtils.provideSessionRepository().sessionDao.getSessionById(session) }!!.lastMsg.let { it.fromPublicKey == bob.publicKey &&
                it.msgType == ChatMessageType.IMAGE && ChatProto.Image.parseFrom(Numeric.hexToBytes(it.content)).id == id } }
            // Its receipt marks it received, with the server's id.
            waitFor { images().all { it.serverReceiveStatus == 1 && it.serverMsgID > 0 } }
        }

        // Reopened, after the server's page, each picture shows once, received.
        screen.finish()
        opened.removeAt(opened.size - 1).destroy()
        val again = open(GroupChatActivity::class.java, chat)
        // Waits for the top loading indicator to hide and for at least three rows. Five rounds of
        // 100 ms then idle 500 ms in both fake and real time, so a late server page can land.
        waitFor { again.findViewById<View>(R.id.topLoading).visibility != View.VISIBLE && again.viewModel.messages.size >= 3 }
        repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(100) }
        // Exactly two image rows, both received; if the server page added the pictures again there
        // would be more than two.
        assertEquals(listOf(1, 1), again.viewModel.messages.map { it.groupMessage }.filter { it.msgType == ChatMessageType.IMAGE }.map { it.serverReceiveStatus })
    }

    /**
     * Native graphics mode measures real text, which the wrapping and position checks at the end
     * depend on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun bRenamesPinsAndSetsANoticeThatAliceSees() {
        val key = createWithAlice()
        // Alice joins with Bob named as inviter, giving the group a second member on Bob's device.
        alice.send(key.publicKey, "renvonex.GroupJoin", GroupMsgProto.GroupJoin.newBuilder().setNickName("alice")
            .setInviterPubKey(ByteString.copyFrom(Numeric.hexToBytes(bob.publicKey))).build())
        val id = runBlocking { InjectorUtils.provideGroupWithMembersRepository().getGroupContactByPublicKeyDirect(Numeric.toHexString(key.publicKey)) }!!.contactID
        val detail = open(GroupDetailActivity::class.java, Intent().putExtra("CONTACT_ID", id))
        // The owner's name row opens the rename page once the members are known.
        waitFor { detail.findViewById<View>(R.id.etGroupName) != null || detail.findViewById<View>(R.id.settingMenuGroupName).performClick() && false }
        detail.findViewById<EditText>(R.id.etGroupName).setText("lunch club")
        detail.findViewById<View>(R.id.btnConfirm).performClick()
        // Alice receives the new name as a GroupUpdateName.
        assertEquals("lunch club", GroupMsgProto.GroupUpdateName.parseFrom(alice.next("renvonex.GroupUpdateName").data).name)

        // Pinned here, the switch shows it, and a second tap unpins.
        val sessionId = runBlocking { InjectorUtils.provideGroupWithMembersRepository().getGroupContactByIDDirect(id) }!!.sessionID
        // The stored pin flag and the switch state, paired so that both must change together.
        fun pin() = listOf(io { InjectorUtils.provideSessionRepository().sessionDao.getSessionStoreById(sessionId)!!.top },
            detail.findViewById<SettingMenu>(R.id.settingMenuTop).switchStatus)
        // The row is null until the detail has loaded it; the ?. call then yields null and the
        // loop retries until a click lands.
        waitFor { detail.findViewById<View>(R.id.settingMenuTop)?.performClick() == true }
        waitFor { pin() == listOf(true, true) }
        detail.findViewById<View>(R.id.settingMenuTop).performClick()
        waitFor { pin() == listOf(false, false) }

        waitFor { detail.findViewById<View>(R.id.settingMenuNotice)?.performClick() == true }
        waitFor { detail.findViewById<View>(R.id.tvEdit) != null }
        detail.findViewById<View>(R.id.tvEdit).performClick()
        // Long enough to wrap: the first phrase followed by four repeats of the second.
        val words = "Fridays at noon" + ", in the room by the window".repeat(4)
        detail.findViewById<EditText>(R.id.etNotice).setText(words)
        detail.findViewById<View>(R.id.btnDone).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnTwoOk).performClick()
        val notice = GroupMsgProto.GroupUpdateNotice.parseFrom(alice.next("renvonex.GroupUpdateNotice").data).notice
        // Alice gets the notice as the hex of its AES encryption under the group private key, and
        // decrypting it gives back the exact words.
        assertEquals(words, String(aesDecrypt(key.privateKey, Numeric.hexToBytes(notice))))

        // Bob's chat gets his notice in the server's page: his, received, at the right, wrapped beside his avatar.
        val list = open(GroupChatActivity::class.java, Intent().putExtra("GROUP_CONTACT_ID", id)).findViewById<RecyclerView>(R.id.rvMessage)
        // The first laid-out row whose texts contain the notice's opening phrase.
        val row = { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { texts(it).any { t -> "Fridays at noon" in t } } }
        waitFor { row()?.findViewById<View>(R.id.ivServiceReceived)?.isShown == true }
        val mine = row()!!.findViewById<View>(R.id.meView)
        assertTrue(list.width - mine.rightInWindow() < list.width / 4)
        // The wrapped bubble must not push his avatar past the list's width.
        assertTrue(mine.findViewById<View>(R.id.chatHeadView).rightInWindow() <= list.width)
    }

    @Test
    fun bKicksCarolThenDissolvesTheGroup() {
        val key = createWithAlice()
        // Alice and Carol both join, each naming Bob as inviter.
        for ((peer, name) in listOf(alice to "alice", carol to "carol")) peer.send(key.publicKey, "renvonex.GroupJoin",
            GroupMsgProto.GroupJoin.newBuilder().setNickName(name).setInviterPubKey(ByteString.copyFrom(Numeric.hexToBytes(bob.publicKey))).build())
        val id = runBlocking { InjectorUtils.provideGroupWithMembersRepository().getGroupContactByPublicKeyDirect(Numeric.toHexString(key.publicKey)) }!!.contactID
        val detail = open(GroupDetailActivity::class.java, Intent().putExtra("CONTACT_ID", id))
        // Bob, Alice, Carol, then the add and remove cells.
        val grid = detail.findViewById<RecyclerView>(R.id.rvMembers)
        waitFor { grid.childCount == 5 }
        // Index 4 is the fifth cell, the remove cell.
        grid.getChildAt(4).performClick()
        val list = { detail.findViewById<RecyclerView?>(R.id.recycler) }
        // Rows of the removal list that mention carol; the list is empty while the removal page
        // does not exist yet.
        val rows = { list()?.let { l -> (0 until l.childCount).map { l.getChildAt(it) }.filter { "carol" in texts(it) } } ?: emptyList() }
        waitFor { rows().isNotEmpty() }
        rows()[0].performClick()
        detail.findViewById<View>(R.id.btnDone).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnTwoOk).performClick()
        // Both Alice and the kicked Carol receive the kick naming Carol's key, and the server's
        // member count drops to 2.
        for (peer in listOf(alice, carol)) assertEquals(carol.publicKey,
            Numeric.toHexString(GroupMsgProto.GroupKick.parseFrom(peer.next("renvonex.GroupKick").data).getKickedPubKeys(0).toByteArray()))
        assertEquals(2, im.group(Numeric.toHexString(key.publicKey))!!.memberCount)
        // Bob's device hears of the kick too: back on the detail, Carol is gone from the grid and the count.
        waitFor { ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn)?.performClick() == true }
        waitFor { detail.findViewById<RecyclerView>(R.id.rvMembers)?.childCount == 4 && "Group details (2)" in texts(detail.window.decorView) }
        // Carol's kick is kept for the chat, but it is not the group's preview (that would read "You were removed").
        val sessionId = runBlocking { InjectorUtils.provideGroupWithMembersRepository().getGroupContactByIDDirect(id) }!!.sessionID
        // The name of the NetMsg that a hex string parses to, or null when it does not parse.
        fun control(hex: String) = runCatching { NetMessageProto.NetMsg.parseFrom(Numeric.hexToBytes(hex)).name }.getOrNull()
        // Looks through the latest 15 rows of the session for the kick.
        waitFor { io { InjectorUtils.provideGroupMessageRepository().queryMessages(sessionId, 15, Long.MAX_VALUE - 1) }.any { control(it.msgData) == "renvonex.GroupKick" } }
        assertNotEquals("renvonex.GroupKick", control(io { InjectorUtils.provideSessionRepository().sessionDao.getSessionById(sessionId) }!!.lastMsg.content))

        // Opens the manage page, then dissolves from it once its button exists.
        waitFor { detail.findViewById<View>(R.id.settingMenuManage)?.performClick() == true }
        waitFor { detail.findViewById<View>(R.id.tvDissolve) != null }
        detail.findViewById<View>(R.id.tvDissolve).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnTwoOk).performClick()
        // Alice hears of the dismissal, the server no longer knows the group, and Bob's device
        // drops its contact.
        alice.next("renvonex.GroupDismiss")
        assertEquals(null, im.group(Numeric.toHexString(key.publicKey)))
        waitFor { runBlocking { InjectorUtils.provideGroupWithMembersRepository().getGroupContactByIDDirect(id) } == null } // gone from Bob's lists
    }

    @Test
    fun anEmptyGroupNameIsRefused() {
        // No name is typed: the toast error shows and no next screen is started.
        val naming = open(CreateNewGroupChatActivity::class.java)
        naming.findViewById<Button>(R.id.btnConfirm).performClick()
        assertEquals(naming.getString(R.string.error_empty_group_chat_name), ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(naming).nextStartedActivity)
    }

    @Test
    fun bJoinsFromTheInvite() {
        val chat = joinFromInvite()
        assertEquals(GroupChatActivity::class.java.name, chat.component!!.className)
        // Alice receives Bob's join, sent from his key, and the server counts two members.
        assertEquals(bob.publicKey, Numeric.toHexString(alice.next("renvonex.GroupJoin").head.fromPubKey.toByteArray()))
        assertEquals(2, im.group(Numeric.toHexString(group.publicKey))!!.memberCount)
    }

    @Test
    fun aMentionOfBReachesBothOthersDecryptedAndBSeesTheAtBanner() {
        val chat = joinFromInvite()
        // Carol joins without naming an inviter, so all three are members.
        carol.send(group.publicKey, "renvonex.GroupJoin", GroupMsgProto.GroupJoin.newBuilder().setNickName("carol").build())
        alice.next("renvonex.GroupJoin")
        // Alice's text is encrypted from the group public key and her private key, and it names
        // Bob in atMembers.
        alice.send(group.publicKey, "renvonex.GroupText", GroupMsgProto.GroupText.newBuilder()
            .setContent(ByteString.copyFrom(ChatMessageUtils.encrypt(group.publicKey, alice.key.privateKey, "@bob lunch?".toByteArray())))
            .addAtMembers(ByteString.copyFrom(Numeric.hexToBytes(bob.publicKey))).build())
        // Carol opens it with the group private key and Alice's public key.
        assertEquals("@bob lunch?", carol.text("renvonex.GroupText", alice))
        val groups = InjectorUtils.provideGroupWithMembersRepository().dao
        val session = io { groups.findGroupByKey(Numeric.toHexString(group.publicKey)) }!!.sessionID
        // The chat is opened only once the last stored message is Alice's.
        waitFor { io { InjectorUtils.provideGroupMessageRepository().groupMessageDao.findLastMessage(session) }?.publicKey == alice.publicKey }

        val screen = open(GroupChatActivity::class.java, chat)
        // The @ banner appears because Bob is named in the message.
        waitFor { screen.findViewById<View>(R.id.clAtLocation).visibility == View.VISIBLE }
        assertEquals("friends", screen.findViewById<TextView>(R.id.tvTitle).text.toString())
        waitFor { "@bob lunch?" in texts(screen.findViewById(R.id.rvMessage)) }
        screen.findViewById<EditText>(R.id.input).setText("yes")
        screen.findViewById<View>(R.id.ivSend).performClick()
        // Bob's reply reaches both members and decrypts with his public key.
        assertEquals("yes", alice.text("renvonex.GroupText", bob.publicKey))
        assertEquals("yes", carol.text("renvonex.GroupText", bob.publicKey))
        // Mine is drawn at the right edge, and it is the group's preview.
        val list = screen.findViewById<RecyclerView>(R.id.rvMessage)
        val mine = { list.findViewHolderForAdapterPosition(screen.viewModel.chatMessageAdapter.messages.indexOfFirst { it.groupMessage.textMessage == "yes" })?.itemView?.findViewById<View>(R.id.meView) }
        waitFor { mine()?.isShown == true }
        assertTrue(list.width - mine()!!.rightInWindow() < list.width / 4)
        waitFor { io { InjectorUtils.provideSessionRepository().sessionDao.getSessionById(session) }!!.lastMsg.let { it.fromPublicKey == bob.publicKey &&
            String(ChatMessageUtils.decrypt(Numeric.hexToBytes(it.content), group.privateKey, Numeric.hexToBytes(bob.publicKey))) == "yes" } }

        // Bob mentions Alice from the @ list and sends while every IO thread is busy: both get her in the @ list.
        val aliceId = io { groups.getGroupWithMembersByKey(Numeric.toHexString(group.publicKey)) }!!.members.first { it.publicKey == alice.publicKey }.memberID
        screen.findViewById<EditText>(R.id.input).setText("@")
        // Typing @ starts the member picker, and the test answers its result with Alice's id.
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().putExtra("AT_MEMBERS", intArrayOf(aliceId)))
        val busy = CountDownLatch(1)
        // 64 coroutines, the IO dispatcher's default thread limit, block on the latch so the send
        // runs while the IO threads are taken; the latch is released right after the click.
        repeat(64) { GlobalScope.launch(Dispatchers.IO) { busy.await() } }
        screen.findViewById<View>(R.id.ivSend).performClick()
        busy.countDown()
        // Both peers still get Alice, and only Alice, in the message's @ list.
        for (peer in listOf(alice, carol)) assertEquals(listOf(alice.publicKey),
            GroupMsgProto.GroupText.parseFrom(peer.next("renvonex.GroupText").data).atMembersList.map { Numeric.toHexString(it.toByteArray()) })
    }

    @Test
    fun bScansTheQrAsksWithAReasonAndIsInOnceAliceApproves() {
        // Alice creates the group on the server with no invitees and sets its invite type to 1; a
        // server receipt is awaited before going on.
        alice.send(group.publicKey, "renvonex.GroupCreate", GroupMsgProto.GroupCreate.newBuilder().setGroupName("friends").setOwnerNickName("alice").build())
        alice.send(group.publicKey, "renvonex.GroupUpdateInviteType", GroupMsgProto.GroupUpdateInviteType.newBuilder().setInviteType(1).build())
        alice.next("renvonex.ServerReceipt")
        // What GroupQrCodeActivity shows, as the scanner hands it on.
        val qr = "https://qr.example?publicKey=${Numeric.toHexString(ECKeyPair.getCompressedPublicKey(group.publicKey))}&alias=friends&type=1"
        // A plain Activity hosts the handler, which starts the join screen from it.
        val home = open(Activity::class.java)
        QrCodeResultHandler.handle(home, QRResultCheck.classify(qr), qr)
        val join = open(JoinGroupDetailActivity::class.java, shadowOf(home).nextStartedActivity)
        val button = join.findViewById<Button>(R.id.btnJoin)
        waitFor { join.findViewById<TextView>(R.id.tvPeopleSize).text.isNotEmpty() } // the group is known
        button.performClick()
        waitFor { shadowOf(join).peekNextStartedActivity() != null }
        // Joining this group leads to the reason screen, whose text goes along with the request.
        val reason = open(JoinGroupReasonActivity::class.java, shadowOf(join).nextStartedActivity)
        reason.findViewById<EditText>(R.id.etReason).setText("I am Bob")
        reason.findViewById<View>(R.id.btnConfirm).performClick()

        // Alice gets an approval notice wrapping Bob's join, and its description hex decrypts with
        // the group private key and Bob's public key.
        val request = GroupMsgProto.GroupJoinApproveNotify.parseFrom(alice.next("renvonex.GroupJoinApproveNotify").data).joinMsg
        val asked = GroupMsgProto.GroupJoin.parseFrom(request.data)
        assertEquals("I am Bob", String(ChatMessageUtils.decryptHex(asked.description, group.privateKey, Numeric.hexToBytes(bob.publicKey))))
        // Alice approves with the original request and the group key encrypted for Bob; Bob's
        // device then stores the group, and the server counts two members.
        alice.send(group.publicKey, "renvonex.GroupJoinApproved", GroupMsgProto.GroupJoinApproved.newBuilder().setJoinMsg(request).setGroupName("friends")
            .setGroupPrivateKey(ByteString.copyFrom(ChatMessageUtils.encrypt(Numeric.hexToBytes(bob.publicKey), alice.key.privateKey, group.privateKey))).build())
        val groups = InjectorUtils.provideGroupWithMembersRepository()
        waitFor { runBlocking { groups.getGroupContactByPublicKeyDirect(Numeric.toHexString(group.publicKey)) } != null }
        assertEquals(2, im.group(Numeric.toHexString(group.publicKey))!!.memberCount)
    }

    @Test
    fun bLeavesFromTheGroupDetail() {
        val chat = joinFromInvite()
        // The chat intent carries the group's contact id; -1 is the fallback if the extra is
        // absent.
        val id = chat.getIntExtra("GROUP_CONTACT_ID", -1)
        val detail = open(GroupDetailActivity::class.java, Intent().putExtra("CONTACT_ID", id))
        waitFor { detail.findViewById<View>(R.id.clDeleteAndLeave) != null }
        detail.findViewById<View>(R.id.clDeleteAndLeave).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnTwoOk).performClick()
        // Alice receives the quit from Bob's key. The group then leaves Bob's device and the
        // server counts one member.
        assertEquals(bob.publicKey, Numeric.toHexString(alice.next("renvonex.GroupQuit").head.fromPubKey.toByteArray()))
        val groups = InjectorUtils.provideGroupWithMembersRepository()
        waitFor { runBlocking { groups.getGroupContactByIDDirect(id) } == null }
        assertEquals(1, im.group(Numeric.toHexString(group.publicKey))!!.memberCount)
    }

    /**
     * Sends a group text from this peer, encrypted from the group public key and the peer's
     * private key.
     */
    private fun Peer.say(text: String) = send(group.publicKey, "renvonex.GroupText", GroupMsgProto.GroupText.newBuilder()
        .setContent(ByteString.copyFrom(ChatMessageUtils.encrypt(group.publicKey, key.privateKey, text.toByteArray()))).build())

    /** The chat's rows as texts, control lines worded. */
    private fun GroupChatActivity.shown() = viewModel.messages.map { it.groupMessage.textMessage.ifEmpty { it.groupMessage.groupControl ?: "" } }

    /** The next group text's content as a member opens it with the group key. */
    private fun Peer.text(name: String, from: String) = String(ChatMessageUtils.decrypt(
        GroupMsgProto.GroupText.parseFrom(next(name).data).content.toByteArray(), group.privateKey, Numeric.hexToBytes(from)))

    /**
     * The same read, with the sender named by its peer.
     */
    private fun Peer.text(name: String, from: Peer) = text(name, from.publicKey)

    /**
     * Collects the text of every TextView under a view, depth first in child order; leaf views
     * that are not TextViews give nothing.
     */
    private fun texts(view: View): List<String> =
        (view as? TextView)?.let { listOf(it.text.toString()) } ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList()
}
