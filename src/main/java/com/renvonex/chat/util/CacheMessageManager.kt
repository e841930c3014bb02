/*
 * Pulls the messages the server cached while the account was offline, one page of up to 300 per
 * request. startSync takes each response, splits it into chat and group-control messages, creates
 * stranger contacts for unknown senders, stores the chat messages and updates each session's last
 * message and unread count, then hands control messages to GroupControlHandler. The newest time in
 * the page is saved under cache_message_<pk>, and unless the sync has finished, the next page is
 * requested with a raised roundId from just after that time. The contacts cache and both message
 * lists are reused from page to page.
 */
package com.renvonex.chat.util

import android.os.Build
import com.renvonex.chat.MyApplication
import com.renvonex.chat.bean.NewMultiMessagesEvent
import com.renvonex.chat.constant.InjectorUtils
import com.renvonex.chat.db.contact.ContactEntity
import com.renvonex.chat.db.message.ChatMessageType
import com.renvonex.chat.db.message.MessageEntity
import com.renvonex.chat.db.session.LastMessage
import com.renvonex.chat.db.session.UpdateLastMessage
import com.renvonex.chat.db.session.updateLastMessage
import com.renvonex.chat.db.session.updateStrangerSession
import com.renvonex.chat.db.contact.getAllContactDirect
import androidx.lifecycle.LifecycleOwner
import com.renvonex.chat.im.IMSClientBootstrap
import com.renvonex.chat.im.handler.GroupControlHandler
import com.renvonex.chat.proto.ChatProto
import com.renvonex.chat.proto.NetMessageProto.CacheMsgReq
import com.renvonex.chat.proto.NetMessageProto.CacheMsgRsp
import com.renvonex.chat.proto.NetMessageProto.NetMsg
import org.greenrobot.eventbus.EventBus
import java.util.Calendar
import java.util.stream.Collectors

class CacheMessageManager : FCacheMessageManager() {

    private val messageRepository by lazy {
        InjectorUtils.provideMessageRepository()
    }

    private val contactRepository by lazy {
        InjectorUtils.provideContactRepository()
    }

    private val sessionRepository by lazy {
        InjectorUtils.provideSessionRepository()
    }

    /**
     * Read once on first access; throws if no account is loaded at that moment.
     */
    val myPublicKey: String by lazy {
        MyApplication.instance.accountLiveData.value!!.publicKey
    }

    /**
     * Contacts cache shared by searchStrangers, messageAddSessionID and startSync: reloaded from
     * the database on each page when that load returns rows, and extended with newly created
     * strangers.
     */
    private val contacts = mutableListOf<ContactEntity>()
    private val chatMessages = mutableListOf<NetMsg>()
    private val controlMessages = mutableListOf<NetMsg>()

    /**
     * A response is processed only when its roundId equals this value; it is raised before each
     * follow-up request.
     */
    var roundId: Int = 0

    /**
     * Once set, startSync requests no further page.
     */
    var syncFinished: Boolean = false

    // Messages sent after this moment end the sync
    private var timeLimit = Calendar.getInstance().timeInMillis + 10000

    /**
     * Creates stranger contacts for every sender key, and every key the user sent to, that has no
     * contact yet, so that messageAddSessionID can map them to a session.
     */
    private suspend fun searchStrangers(
        messagesByKey: Map<String, List<NetMsg>>,
        extraMessagesByKey: Map<String, List<NetMsg>>?
    ) {
        val keys = mutableListOf<String>()
        messagesByKey.keys.forEach {
            // Messages sent by the user are grouped under the user's own key, which needs no
            // contact.
            if (it == myPublicKey) {
            } else if (keys.contains(it)) {
            } else {
                val find = contacts.firstOrNull() { contactEntity ->
                    contactEntity.publicKey == it
                }
                if (find == null) {
                    keys.add(it)
                }
            }
        }
        // Recipient keys of the user's own messages can repeat sender keys already collected, so
        // duplicates are skipped.
        if (extraMessagesByKey != null) {
            extraMessagesByKey.keys.forEach {
                if (keys.contains(it)) {
                } else {
                    val find = contacts.find { contactEntity ->
                        contactEntity.publicKey == it
                    }
                    if (find == null) {
                        keys.add(it)
                    }
                }
            }
        }
        keys.forEach {
            try {
                // The nickname is the first 12 characters of the key; a key shorter than 12 makes
                // substring throw, and that key gets no contact.
                val nickname = it.substring(0, 12)
                val contact = ContactEntity(
                    it,
                    nickname,
                    blacklist = false,
                    stranger = true
                )
                // Only a contact the repository returns is cached; a null result leaves the key
                // without a session.
                contactRepository.createContact(contact)?.run {
                    contacts.add(this)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Turns the grouped network messages into MessageEntity rows, stores them, and returns the
     * stored ones grouped by sessionID.
     */
    private suspend fun messageAddSessionID(
        messagesByKey: Map<String, List<NetMsg>>,
        extraMessagesByKey: Map<String, List<NetMsg>>?
    ): Map<Long, List<MessageEntity>> {

        val messages = mutableListOf<MessageEntity>()

        // msgFrom is false for received messages and true for the user's own; keys without a
        // contact, or with a blacklisted one, are dropped.
        fun putMsg(it: Map.Entry<String, List<NetMsg>>, msgFrom: Boolean) {
            val find = contacts.find { contactEntity ->
                contactEntity.publicKey == it.key
            }
            if (find == null || find.blacklist) {
               return
            } else {
                it.value.forEach {
                    when (it.name) {
                        "renvonex.Text" -> {
                            val dbMsg = MessageEntity(
                                find.sessionID,
                                ChatMessageType.TEXT,
                                Numeric.toHexString(
                                    ChatProto.Text.parseFrom(it.data).content.toByteArray() ?: byteArrayOf()
                                ),
                                false,
                                0,
                                msgFrom,
                                Calendar.getInstance().apply {
                                    timeInMillis = it.head.msgTime
                                },
                                hash(it.head.signature.toByteArray()),
                                1
                            )
                            messages.add(dbMsg)
                        }
                        "renvonex.Image" -> {
                            val dbMsg = MessageEntity(
                                find.sessionID,
                                ChatMessageType.IMAGE,
                                Numeric.toHexString(
                                    ChatProto.Image.parseFrom(it.data).toByteArray()
                                ),
                                false,
                                0,
                                msgFrom,
                                Calendar.getInstance().apply {
                                    timeInMillis = it.head.msgTime
                                },
                                hash(it.head.signature.toByteArray()),
                                1
                            ).apply {
                                // Only image messages copy the hash into signHash.
                                this.signHash = this.hash
                            }
                            messages.add(dbMsg)
                        }
                        "renvonex.Audio" -> {
                            val dbMsg = MessageEntity(
                                find.sessionID,
                                ChatMessageType.Audio,
                                Numeric.toHexString(
                                    ChatProto.Audio.parseFrom(it.data).content.toByteArray() ?: byteArrayOf()
                                ),
                                false,
                                0,
                                msgFrom,
                                Calendar.getInstance().apply {
                                    timeInMillis = it.head.msgTime
                                },
                                hash(it.head.signature.toByteArray()),
                                1
                            )
                            messages.add(dbMsg)
                        }
                        "renvonex.GroupInvite" -> {
                            val dbMsg = MessageEntity(
                                find.sessionID,
                                ChatMessageType.GROUP_INVITE,
                                Numeric.toHexString(
                                    it.data.toByteArray()
                                ),
                                false,
                                0,
                                msgFrom,
                                Calendar.getInstance().apply {
                                    timeInMillis = it.head.msgTime
                                },
                                hash(it.head.signature.toByteArray()),
                                1
                            )
                            messages.add(dbMsg)
                        }
                    }
                }
            }
        }

        // The user's own key is skipped here because those messages arrive, grouped by recipient,
        // through extraMessagesByKey.
        messagesByKey.entries.forEach {
            if (it.key != myPublicKey) {
                putMsg(it, msgFrom = false)
            }
        }

        extraMessagesByKey?.entries?.forEach {
            putMsg(it, msgFrom = true)
        }

        // Sorted oldest first, so each session's list ends with its newest message, which
        // startSync uses as the last message.
        if (messages.size > 1) {
            messages.sortBy {
                it.createTime.timeInMillis
            }
        }

        // Messages that could not be stored are left out of the result
        val errorMessage = mutableListOf<MessageEntity>()
        // Stores newest first; a message whose insert throws is collected so it can be taken out
        // of the result.
        for (i in messages.size - 1 downTo 0) {
            try {
                messageRepository.addMessageAbort(messages[i])
            } catch (e: Exception) {
                errorMessage.add(messages[i])
            }
        }

        messages.removeAll(errorMessage)

        // Both branches keep the sorted order inside each group.
        return if (Build.VERSION.SDK_INT >= 24) {
            messages.stream().collect(Collectors.groupingBy {
                it.sessionID
            })
        } else {
            messages.groupBy {
                it.sessionID
            }
        }
    }

    /**
     * Handles one CacheMsgRsp page and, unless the sync has finished, requests the next one.
     */
    suspend fun startSync(netMsg: NetMsg) {
        // The limit is set again for every page: any message timed more than 10 seconds after this
        // page arrived ends the sync.
        timeLimit = Calendar.getInstance().timeInMillis + 10000
        val cacheMsg = CacheMsgRsp.parseFrom(netMsg.data)

        // Groups messages by sender key (isFrom) or recipient key, as hex without a prefix,
        // matching how myPublicKey and contact keys are compared.
        fun groupByPubKey(list: List<NetMsg>, isFrom: Boolean): Map<String, List<NetMsg>> {
            val resultMap = mutableMapOf<String, MutableList<NetMsg>>()

            list.forEach {
                val key = if (isFrom) {
                    Numeric.toHexString(it.head.fromPubKey.toByteArray())
                } else {
                    Numeric.toHexString(it.head.toPubKey.toByteArray())
                }.run {
                    Numeric.stripHexPrefix(this)
                }
                if (!resultMap.containsKey(key)) {
                    resultMap[key] = mutableListOf()
                }

                (resultMap[key] as MutableList<NetMsg>).add(it)
            }

            return resultMap
        }

        // Drops responses from any round other than the current one.
        if (cacheMsg.roundId.toString() != roundId.toString()) return
        if (cacheMsg.msgsCount <= 0) return
        // Page size is 300 (see sendCacheRequest), so a shorter page is the last one.
        if (cacheMsg.msgsCount < 300) {
            syncFinished = true
        }
        // Each page is handled on its own: the messages of the page before are already stored.
        chatMessages.clear()
        controlMessages.clear()

        cacheMsg.msgsList.forEach {
            // Such a message is neither stored nor handled, but it still counts when the newest
            // page time is taken below.
            if (it.head.msgTime > timeLimit) {
                syncFinished = true
            } else {
                when (it.name) {
                    "renvonex.Text",
                    "renvonex.GroupInvite",
                    "renvonex.Audio",
                    "renvonex.Image" -> chatMessages.add(it)
                    "renvonex.GroupJoinApproved",
                    "renvonex.GroupJoinApproveNotify" -> controlMessages.add(it)
                }
            }

        }

        if (chatMessages.isNotEmpty()) {
            val toMsg = groupByPubKey(chatMessages, true)
            // The user's own messages, regrouped by recipient so they are stored in the
            // recipient's session.
            val fromMsg = toMsg[myPublicKey]?.run {
                if (isNotEmpty()) groupByPubKey(this, false) else null
            }

            val list = contactRepository.getAllContactDirect()
            if (!list.isNullOrEmpty()) {
                contacts.clear()
                contacts.addAll(list)
            }

            // Must run before messageAddSessionID, which drops messages from keys that have no
            // contact.
            searchStrangers(toMsg, fromMsg)
            val msgBySessionId = messageAddSessionID(
                toMsg,
                fromMsg
            )

            EventBus.getDefault().post(NewMultiMessagesEvent(msgBySessionId.keys))

            val sessionIds = mutableListOf<UpdateLastMessage>()
            msgBySessionId.entries.forEach {
                val find = contacts.find { contact ->
                    contact.sessionID == it.key
                }
                // Sessions without a cached contact get no last-message update.
                if (find == null) return@forEach
                // The session under the user's own key never counts unread messages.
                if (find.publicKey == myPublicKey) {
                    sessionIds.add(
                        UpdateLastMessage(
                            lastMessage = LastMessage(msgBySessionId[find.sessionID]!!.last()),
                            unreadCount = 0,
                            id = find.sessionID
                        )
                    )
                } else {
                    sessionIds.add(
                        UpdateLastMessage(
                        lastMessage = LastMessage(msgBySessionId[find.sessionID]!!.last()),
                        unreadCount = msgBySessionId[find.sessionID]?.count { !it.msgFrom } ?: 0,
                        id = find.sessionID
                    ))
                }
            }
            sessionRepository.updateLastMessage(sessionIds)
            sessionRepository.updateStrangerSession()
        }

        controlMessages.forEach {
            GroupControlHandler.instance.handle(it)
        }

        // Newest time across the whole page; the msgsCount check above ensures that first() has an
        // element.
        val cacheMsgTime = cacheMsg.msgsList.sortedByDescending {
            it.head.msgTime
        }.first().head.msgTime

        // Ends startSync without saving or requesting more when the account is gone.
        SPUtil<Long>("cache_message_${MyApplication.instance.accountLiveData.value?.publicKey ?: return}").put(
            cacheMsgTime
        )

        if (!syncFinished && MyApplication.instance.accountLiveData.value != null) {
            // The next page starts 1 ms after the newest one, e.g. a newest time of 1000 asks from
            // 1001.
            sendCacheRequest(++roundId, cacheMsgTime + 1)
        }
    }

    companion object {
        /**
         * Starts the sync of the messages cached while offline: just after the newest one that an
         * earlier sync stored (SP cache_message_<pk>), else from the newest stored message.
         */
        fun loadCacheMessage(owner: LifecycleOwner) {
            // Without an account nothing is requested.
            val publicKey = MyApplication.instance.accountLiveData.value?.publicKey ?: return
            val syncedTime = SPUtil<Long>("cache_message_$publicKey").get(0L)
            if (syncedTime > 0) {
                sendCacheRequest(0, syncedTime + 1)
            } else {
                // With no saved sync time, the newest stored message is observed once and
                // LoadCacheMessageObserver sends the request.
                val lastMessage = InjectorUtils.provideUserDatabase().messageDao().getLastLiveMessage()
                lastMessage.observe(owner, ObserveOnceObserver(lastMessage, LoadCacheMessageObserver))
            }
        }

        /**
         * Requests up to 300 cached messages from the given time, addressed to the user's own
         * public key; an account must be loaded.
         */
        internal fun sendCacheRequest(rid: Int, time: Long) {
            val cacheMsgRequest = CacheMsgReq.newBuilder().apply {
                roundId = rid
                this.time = time
                size = 300
            }

            IMSClientBootstrap.instance.apply {
                sendMessage(
                    Numeric.hexStringToByteArray(MyApplication.instance.accountLiveData.value!!.publicKey),
                    byteArrayOf(),
                    "renvonex.CacheMsgReq",
                    cacheMsgRequest.build().toByteString(),
                    true
                )
            }
        }
    }
}
