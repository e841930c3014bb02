package com.renvonex.chat.ui.Chat.P2PChat

import android.content.ClipboardManager
import android.content.Intent
import com.renvonex.chat.proto.GroupMsgProto
import com.renvonex.chat.ui.NewGroupChat.JoinGroupDetailActivity
import android.os.Environment
import com.renvonex.chat.ui.dialog.BigPictureDialog
import com.renvonex.chat.db.message.ChatMessageType
import com.renvonex.chat.db.message.MessageEntity
import java.util.Calendar
import android.Manifest
import android.app.Activity
import android.net.Uri
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager
import com.renvonex.chat.AudioLibJni
import com.renvonex.chat.constant.Constants
import com.renvonex.chat.im.core.netty.NettyTcpClient
import com.renvonex.chat.proto.NetMessageProto.CacheMsgReq
import com.renvonex.chat.proto.NetMessageProto.CacheMsgRsp
import com.renvonex.chat.restful.chain_rpc.bean.NodeIPALItem
import com.renvonex.chat.stubs.http.HttpStubs
import com.renvonex.chat.ui.dialog.ToastDialog
import com.renvonex.chat.ui.view.RecordButton
import com.renvonex.chat.ui.view.SettingMenu
import kotlinx.coroutines.Dispatchers
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowDialog
import java.awt.image.BufferedImage
import java.io.File
import java.net.ServerSocket
import java.net.URL
import javax.imageio.ImageIO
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
import com.renvonex.chat.im.ImPeer
import com.renvonex.chat.logIn
import com.renvonex.chat.proto.ChatProto
import com.renvonex.chat.proto.NetMessageProto.NetMsg
import com.renvonex.chat.proto.NetMessageProto.RegisterReq
import com.renvonex.chat.stubs.im.ImServer
import com.renvonex.chat.util.ChatMessageUtils
import com.renvonex.chat.util.Numeric
import com.renvonex.chat.util.UploadImageManager
import com.renvonex.chat.util.crypto.ECKeyPair
import com.renvonex.chat.rightInWindow
import com.renvonex.chat.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.util.Vector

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
        private val connection = ImPeer(port, peerKey)
        val received = connection.received

        init {
            send("renvonex.RegisterReq", ByteArray(0), RegisterReq.getDefaultInstance().toByteString())
            next("renvonex.RegisterRsp")
        }

        fun send(name: String, to: ByteArray, data: ByteString, from: ByteArray = peerKey.publicKey) = connection.send(name, to, data, from = from)

        /** The first message named [name] that comes, the app's main looper running meanwhile. */
        fun next(name: String): NetMsg {
            waitFor { received.any { it.name == name } }
            return received.first { it.name == name }.also { received.remove(it) }
        }

        /** Sends [plain] encrypted for the first account, as [name] wrapped by [wrap]. */
        fun sendToMe(name: String, plain: ByteArray, wrap: (ByteString) -> com.google.protobuf.MessageLite) =
            send(name, Numeric.hexToBytes(me.publicKey), wrap(ByteString.copyFrom(
                ChatMessageUtils.encrypt(Numeric.hexToBytes(me.publicKey), peerKey.privateKey, plain))).toByteString())

        /** What the server keeps cached for the first account (asked as it would ask). */
        fun cachedForMe(): List<NetMsg> {
            send("renvonex.CacheMsgReq", ByteArray(0), CacheMsgReq.newBuilder().setSize(100).build().toByteString(), Numeric.hexToBytes(me.publicKey))
            return CacheMsgRsp.parseFrom(next("renvonex.CacheMsgRsp").data).msgsList
        }

        /** The plain bytes of a chat message from the first account. */
        fun open(content: ByteString) = ChatMessageUtils.decrypt(content.toByteArray(), peerKey.privateKey, Numeric.hexToBytes(me.publicKey))

        fun close() = connection.close()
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
        // As IMService.onDestroy leaves the client.
        IMSClientBootstrap.instance.client?.close()
        IMSClientBootstrap.instance.client = null
        IMSClientBootstrap.instance.started = false
        peer.close()
        server.stop()
    }

    private fun openChat(contact: ContactEntity = this.contact): ChatActivity {
        val intent = Intent(MyApplication.instance, ChatActivity::class.java).putExtra("contact", contact)
        val activity = Robolectric.buildActivity(ChatActivity::class.java, intent).setup().get()
        waitFor { !activity.getLoadingDialog().isShowing }
        return activity
    }

    private fun ChatActivity.rows() = findViewById<RecyclerView>(R.id.rvMessage).adapter!!.itemCount

    /** The side of the row at [position] that shows (friendView or meView). */
    private fun ChatActivity.shownSide(position: Int): View? {
        val row = findViewById<RecyclerView>(R.id.rvMessage).findViewHolderForAdapterPosition(position)?.itemView ?: return null
        return listOf(R.id.friendView, R.id.meView).map { row.findViewById<View>(it) }.singleOrNull { it.isShown }
    }

    private fun ChatActivity.shownText(position: Int) = shownSide(position)?.findViewById<TextView>(R.id.tvMessage)?.text?.toString()

    private fun ChatActivity.sendText(text: String) {
        findViewById<EditText>(R.id.input).setText(text)
        findViewById<View>(R.id.ivSend).performClick()
    }

    /** Taps Resend on the row at [position] and confirms it. */
    private fun ChatActivity.resend(position: Int) {
        row(position)!!.findViewById<View>(R.id.rlResend).performClick()
        (ShadowDialog.getLatestDialog() as ToastDialog).findViewById<View>(R.id.btnTwoOk).performClick()
    }

    /** Stops the IM server and the peer, and waits until the app is offline. */
    private fun serverDown() {
        server.stop()
        peer.close()
        waitFor { MyApplication.instance.isOnlineLiveData.value == false }
    }

    /** Starts the IM server again with a new peer, and waits until the app is online. */
    private fun serverBack() {
        server.start(port)
        peer = Peer()
        waitFor { MyApplication.instance.isOnlineLiveData.value == true }
    }

    /** A typed text with an emoji from the emoji panel reaches the peer decrypted, its receipt marks
     *  it received, and the reply shows decrypted; a blank text is not sent; a long one wraps. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun textAndEmojiGoOutAndAReplyComesBack() {
        val activity = openChat()
        activity.sendText("  ")
        activity.findViewById<EditText>(R.id.input).apply { setText("hello bob "); setSelection(length()) }
        activity.findViewById<View>(R.id.ivLeft).performClick()
        waitFor { activity.findViewById<View>(R.id.emojiPager).isShown }
        val emojis = activity.findViewById<ViewPager>(R.id.viewPager).getChildAt(0) as RecyclerView
        waitFor { emojis.findViewHolderForAdapterPosition(0) != null }
        emojis.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        activity.findViewById<View>(R.id.ivSend).performClick()

        val text = ChatProto.Text.parseFrom(peer.next("renvonex.Text").data)
        assertEquals("hello bob " + Constants.emojiList[0], String(peer.open(text.content)))
        waitFor { activity.chatViewModel.messages.singleOrNull()?.serverReceiveStatus == 1 }

        peer.sendToMe("renvonex.Text", "hi".toByteArray()) { ChatProto.Text.newBuilder().setContent(it).build() }
        waitFor { activity.shownText(1) == "hi" }
        assertEquals(R.id.friendView, activity.shownSide(1)!!.id)
        assertEquals("hello bob " + Constants.emojiList[0], activity.shownText(0))
        // Mine at the right edge of the list, the reply at the left.
        val list = activity.findViewById<RecyclerView>(R.id.rvMessage).width
        assertTrue(list - activity.shownSide(0)!!.rightInWindow() < list / 4 && activity.shownSide(1)!!.rightInWindow() < list * 3 / 4)

        // A long one of mine wraps, and my avatar stays inside the list.
        val long = List(10) { "see you at noon" }.joinToString(", ")
        activity.sendText(long)
        waitFor { activity.shownText(2) == long }
        assertTrue(activity.shownSide(2)!!.findViewById<TextView>(R.id.tvMessage).lineCount > 1)
        assertTrue(activity.shownSide(2)!!.findViewById<View>(R.id.chatHeadView).rightInWindow() <= list)
    }

    /** 1 s of a tone as 11025 Hz mono 16-bit PCM. */
    private val tone = ByteArray(22050).also { pcm ->
        for (i in 0 until 11025) {
            val v = (8000 * Math.sin(i * 0.2)).toInt()
            pcm[2 * i] = v.toByte(); pcm[2 * i + 1] = (v shr 8).toByte()
        }
    }

    /** Held down, the record button records the microphone (Robolectric's AudioRecord, fed the tone);
     *  the peer gets it encrypted and encoded, of the same length, and a cancelled gesture sends nothing. A voice message from the peer
     *  plays when tapped and is then marked listened to. */
    @Test
    fun recordedVoiceGoesOutAndAReceivedOnePlays() {
        shadowOf(MyApplication.instance).grantPermissions(Manifest.permission.RECORD_AUDIO)
        var fed = 0
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInByteArray(data: ByteArray, offset: Int, size: Int, blocking: Boolean): Int {
                val n = minOf(size, tone.size - fed)
                System.arraycopy(tone, fed, data, offset, n)
                fed += n
                return n
            }
        })
        val activity = openChat()
        activity.findViewById<View>(R.id.ivAudio).performClick()
        val button = activity.findViewById<RecordButton>(R.id.recordButton)
        // A gesture that a parent takes over ends the recording, and nothing is sent.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        waitFor { fed == tone.size }
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 5f, 5f, 0))
        waitFor { !ShadowDialog.getLatestDialog().isShowing }
        assertTrue(activity.chatViewModel.messages.isEmpty())
        fed = 0
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        waitFor { fed == tone.size }
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5f, 5f, 0))

        val audio = ChatProto.Audio.parseFrom(peer.next("renvonex.Audio").data)
        assertEquals(tone.size, AudioLibJni().DecodeAudio(0, peer.open(audio.content)).size)
        waitFor { activity.chatViewModel.messages.singleOrNull()?.serverReceiveStatus == 1 }

        peer.sendToMe("renvonex.Audio", AudioLibJni().EncodeAudio(0, tone)) { ChatProto.Audio.newBuilder().setContent(it).build() }
        waitFor { activity.shownSide(1)?.findViewById<View>(R.id.rlAudio)?.hasOnClickListeners() == true }
        assertTrue(activity.findViewById<RecyclerView>(R.id.rvMessage).getChildAt(1).findViewById<View>(R.id.ivAudioRead).isShown)
        activity.shownSide(1)!!.findViewById<View>(R.id.rlAudio).performClick()
        waitFor { !activity.findViewById<RecyclerView>(R.id.rvMessage).getChildAt(1).findViewById<View>(R.id.ivAudioRead).isShown }
        val stored = activity.chatViewModel.messageRepository.messageDao.let { dao -> runBlocking(Dispatchers.IO) { dao.getMessage(activity.chatViewModel.messages[1].msgID) } }
        assertTrue(stored!!.msgAudioRead)
    }

    /** An image picked from the gallery is encrypted, uploaded to the node and announced; the peer
     *  downloads it and decrypts the same bytes, and its receipt marks it received. One from the peer
     *  is downloaded, shown, and saved from the big picture. */
    @Test
    fun galleryImageGoesOutEncryptedAndUploaded() {
        val http = HttpStubs(listOf("127.0.0.1:$port"), server).start()
        MyApplication.instance.nodeIpalItem = NodeIPALItem(HttpStubs.OFFICIAL_NODE, "official", "", "",
            listOf(NodeIPALItem.EndPoint("1", http.node.url)), NodeIPALItem.Bond("", ""))
        shadowOf(MyApplication.instance).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val picture = File(MyApplication.instance.cacheDir, "picture.png")
        ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB).apply { setRGB(3, 4, 0xff0000) }, "png", picture)
        try {
            val activity = openChat()
            activity.findViewById<View>(R.id.clAlbum).performClick()
            val pick = shadowOf(activity).nextStartedActivityForResult
            assertEquals(3, pick.requestCode)
            shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))

            val image = ChatProto.Image.parseFrom(peer.next("renvonex.Image").data)
            assertEquals(listOf(40, 30), listOf(image.width, image.height))
            val encrypted = URL("${http.node.url}v1/image/${image.id}").readBytes()
            assertArrayEquals(picture.readBytes(), peer.open(ByteString.copyFrom(encrypted)))
            // Its receipt marks it received, and a rebind of its row keeps it so.
            val sent = activity.chatViewModel.messages.single()
            val status = { runBlocking(Dispatchers.IO) { InjectorUtils.provideMessageRepository().messageDao.getMessage(sent.msgID)!!.serverReceiveStatus } }
            waitFor { status() == 1 }
            activity.findViewById<RecyclerView>(R.id.rvMessage).adapter!!.notifyItemChanged(0)
            waitFor { activity.shownSide(0) != null }

            // The peer's image, uploaded encrypted for the first account, is downloaded and shown.
            val mine = ChatMessageUtils.encrypt(Numeric.hexToBytes(me.publicKey), peerKey.privateKey, picture.readBytes())
            val upload = MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("uploadfile", "x", mine.toRequestBody()).build()
            val id = OkHttpClient().newCall(Request.Builder().url("${http.node.url}v1/image").post(upload).build()).execute()
                .use { JSONObject(it.body!!.string()).getString("id") }
            peer.send("renvonex.Image", Numeric.hexToBytes(me.publicKey), image.toBuilder().setId(id).build().toByteString())
            waitFor { activity.shownSide(1)?.findViewById<View>(R.id.ivMessage)?.hasOnClickListeners() == true }
            assertEquals(R.id.friendView, activity.shownSide(1)!!.id)

            // Tapped, it opens big; a long press there saves the decrypted picture.
            activity.shownSide(1)!!.findViewById<View>(R.id.ivMessage).performClick()
            (ShadowDialog.getLatestDialog() as BigPictureDialog).findViewById<View>(R.id.photoView).performLongClick()
            shadowOf(MyApplication.instance).latestPopupWindow.contentView.findViewById<View>(R.id.tvDownload).performClick()
            val saved = File(Environment.getExternalStorageDirectory(), "com.renvonex.chat/images").listFiles()!!.single()
            assertArrayEquals(picture.readBytes(), saved.readBytes())

            // Reopened, my picture shows received, with no resend.
            val reopened = openChat()
            waitFor { reopened.row(0) != null }
            assertEquals(1, status())
            assertEquals(1, reopened.chatViewModel.messages[0].serverReceiveStatus)
            assertTrue(!reopened.row(0)!!.findViewById<View>(R.id.rlResend).isShown)

            // With the node server out of reach the upload fails, and the picture offers Resend at once; resent, it goes out.
            val closed = ServerSocket(0).use { it.localPort }
            val node = MyApplication.instance.nodeIpalItem
            MyApplication.instance.nodeIpalItem = node!!.copy(endpoints = listOf(NodeIPALItem.EndPoint("1", "http://127.0.0.1:$closed/")))
            reopened.findViewById<View>(R.id.clAlbum).performClick()
            shadowOf(reopened).receiveResult(shadowOf(reopened).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
            waitFor { reopened.row(2)?.findViewById<View>(R.id.rlResend)?.isShown == true }
            assertTrue(!reopened.row(2)!!.findViewById<View>(R.id.clUploadProgress).isShown)
            MyApplication.instance.nodeIpalItem = node
            reopened.resend(2)
            assertTrue(!reopened.row(2)!!.findViewById<View>(R.id.rlResend).isShown)
            assertEquals(listOf(40, 30), ChatProto.Image.parseFrom(peer.next("renvonex.Image").data).let { listOf(it.width, it.height) })

            // Sent while the IM server is down, it goes up with no receipt; reopened it offers Resend, which sends it again.
            serverDown()
            waitFor { UploadImageManager.getInstance().uploads.isEmpty() }
            reopened.findViewById<View>(R.id.clAlbum).performClick()
            shadowOf(reopened).receiveResult(shadowOf(reopened).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
            waitFor { reopened.row(3) != null && UploadImageManager.getInstance().uploads.isEmpty() }
            val third = openChat()
            waitFor { third.row(3)?.findViewById<View>(R.id.rlResend)?.isShown == true }
            serverBack()
            third.resend(3)
            val resent = ChatProto.Image.parseFrom(peer.next("renvonex.Image").data)
            assertArrayEquals(picture.readBytes(), peer.open(ByteString.copyFrom(URL("${http.node.url}v1/image/${resent.id}").readBytes())))
        } finally {
            http.stop()
        }
    }

    private fun ChatActivity.row(position: Int) = findViewById<RecyclerView>(R.id.rvMessage).findViewHolderForAdapterPosition(position)?.itemView

    /** Long-press copy puts a text on the clipboard; long-press delete takes a message off the screen and out of the server's cache; clear
     *  history on the chat detail screen empties the session there, here and on the server. */
    @Test
    fun deleteAndClearHistory() {
        val activity = openChat()
        activity.sendText("one")
        waitFor { activity.chatViewModel.messages.singleOrNull()?.serverReceiveStatus == 1 }
        activity.sendText("two")
        waitFor { activity.chatViewModel.messages.getOrNull(1)?.serverReceiveStatus == 1 }
        assertEquals(2, peer.cachedForMe().size)

        activity.shownSide(1)!!.findViewById<View>(R.id.tvMessage).performLongClick()
        shadowOf(MyApplication.instance).latestPopupWindow.contentView.findViewById<View>(R.id.tvCopy).performClick()
        val clipboard = MyApplication.instance.getSystemService(ClipboardManager::class.java)
        assertEquals("two", clipboard.primaryClip!!.getItemAt(0).text)
        activity.shownSide(0)!!.findViewById<View>(R.id.tvMessage).performLongClick()
        shadowOf(MyApplication.instance).latestPopupWindow.contentView.findViewById<View>(R.id.tvDelete).performClick()
        waitFor { activity.rows() == 1 }
        assertEquals("two", activity.shownText(0))
        assertEquals(listOf("two"), peer.cachedForMe().map { String(peer.open(ChatProto.Text.parseFrom(it.data).content)) })

        activity.findViewById<View>(R.id.clRight).performClick()
        val open = shadowOf(activity).nextStartedActivityForResult
        val detail = Robolectric.buildActivity(ChatDetailActivity::class.java, open.intent).setup().get()
        waitFor { true }
        detail.findViewById<View>(R.id.settingMenuClearAll).performClick()
        (ShadowDialog.getLatestDialog() as ToastDialog).findViewById<View>(R.id.btnTwoOk).performClick()
        waitFor { detail.isFinishing }
        shadowOf(activity).receiveResult(open.intent, shadowOf(detail).resultCode, shadowOf(detail).resultIntent)
        assertEquals(0, activity.rows())
        assertEquals(emptyList<NetMsg>(), peer.cachedForMe())
        assertEquals(0, runBlocking(Dispatchers.IO) { activity.chatViewModel.messageRepository.messageDao.getHistory(contact.sessionID, 0, 30) }.size)
    }

    /** The chat detail screen mutes the contact (the chat shows the mute icon), pins its session (the
     *  switch on, also when reopened) and unpins it, and, once confirmed, blacklists it (the chat's input
     *  is blocked, its texts are dropped) until the blacklist is lifted. */
    @Test
    fun chatDetailMutesPinsAndBlacklists() {
        val activity = openChat()
        activity.findViewById<View>(R.id.clRight).performClick()
        val detail = Robolectric.buildActivity(ChatDetailActivity::class.java, shadowOf(activity).nextStartedActivityForResult.intent).setup().get()
        waitFor { detail.findViewById<TextView>(R.id.tvName).text == "Bob" }

        detail.findViewById<View>(R.id.settingMenuMuteNotification).performClick()
        waitFor { activity.findViewById<View>(R.id.ivMuteNotify).isShown }
        fun top() = runBlocking(Dispatchers.IO) { InjectorUtils.provideSessionRepository().sessionDao.getSessionStoreById(contact.sessionID)!!.top }
        detail.findViewById<View>(R.id.settingMenuTop).performClick()
        waitFor { top() && detail.findViewById<SettingMenu>(R.id.settingMenuTop).switchStatus }
        val reopened = Robolectric.buildActivity(ChatDetailActivity::class.java, detail.intent).setup().get()
        val pin = reopened.findViewById<SettingMenu>(R.id.settingMenuTop)
        waitFor { pin.switchStatus }
        pin.performClick()
        waitFor { !top() && !pin.switchStatus }
        detail.findViewById<View>(R.id.settingMenuBlacklist).performClick()
        (ShadowDialog.getLatestDialog() as ToastDialog).findViewById<View>(R.id.btnTwoOk).performClick()
        waitFor { activity.findViewById<View>(R.id.tvForbid).isShown }

        val text = { plain: String -> peer.sendToMe("renvonex.Text", plain.toByteArray()) { ChatProto.Text.newBuilder().setContent(it).build() } }
        text("spam")
        peer.next("renvonex.ServerReceipt")
        Thread.sleep(500)
        val blacklist = detail.findViewById<SettingMenu>(R.id.settingMenuBlacklist)
        waitFor { blacklist.switchStatus }
        blacklist.performClick()
        waitFor { runBlocking(Dispatchers.IO) { InjectorUtils.provideContactRepository().contactDao.getContactById(contact.contactID) }?.blacklist == false }
        text("sorry")
        waitFor { activity.shownText(0) == "sorry" }
        assertEquals(1, runBlocking(Dispatchers.IO) { InjectorUtils.provideMessageRepository().messageDao.getHistory(contact.sessionID, 0, 30) }.size)
    }

    /** A group invite from the peer shows as a bubble; tapped, it opens the join screen with the
     *  group's key decrypted. */
    @Test
    fun aGroupInviteOpensTheJoinScreen() {
        val group = ECKeyPair.generate()
        val activity = openChat()
        peer.send("renvonex.GroupInvite", Numeric.hexToBytes(me.publicKey), GroupMsgProto.GroupInvite.newBuilder().setGroupName("Hikers")
            .setGroupPubKey(ByteString.copyFrom(group.publicKey)).setGroupPrivateKey(ByteString.copyFrom(
                ChatMessageUtils.encrypt(Numeric.hexToBytes(me.publicKey), peerKey.privateKey, group.privateKey))).build().toByteString())
        waitFor { activity.chatViewModel.messages.singleOrNull()?.inviteGroupMessage != null }
        activity.row(0)!!.findViewById<View>(R.id.root).performClick()
        val join = shadowOf(activity).nextStartedActivity
        assertEquals(JoinGroupDetailActivity::class.java.name, join.component!!.className)
        assertEquals(Numeric.toHexString(group.privateKey), join.getStringExtra("GROUP_PRIVATEKEY"))
        assertEquals(listOf("Hikers", contact.publicKey), listOf(join.getStringExtra("GROUP_NAME"), join.getStringExtra("INVITER")))
    }

    /** Stores [count] texts m0, m1, … from [contact], oldest first. */
    private fun storeTexts(contact: ContactEntity, count: Int) = runBlocking(Dispatchers.IO) {
        val peerPublic = Numeric.hexToBytes(contact.publicKey)
        repeat(count) {
            val data = Numeric.toHexString(ChatMessageUtils.encrypt(peerPublic, me.privateKey, "m$it".toByteArray()))
            InjectorUtils.provideMessageRepository().insertMessage(MessageEntity(contact.sessionID, ChatMessageType.TEXT, data, false, 0,
                true, Calendar.getInstance().apply { timeInMillis = 1_000_000L * (it + 1) }, "h$it", 1))
        }
    }

    /** A stranger's chat opens on its history, each text once, under the warning that links to adding the stranger. */
    @Test
    fun aStrangersChatOpensOnItsHistory() {
        val eve = runBlocking { InjectorUtils.provideContactRepository().createContact(ContactEntity(Numeric.toHexString(ECKeyPair.generate().publicKey), "Eve", stranger = true)) }
        storeTexts(eve, 5)
        repeat(3) {
            val activity = openChat(eve)
            waitFor { activity.rows() == 5 }
            assertEquals((0 until 5).map { "m$it" }, activity.chatViewModel.messages.map { it.textMessage })
            val warning = activity.findViewById<View>(R.id.cwViewStranger).findViewById<TextView>(R.id.tvWarning)
            waitFor { warning.text.toString() == "This person is not in your contacts. Add to contacts to chat safely." }
        }
    }

    /** Pages of 30: the older messages load when the list is scrolled to the top. */
    @Test
    fun olderHistoryLoadsAtTheTop() {
        storeTexts(contact, 35)
        val activity = openChat()
        assertEquals(30, activity.rows())
        assertEquals("m34", activity.chatViewModel.messages.last().textMessage)
        activity.findViewById<RecyclerView>(R.id.rvMessage).scrollToPosition(0)
        waitFor { activity.rows() == 35 }
        assertEquals((0 until 35).map { "m$it" }, activity.chatViewModel.messages.map { it.textMessage })
    }

    /** Texts sent while the server is down are each stored and marked failed at once; once the server is back,
     *  resend delivers one. */
    @Test
    fun aSendWhileTheServerIsDownFailsAndResendDelivers() {
        val activity = openChat()
        (IMSClientBootstrap.instance.client as NettyTcpClient).reconnectInterval = 200
        serverDown()
        activity.sendText("are you there")
        activity.sendText("hello?")
        waitFor { (0..1).all { activity.row(it)?.findViewById<View>(R.id.rlResend)?.isShown == true } }

        serverBack()
        activity.resend(0)
        val text = ChatProto.Text.parseFrom(peer.next("renvonex.Text").data)
        assertEquals("are you there", String(peer.open(text.content)))
        waitFor { activity.row(0)?.findViewById<View>(R.id.ivServiceReceived)?.isShown == true }
    }
}
