/*
 * Implements MessageDao by running SQL on the `message` and `session` tables through the
 * RoomDatabase helpers, and turns cursor rows into MessageEntity with readMessage. Operations that
 * change more than one thing (saving a sent message, storing a received net message, clearing a
 * session) run inside db.transaction, so a session's last message and unread state change together
 * with its messages. insert and updateMessage share one column list and one value order, which
 * keeps them in step.
 */
package com.renvonex.chat.db.message

import android.database.Cursor
import androidx.lifecycle.LiveData
import androidx.room.RoomDatabase
import com.renvonex.chat.db.Converters
import com.renvonex.chat.db.contact.ContactDao_Impl
import com.renvonex.chat.db.contact.ContactEntity
import com.renvonex.chat.MyApplication
import com.renvonex.chat.db.putLastMessage
import com.renvonex.chat.proto.ChatProto
import com.renvonex.chat.proto.NetMessageProto.NetMsg
import com.renvonex.chat.util.Numeric
import java.security.MessageDigest
import java.util.Calendar
import com.renvonex.chat.db.bool
import com.renvonex.chat.db.calendar
import com.renvonex.chat.db.insert
import com.renvonex.chat.db.int
import com.renvonex.chat.db.liveOne
import com.renvonex.chat.db.long
import com.renvonex.chat.db.queryList
import com.renvonex.chat.db.queryOne
import com.renvonex.chat.db.str
import com.renvonex.chat.db.transaction
import com.renvonex.chat.db.write

/**
 * The cast of liveOne's result in getMessageLiveData is unchecked, and this suppresses its
 * warning.
 */
@Suppress("UNCHECKED_CAST")
class MessageDao_Impl(private val db: RoomDatabase) : MessageDao {
    /**
     * Incoming messages look up and add their sender's contact through this DAO, which uses the
     * same database.
     */
    private val contacts = ContactDao_Impl(db)

    /**
     * This lists every column except msg_id. values must give the entity's fields in exactly this
     * order, because insert and updateMessage bind them by position.
     */
    private val columns = "session_id, msg_type, msg_data, msg_audio_read, msg_version, msg_from, create_time, hash, server_receive_status"

    private fun values(m: MessageEntity): Array<Any?> = arrayOf(
        m.sessionID, m.msgType, m.msgData, m.msgAudioRead, m.msgVersion, m.msgFrom, m.createTime, m.hash, m.serverReceiveStatus
    )

    override fun insert(message: MessageEntity): Long {
        // nullif turns a msgID of 0 into NULL, so an entity that was never stored gets its id from
        // the database.
        val id = db.insert("INSERT OR ABORT INTO message (msg_id, $columns) VALUES (nullif(?, 0), ?, ?, ?, ?, ?, ?, ?, ?, ?)", message.msgID, *values(message))
        // The new id is written back into the entity, so the caller can later update or delete it
        // by id.
        message.msgID = id
        return id
    }

    override fun saveMessageEntity(message: MessageEntity): Long = db.transaction {
        super.saveMessageEntity(message).also {
            // A sent message, once stored with its data, is its session's last message.
            if (message.msgFrom && message.msgData.isNotEmpty()) db.putLastMessage(
                message.sessionID, message.msgData, true, true, message.createTime, message.msgType,
                MyApplication.instance.accountLiveData.value?.publicKey ?: ""
            )
        }
    }

    override fun saveNetMessageWithRead(netMsg: NetMsg, isRead: Boolean): MessageEntity? = db.transaction {
        val from = Numeric.toHexString(netMsg.head.fromPubKey.toByteArray())
        // An unknown sender is stored as a stranger contact, named by the first 12 hex characters
        // of its key, so the message has a session to go into.
        val contact = contacts.getContactByAddress(from)
            ?: contacts.upsertContact(ContactEntity(from, from.take(12), blacklist = false, isStranger = true))
        // Any payload name other than these four is kept with type UNKNOW.
        val type = when (netMsg.name) {
            "renvonex.Text" -> ChatMessageType.TEXT
            "renvonex.Audio" -> ChatMessageType.Audio
            "renvonex.Image" -> ChatMessageType.IMAGE
            "renvonex.GroupInvite" -> ChatMessageType.GROUP_INVITE
            else -> ChatMessageType.UNKNOW
        }
        // Text and audio keep their encrypted content, as a sent one does; the rest its whole payload.
        val data = when (netMsg.name) {
            "renvonex.Text" -> ChatProto.Text.parseFrom(netMsg.data).content
            "renvonex.Audio" -> ChatProto.Audio.parseFrom(netMsg.data).content
            else -> netMsg.data
        }
        // The message id: the first 8 bytes of the SHA-256 of the head signature.
        val hash = Numeric.toHexString(MessageDigest.getInstance("SHA-256").digest(netMsg.head.signature.toByteArray()).copyOf(8))
        // Nothing is stored for a blacklisted contact. A hash already in the same session returns
        // null, so a repeated delivery is stored once.
        if (contact.blacklist || db.queryOne("SELECT msg_id FROM message WHERE session_id = ? AND hash = ?", contact.sessionID, hash) { it.getLong(0) } != null) {
            null
        } else {
            // The message is stored as received, with msgFrom false and version 0. Its data is in
            // hex, and its time comes from the head's msgTime in milliseconds.
            val message = MessageEntity(
                contact.sessionID, type, Numeric.toHexString(data.toByteArray()), isRead, 0, false,
                Calendar.getInstance().apply { timeInMillis = netMsg.head.msgTime }, hash
            )
            insert(message)
            // The session's last message becomes this one, unread unless isRead, and carries the
            // sender's public key.
            db.putLastMessage(contact.sessionID, message.msgData, false, isRead, message.createTime, type, from)
            message
        }
    }

    override fun getMessage(msgId: Long) = db.queryOne("SELECT * FROM message WHERE msg_id = ?", msgId, row = ::readMessage)

    override fun getMessageLiveData(msgId: Long) =
        db.liveOne(arrayOf("message"), "SELECT * FROM message WHERE msg_id = ?", msgId, row = ::readMessage) as LiveData<MessageEntity>

    /**
     * msg_id breaks ties between rows with the same create_time, so the row inserted later counts
     * as the last message.
     */
    override fun getLastLiveMessage() =
        db.liveOne(arrayOf("message"), "SELECT * FROM message ORDER BY create_time DESC, msg_id DESC LIMIT 1", row = ::readMessage)

    /**
     * LIMIT is bound before OFFSET, the reverse of the parameter order. With offset 40 and limit
     * 20 the query returns the 41st to 60th newest rows.
     */
    override fun getHistory(sessionId: Long, offset: Int, limit: Int) =
        db.queryList("SELECT * FROM message WHERE session_id = ? ORDER BY create_time DESC, msg_id DESC LIMIT ? OFFSET ?", sessionId, limit, offset, row = ::readMessage)

    /**
     * A key is returned only when the message's session joins a contact row. A hash in a session
     * without a contact gives no result.
     */
    override fun getPublicKeyByHash(hash: String) = db.queryOne(
        "SELECT contact.public_key FROM message JOIN contact ON message.session_id = contact.session_id WHERE message.hash = ?", hash
    ) { it.getString(0) }

    /**
     * Every row with this hash gets the status, whatever its session.
     */
    override fun updateStatusByHash(hash: String, time: Long, status: Int) {
        db.write("UPDATE message SET server_receive_status = ? WHERE hash = ?", status, hash)
    }

    override fun updateMessage(message: MessageEntity) {
        // The SET list is built from columns, as "session_id = ?, msg_type = ?, ...". The nine
        // values bind first and msgID last for the WHERE, so msg_id itself never changes.
        db.write("UPDATE message SET ${columns.split(", ").joinToString { "$it = ?" }} WHERE msg_id = ?", *values(message), message.msgID)
    }

    override fun deleteMessageEntity(messageEntity: MessageEntity) {
        db.write("DELETE FROM message WHERE msg_id = ?", messageEntity.msgID)
    }

    override fun deleteMessage(sessionId: Long) {
        db.write("DELETE FROM message WHERE session_id = ?", sessionId)
    }

    /**
     * The messages are deleted first, then the session is hidden and its unread count set to 0.
     * The transaction keeps both steps together.
     */
    override fun clearSession(sessionId: Long) = db.transaction {
        deleteMessage(sessionId)
        db.write("UPDATE session SET show = 0, unread_count = 0 WHERE session_id = ?", sessionId)
        // The transaction block must produce Unit to match clearSession's return type.
        Unit
    }

    override fun markSessionRead(sessionId: Long) {
        // Only the count is reset; the session stays shown.
        db.write("UPDATE session SET unread_count = 0 WHERE session_id = ?", sessionId)
    }

    companion object {
        private val converters = Converters()

        /**
         * Columns are read by name, and msg_type is converted through Converters. msg_id is set
         * after construction because the constructor takes no id.
         */
        fun readMessage(c: Cursor) = MessageEntity(
            sessionID = c.long("session_id"), msgType = converters.intToChatMessageType(c.int("msg_type")),
            msgData = c.str("msg_data"), msgAudioRead = c.bool("msg_audio_read"), msgVersion = c.int("msg_version"),
            msgFrom = c.bool("msg_from"), createTime = c.calendar("create_time"), hash = c.str("hash"),
            serverReceiveStatus = c.int("server_receive_status")
        ).also { it.msgID = c.long("msg_id") }
    }
}
