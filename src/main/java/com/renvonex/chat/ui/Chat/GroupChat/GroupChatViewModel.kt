/*
 * Runs a group chat screen. It keeps the list of shown messages and feeds it to the adapter, loads
 * pages of stored group messages, and asks the IM server for members or missing history when a
 * stored page has gaps. Outgoing text and audio are saved under a local hash, shown through a
 * callback, encrypted and sent, then saved again with the returned request id. Images are
 * measured, given a random Blake2b id, saved, and passed on for encryption and upload. The views,
 * the adapter and groupWithMembers must be set before loading, and the shown code changes messages
 * on the main dispatcher.
 */
package com.renvonex.chat.ui.Chat.GroupChat

import android.content.Context
import android.graphics.BitmapFactory
import android.media.ExifInterface
import android.os.Environment
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.protobuf.ByteString
import com.renvonex.chat.AudioLibJni
import com.renvonex.chat.MyApplication
import com.renvonex.chat.constant.InjectorUtils
import com.renvonex.chat.db.account.AccountEntity
import com.renvonex.chat.db.contact.ContactEntity
import com.renvonex.chat.db.group_contact.GroupMemberEntity
import com.renvonex.chat.db.group_contact.GroupWithMembers
import com.renvonex.chat.db.group_contact.GroupWithMembersRepository
import com.renvonex.chat.db.message.ChatMessageType
import com.renvonex.chat.db.message.GroupMessageEntity
import com.renvonex.chat.db.message.GroupMessageRepository
import com.renvonex.chat.im.IMSClientBootstrap
import com.renvonex.chat.proto.ChatProto
import com.renvonex.chat.proto.GroupMsgProto
import com.renvonex.chat.ui.view.ChatInput
import com.renvonex.chat.util.ChatMessageUtils
import com.renvonex.chat.util.ImageUtils
import com.renvonex.chat.util.MessageHandleUtils
import com.renvonex.chat.util.Numeric
import com.renvonex.chat.util.crypto.Blake2b
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException
import java.security.SecureRandom
import java.util.Calendar
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.web3j.crypto.Hash
import com.renvonex.chat.ui.Chat.GroupChat.getHistoryMessage as getOlderHistoryMessage
import com.renvonex.chat.util.CompressImageFunction

class GroupChatViewModel : ViewModel() {
    /**
     * Lateinit: the screen must assign these before getAllMessagesInDb or scrollToUnreadMessage
     * touches emptyView, or the access throws.
     */
    lateinit var emptyView: View
    lateinit var chatView: View
    /**
     * Set to true once an unread page is shown; only resetLoadingState sets it back to false.
     */
    var isLoading = false

    /**
     * Each load replaces its list with a copy of messages and then calls notifyDataSetChanged.
     */
    lateinit var chatMessageAdapter: GroupChatMessageAdapter

    val groupMessageRepository by lazy { InjectorUtils.provideGroupMessageRepository() }
    private val groupWithMembersRepository by lazy { InjectorUtils.provideGroupWithMembersRepository() }

    /**
     * Source of the group contact, the members and the self member. Until it has a value,
     * getGroupContact returns null and both send paths return early.
     */
    val groupWithMembers = MutableLiveData<GroupWithMembers>()

    /**
     * The rows on screen. getHistoryMessage appends to the end and scrolls to the last position,
     * so the newest rows sit at the bottom.
     */
    val messages = mutableListOf<MessageWithMember>()

    /**
     * Holds the id of the latest loadEarly server request. historyRequests gathers the ids of
     * ordinary requests, and resetLoadingState clears both.
     */
    var historyRequestId: String? = null
    val historyRequests = mutableListOf<String>()

    /**
     * -1 means unset. loadMessageRange asks the server only when the anchor is above this value,
     * so with oldestLoadedId 40 an anchor of 35 returns the local page as it is.
     */
    var oldestLoadedId: Long = -1

    init {
        // Requires the account to be set before this ViewModel is created. The folder is the 0x hex
        // SHA-256 of the public key bytes, as BaseChatActivity.chatImageDir names it.
        val account = MyApplication.instance.accountLiveData.value!!
        // The hex key is parsed to bytes before hashing, so the name comes from the raw key bytes,
        // not from its text.
        val folderName = Numeric.toHexString(Hash.sha256(Numeric.hexStringToByteArray(account.publicKey)), withPrefix = true)
        val filePath =
            Environment.getExternalStorageDirectory().absolutePath + "/renvonex/$folderName/chat/img"
        // mkdirs also makes missing parents. Its false result, returned when the folder already
        // exists, is ignored.
        File(filePath).mkdirs()
    }

    override fun onCleared() {
        // Stops every coroutine launched from viewModelScope, including pending loads and updates,
        // so none of them touches the views afterwards.
        viewModelScope.cancel()
    }

    fun getGroupContact(): ContactEntity? {
        return groupWithMembers.value?.groupContact
    }

    /**
     * The JvmName keeps these getters from clashing with getGroupMembers() and getSelfMember(),
     * which would otherwise compile to the same JVM signatures.
     */
    @get:JvmName("groupMembersValue") val groupMembers get() = getGroupMembers()
    @get:JvmName("selfMemberValue") val selfMember get() = getSelfMember()

    /**
     * Asks the group for its member list; the reply updates the stored members.
     */
    suspend fun syncGroupInfo(contactID: Int) {
        // An unknown group id returns without sending anything. The request body is an empty
        // GroupGetMemberReq.
        val group = groupWithMembersRepository.getGroupContactByIDDirect(contactID) ?: return
        IMSClientBootstrap.instance.sendMessage(
            Numeric.hexToBytes(MyApplication.instance.accountLiveData.value!!.publicKey),
            Numeric.hexToBytes(group.publicKey),
            "renvonex.GroupGetMemberReq",
            GroupMsgProto.GroupGetMemberReq.newBuilder().build().toByteString()
        )
    }

    /**
     * With no anchor the newest page is loaded and shown at the bottom; with one, the page older
     * than it goes to the front.
     */
    fun loadHistoryMessage(groupContact: ContactEntity, messageId: Long?, layoutManager: LinearLayoutManager? = null) {
        if (messageId == null) {
            // The anchor sits above every stored server id. The -1 keeps serverMsgID + 1 in
            // loadMessageRange at Long.MAX_VALUE instead of overflowing.
            getHistoryMessage(groupContact, Long.MAX_VALUE - 1, layoutManager)
        } else {
            // Calls the top-level getHistoryMessage through its import alias. Without the alias,
            // the member getHistoryMessage of this class would win the name lookup.
            viewModelScope.launch(Dispatchers.IO) { getOlderHistoryMessage(groupContact, messageId, layoutManager) }
        }
    }

    /**
     * The first load: to the unread message when there is one (its id is not -1), else the newest page.
     */
    fun loadHistoryMessage(groupContact: ContactEntity, messageId: Long?, unread: Triple<Long, LinearLayoutManager, () -> Unit>) {
        if (unread.first != -1L) {
            // unread.first is the unread server id and becomes the anchor. The callback in
            // unread.third runs whether or not a page arrives.
            scrollToUnreadMessage(unread.first, unread.second, unread.third)
        } else {
            loadHistoryMessage(groupContact, messageId, unread.second)
        }
    }

    /**
     * Shows the newest stored page when the database has a whole one; false sends the caller to loadMessageRange.
     */
    suspend fun getAllMessagesInDb(groupContact: ContactEntity, unreadMessageId: Long, layoutManager: LinearLayoutManager): Boolean {
        // Already shown: a later emission of the group (a member change) loads nothing again.
        if (messages.isNotEmpty()) return true
        // An unread anchor leaves the first load to scrollToUnreadMessage.
        if (unreadMessageId != -1L) return false
        // Deleted rows are dropped after the query, so a page of 15 with 2 deleted has 13 rows and
        // fails isWhole.
        val stored = groupMessageRepository.queryMessages(groupContact.sessionID, 15, Long.MAX_VALUE - 1).filter { !it.delete }
        // A page that isWhole fails is asked of the server while the IM link is up, as loadMessageRange does.
        val connected = MyApplication.instance.unreadCountLiveData.value == 1
        // Offline, any non-empty page is shown even if it has gaps.
        if (stored.isEmpty() || connected && !isWhole(stored)) return false
        val shown = toMessagesWithMembers(groupContact, stored)
        // The adapter and the views are touched only on the main thread.
        withContext(Dispatchers.Main) {
            // Two quick emissions both read the page; the first to get here shows it.
            if (messages.isNotEmpty()) return@withContext
            messages.addAll(shown)
            chatMessageAdapter.messages = ArrayList(messages)
            chatMessageAdapter.notifyDataSetChanged()
            emptyView.visibility = View.GONE
            // Scrolls to the last row, the newest message.
            layoutManager.scrollToPosition(messages.size - 1)
        }
        return true
    }

    /** A stored page that needs no server: not empty, 15 rows, and no gap in their server ids. */
    private fun isWhole(page: List<GroupMessageEntity>) =
        page.isNotEmpty() && page.size >= 15 && page[page.size - 1].serverMsgID - page[0].serverMsgID <= 14

    /** The rows of [page] not shown yet, matched by msg_id. */
    fun notShown(page: List<MessageWithMember>) = page.filter { messages.none { shown -> shown.groupMessage.msgID == it.groupMessage.msgID } }

    /** Stored messages with their senders, control lines worded and the rest decrypted. */
    private suspend fun toMessagesWithMembers(groupContact: ContactEntity, stored: List<GroupMessageEntity>): MutableList<MessageWithMember> {
        // Each row's sender is looked up on IO, one row at a time.
        val shown = stored.map { getMessageWithMemberFromMessage(groupContact, it) }.toMutableList()
        // Decryption happens only when both the members and the encrypted group key are present;
        // otherwise the rows come back as stored. A null self member is passed as a type other
        // than 0.
        getGroupMembers()?.let { members ->
            groupContact.encryptedGroupPrivateKey?.let { key ->
                MessageHandleUtils.handleMessages(shown, key, getSelfMember()?.type == 0, members.toMutableList())
            }
        }
        return shown
    }

    /** A message that came while the chat is open, worded or decrypted as a loaded page is. */
    suspend fun toMessageWithMember(groupContact: ContactEntity, message: GroupMessageEntity) =
        toMessagesWithMembers(groupContact, listOf(message))[0]

    fun resetLoadingState(groupContact: ContactEntity) {
        // Puts back the state from before any history load, so any anchor above -1 may ask the
        // server again and earlier request ids are forgotten.
        oldestLoadedId = -1
        historyRequests.clear()
        historyRequestId = null
        isLoading = false
    }

    suspend fun insertHistoryMessages(contact: ContactEntity, rsp: GroupMsgProto.GroupGetMsgRsp, layoutManager: LinearLayoutManager) {
        // Runs InsertHistoryMessagesLambda with viewModelScope as its scope.
        InsertHistoryMessagesLambda(contact, this, rsp, layoutManager)(viewModelScope)
    }

    fun getGroupMembers(): List<GroupMemberEntity>? {
        return groupWithMembers.value?.members
    }

    /**
     * Compares keys with an optional leading "0x" stripped from both sides, so "0xab12" matches
     * "ab12". The match is case-sensitive, so "AB12" does not match "ab12". A member with a null
     * key throws.
     */
    fun getSelfMember(): GroupMemberEntity? {
        val members = groupWithMembers.value
        if (members != null) {
            for (groupMember in members.members) {
                var publicKey = groupMember.publicKey!!
                if (publicKey.length > 1 && publicKey[0] == '0' && publicKey[1] == 'x') {
                    publicKey = publicKey.substring(2)
                }
                var account = MyApplication.instance.accountLiveData.value!!.publicKey!!
                if (account.length > 1 && account[0] == '0' && account[1] == 'x') {
                    account = account.substring(2)
                }
                if (publicKey == account) {
                    return groupMember
                }
            }
        }
        return null
    }

    suspend fun loadMessageRange(
        groupContact: ContactEntity,
        serverMsgID: Long
    ): List<MessageWithMember>? {
        // Fetches up to 15 rows, with the anchor as queryMessages interprets it.
        val result =
            groupMessageRepository.queryMessages(groupContact.sessionID, 15, serverMsgID).toMutableList()
        // When dismiss is nonzero, the server is never asked, and rows whose server id is already
        // shown are dropped along with deleted rows. When dismiss is 0, only deleted rows are
        // dropped.
        val useCache = (groupContact.dismiss == 0)
        // Takes a copy on Main so that the filter on IO reads a fixed list.
        val shownNow = withContext(Dispatchers.Main) { messages.toList() }
        val filtered = result.filter {
            if (!useCache) {
                if (it.delete) {
                    return@filter false
                } else {
                    shownNow.forEach { msg ->
                        if (msg.groupMessage.serverMsgID == it.serverMsgID) {
                            return@filter false
                        }
                    }
                }
            } else {
                if (it.delete) {
                    return@filter false
                }
            }
            return@filter true
        }.toMutableList()
        try {
            if(messages.size > 0) {
                val newestServerMsgID = messages[0].groupMessage.serverMsgID
            }
            "result " + result.size
            val lastServerMsgID = result[result.size-1].serverMsgID
            val firstServerMsgID = result[0].serverMsgID
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (useCache) {
            // 1. empty message
            // 2. not enough messages
            // 3. messages are not continuous
            if (!isWhole(result) && serverMsgID > oldestLoadedId) {
                // The request is sent only while the IM link is up (1); otherwise the local page
                // is returned as is.
                val connected = MyApplication.instance.unreadCountLiveData.value!!
                if (connected == 1) {
                    // load from server
                    val reqBuilder = GroupMsgProto.GroupGetMsgReq.newBuilder()
                    // Asks for ids from 0 up to one above the anchor, at most 30 of them. Anchor
                    // 50 gives begin 0 and end 51.
                    reqBuilder.setBeginId(0)
                    reqBuilder.setEndId(serverMsgID+1)
                    reqBuilder.setCount(30)
                    val beginId = reqBuilder.getBeginId()
                    val endId = reqBuilder.getEndId()
                    val requestID = IMSClientBootstrap.instance
                        .sendMessage(
                            Numeric.hexStringToByteArray(MyApplication.instance.accountLiveData.value!!.publicKey),
                            Numeric.hexStringToByteArray(groupContact.publicKey),
                            "renvonex.GroupGetMsgReq",
                            reqBuilder.build().toByteString()
                        )
                    // Null makes getHistoryMessage add nothing now.
                    return null
                }
            }
        }

        // These rows are not decrypted here, unlike in loadHistoryMessages and
        // toMessagesWithMembers.
        filtered.map {
            getMessageWithMemberFromMessage(groupContact, it)
        }.let {
            return it
        }
    }

    suspend fun loadHistoryMessages(
        groupContact: ContactEntity,
        serverMsgID: Long,
        loadEarly: Boolean = false,
        fromServer: Boolean = true
    ): List<MessageWithMember>? {
        val messages = groupMessageRepository.loadMessagesHistory(groupContact.sessionID, 15, serverMsgID)
            .toMutableList().apply {
                // 1. empty message
                // 2. messages are not continuous or not enough
                if (fromServer) {
                    // Same gap rule as loadMessageRange: fewer than 15 rows or an id span above 14
                    // triggers a server load.
                    val goServer = !isWhole(this)
                    if (goServer) {
                        // load from server
                        val reqBuilder = GroupMsgProto.GroupGetMsgReq.newBuilder()
                        // Reads forward from the anchor: anchor 200 asks for 200 to 230, count 30.
                        // loadMessageRange reads backward from 0.
                        reqBuilder.setBeginId(serverMsgID)
                        reqBuilder.setEndId(serverMsgID + 30)
                        reqBuilder.setCount(30)
                        val beginId = reqBuilder.getBeginId()
                        val endId = reqBuilder.getEndId()
                        val requestID = IMSClientBootstrap.instance
                            .sendMessage(
                                Numeric.hexStringToByteArray(MyApplication.instance.accountLiveData.value!!.publicKey),
                                Numeric.hexStringToByteArray(groupContact.publicKey),
                                "renvonex.GroupGetMsgReq",
                                reqBuilder.build().toByteString()
                            )
                        // Ordinary history requests accumulate in historyRequests; a loadEarly
                        // request replaces historyRequestId, so only the latest one is kept.
                        if (!loadEarly) {
                            historyRequests.add(requestID)
                            "historyFromTop $historyRequests"
                        } else {
                            historyRequestId = requestID
                        }
                        // No page is returned while the server is asked.
                        return null
                    }
                }
            }
        // A loadEarly page is kept whole, deleted rows included. Ordinary loads drop deleted rows
        // and rows whose server id is already shown.
        return ((if (!loadEarly) messages.filter {
            if (it.delete) {
                return@filter false
            } else {
                this@GroupChatViewModel.messages.forEach { msg ->
                    if (msg.groupMessage.serverMsgID == it.serverMsgID) {
                        return@filter false
                    }
                }
            }
            return@filter true
        } else messages).map {
            getMessageWithMemberFromMessage(groupContact, it)
        } as MutableList<MessageWithMember>).apply {
            getGroupMembers()?.let { groupMembers ->
                groupContact.encryptedGroupPrivateKey?.let { groupPrivateKey ->
                    MessageHandleUtils.handleMessages(this, groupPrivateKey, getSelfMember()!!.type == 0, groupMembers.toMutableList())
                }
            }
        }
    }

    suspend fun sendImageMessage(
        context: Context,
        filePath: String,
        delete: Boolean,
        sendNewMessage: (MessageWithMember) -> Unit
    ) {
        // Without a group or an existing file, nothing is saved or sent.
        val groupContact = getGroupContact() ?: return
        val imageFile = File(filePath)
        if (!imageFile.exists()) {
            return
        }
        val path = imageFile.absolutePath

        // gifs larger than 10 MB are not sent
        if (path.endsWith("gif") && imageFile.length() > 1024 * 1024 * 10) {
            withContext(Dispatchers.Main) {
                showImageTooLargeToast()
            }
            return
        }
        GroupMessageEntity(
            sessionID = groupContact.sessionID,
            publicKey = getSelfMember()!!.publicKey,
            msgType = ChatMessageType.IMAGE,
            msgData = "",
            msgFrom = true,
            msgAudioRead = true,
            createTime = Calendar.getInstance()
        ).apply {

            val options = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }

            // Only the bounds are read and no pixels are decoded; outWidth and outHeight carry the
            // stored size.
            BitmapFactory.decodeFile(filePath, options)
            var digree: Int
            val exif: ExifInterface
            try {
                exif = ExifInterface(filePath)
                digree = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL
                )
            } catch (e: IOException) {
                e.printStackTrace()
                digree = ExifInterface.ORIENTATION_NORMAL
            }
            val width: Int
            val height: Int
            // A 4000x3000 image tagged ROTATE_90 is sent as 3000x4000, so the sizes match the
            // shown orientation. Other tags keep the stored size.
            when (digree) {
                ExifInterface.ORIENTATION_ROTATE_90, ExifInterface.ORIENTATION_ROTATE_270 -> {
                    width = options.outHeight
                    height = options.outWidth
                }
                else -> {
                    width = options.outWidth
                    height = options.outHeight
                }
            }
            // The id hashes 32 random bytes plus the Calendar text, so two sends of the same file
            // get different ids.
            val blake2b = Blake2b()
            val random = SecureRandom()
            val rb = ByteArray(32)
            random.nextBytes(rb)
            blake2b.update(rb)
            blake2b?.update(Calendar.getInstance().toString().toByteArray())
            val hash = blake2b.hexDigest
            this.hash = hash
            var imageMessage = ChatProto.Image.newBuilder()
            imageMessage.setId(hash)
            imageMessage.setWidth(width)
            imageMessage.setHeight(height)
            val byteArray = imageMessage.build().toByteArray()
            // Before upload, msgData holds the hex Image proto with the id, width and height.
            // Saving now gives the row a local msgID.
            msgData = Numeric.toHexString(byteArray)
            msgID = groupMessageRepository.insertMessage(this)

            // Encrypts the bytes to the chat's image folder, uploads them and shows the message.
            val sendImage: (File) -> Unit = {
                EncryptAndUploadImage(this, imageMessage, imageFile, groupContact, hash, this@GroupChatViewModel, delete, sendNewMessage, context)
                    .readImageFileAndHandle(it)
            }

            // A gif is sent uncompressed on Main. Other images are compressed on io and only the
            // first result file is sent; a failure is only printed.
            if (path.endsWith("gif")) {
                withContext(Dispatchers.Main) {
                    sendImage(imageFile)
                }
            } else {
                Flowable.just<String>(filePath)
                    .subscribeOn(Schedulers.io())
                    .map(CompressImageFunction(context))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ compressedFiles ->
                        compressedFiles.firstOrNull()?.let { sendImage(it) }
                    }, { e -> e.printStackTrace() })
            }
        }
    }

    suspend fun sendMessage(
        msgData: ByteArray,
        msgType: ChatMessageType,
        isOnline: Boolean,
        atAll: Boolean,
        atMembers: List<ChatInput.AtMember>,
        sendNewMessage: suspend (MessageWithMember) -> Unit
    ) {
        val groupContact = getGroupContact() ?: return
        // Keys a, b and c become "a,b,c" with no trailing comma; an empty list gives "".
        val send = GroupMessageEntity(
            sessionID = groupContact.sessionID,
            publicKey = MyApplication.instance.accountLiveData.value!!.publicKey,
            msgType = msgType,
            msgData = "",
            msgFrom = true,
            msgAudioRead = true,
            createTime = Calendar.getInstance(),
            // A local id until the signed hash replaces it, so a second send finds no row of its own.
            hash = UUID.randomUUID().toString(),
            atAll = atAll,
            atMembers = atMembers.foldIndexed("") { idx, acc, it ->
                "${acc}${it.publicKey}${if (idx == atMembers.size - 1) "" else ","}"
            }
        ).apply {
            // Only TEXT and Audio fill a plain field; other types keep only msgData.
            when (msgType) {
                ChatMessageType.TEXT -> {
                    textMessage = String(msgData, Charsets.UTF_8)
                }
                ChatMessageType.Audio -> {
                    audioMessage = msgData
                }
                else -> {
                }
            }
            if (!isOnline) {
                // An offline send is saved with serverReceiveStatus 2 already set.
                serverReceiveStatus = 2
            }
            // The first save gives the row its msgID. The message is then shown through
            // sendNewMessage before encryption starts.
            val returnId = groupMessageRepository.insertMessage(this@apply)
            msgID = returnId
        }
        sendNewMessage(MessageWithMember(send, getSelfMember()!!))
        // The data is encrypted with the group public key and the account private key. Audio is
        // first encoded by AudioLibJni with 0 as its first argument.
        ChatMessageUtils.encrypt(
            Numeric.hexStringToByteArray(groupContact.publicKey),
            MyApplication.instance.accountLiveData.value!!.privateKey,
            if (msgType == ChatMessageType.Audio) AudioLibJni().EncodeAudio(0, msgData) else msgData
        ).let { encrypted ->
            send.msgData = Numeric.toHexString(encrypted, withPrefix = false)
        }

        if (isOnline) {
            // The returned string is the request id from sendMessage, or "".
            val json = buildMessagePayload(send, MyApplication.instance.accountLiveData.value!!)
            // An empty result (no group, unsupported type or no request id) keeps the local id and
            // skips the second save.
            if (json.isNotEmpty()) {
                send.hash = json
                // Writes the row again under its msgID, now with the encrypted data and the
                // request id as its hash.
                groupMessageRepository.insertMessage(send)
            }
        } else {
            // Offline, the row keeps its UUID hash and gains the encrypted data.
            groupMessageRepository.insertMessage(send)
        }
    }

    suspend fun getMessageWithMemberFromMessage(
        contact: ContactEntity,
        message: GroupMessageEntity
    ): MessageWithMember {
        // The member lookup runs on IO whatever the caller's dispatcher.
        return withContext(Dispatchers.IO) {
            GetMessageWithMemberFromMessage(message, contact)(this)
        }
    }

    fun getHistoryMessage(
        groupContact: ContactEntity,
        serverMsgID: Long,
        layoutManager: LinearLayoutManager? = null
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // A null result, meaning the server was asked, ends the load silently.
            val history = loadMessageRange(groupContact, serverMsgID) ?: return@launch
            withContext(Dispatchers.Main) {
                messages.addAll(history)
                chatMessageAdapter.messages = ArrayList(messages)
                chatMessageAdapter.notifyDataSetChanged()
                layoutManager?.scrollToPosition(messages.size - 1)
            }
        }
    }

    fun scrollToUnreadMessage(serverMsgID: Long, layoutManager: LinearLayoutManager, callback: () -> Unit) {
        getGroupContact()?.let { groupContact ->
            viewModelScope.launch(Dispatchers.IO) {
                // loadEarly makes any server request replace historyRequestId.
                val unread = loadHistoryMessages(groupContact, serverMsgID, loadEarly = true)
                withContext(Dispatchers.Main) {
                    if (unread != null) {
                        // The unread page replaces what is shown, as insertToUnreadMessageLocation does.
                        messages.clear()
                        messages.addAll(unread)
                        chatMessageAdapter.messages = ArrayList(messages)
                        isLoading = true
                        emptyView.visibility = View.GONE
                        chatMessageAdapter.notifyDataSetChanged()
                        // Position 0 puts the first row of the unread page at the top.
                        layoutManager.scrollToPosition(0)
                    }
                    callback()
                }
            }
        } ?: run {
            // The callback also runs when there is no group.
            callback()
        }
    }

    fun buildMessagePayload(
        message: GroupMessageEntity,
        fromContact: AccountEntity
    ): String {
        // Without a group, nothing is sent and the empty string tells sendMessage to skip its
        // second save.
        val groupContact = getGroupContact() ?: return ""
        return when (message.msgType) {
            ChatMessageType.TEXT -> {
                val grouptext = GroupMsgProto.GroupText.newBuilder()
                val msgData = Numeric.hexStringToByteArray(message.msgData)
                grouptext.setContent(ByteString.copyFrom(msgData))
                grouptext.setAtAll(message.atAll)

                // "a,,b" yields a and b. Any exception while parsing leaves the message with no
                // mentions instead of failing the send.
                grouptext.addAllAtMembers(
                    try {
                        if (message.atMembers.isNotBlank()) {
                            message.atMembers.split(",").mapNotNull {
                                if (it.isNotBlank())
                                    ByteString.copyFrom(Numeric.hexStringToByteArray(it))
                                else
                                    null
                            }
                        } else {
                            emptyList()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        emptyList<ByteString>()
                    }
                )

                // The request id from sendMessage becomes the when's value; a null id turns into
                // "" through the elvis below.
                IMSClientBootstrap.instance
                    .sendMessage(
                        Numeric.hexStringToByteArray(fromContact.publicKey),
                        Numeric.hexStringToByteArray(groupContact.publicKey),
                        "renvonex.GroupText",
                        grouptext.build().toByteString()
                    )
            }
            ChatMessageType.Audio -> {
                val groupAudio = GroupMsgProto.GroupAudio.newBuilder()
                val msgData = Numeric.hexStringToByteArray(message.msgData)
                groupAudio.setContent(ByteString.copyFrom(msgData))

                IMSClientBootstrap.instance
                    .sendMessage(
                        Numeric.hexStringToByteArray(fromContact.publicKey),
                        Numeric.hexStringToByteArray(groupContact.publicKey),
                        "renvonex.GroupAudio",
                        groupAudio.build().toByteString()
                    )
            }
            else -> return ""
        } ?: ""
    }

    fun updateMessage(messageEntity: GroupMessageEntity) {
        // Runs without waiting on IO; the caller is not told when it is done, and onCleared
        // cancels it.
        viewModelScope.launch(Dispatchers.IO) {
            groupMessageRepository.updateMessage(messageEntity)
        }
    }

    companion object
}
