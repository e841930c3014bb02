/*
 * Stores group chat messages in the group_message table with hand-written SQL. saveNetMessage
 * turns an incoming NetMsg into a GroupMessageEntity, finds its session through the group's
 * contact row, and passes it to upsertGroupMessage, which updates a matching row or inserts a new
 * one. The insert and update statements pair the column names and values by position, so both
 * lists must keep the same order. Some writes also update the session table, setting the last
 * message, the @ target or the unread count. readGroupMessage maps rows back to entities.
 */
package com.renvonex.chat.db.message

import android.database.Cursor
import androidx.lifecycle.LiveData
import androidx.room.RoomDatabase
import com.renvonex.chat.db.Converters
import com.renvonex.chat.db.bool
import com.renvonex.chat.db.calendar
import com.renvonex.chat.db.insert
import com.renvonex.chat.db.int
import com.renvonex.chat.db.liveOne
import com.renvonex.chat.db.long
import com.renvonex.chat.db.putLastMessage
import com.renvonex.chat.db.queryList
import com.renvonex.chat.db.queryOne
import com.renvonex.chat.db.str
import com.renvonex.chat.db.transaction
import com.renvonex.chat.db.write
import com.renvonex.chat.MyApplication
import com.renvonex.chat.proto.GroupMsgProto
import com.renvonex.chat.proto.NetMessageProto.NetMsg
import com.renvonex.chat.util.Numeric
import java.security.MessageDigest
import java.util.Calendar

@Suppress("UNCHECKED_CAST")
class GroupMessageDao_Impl(private val db: RoomDatabase) : GroupMessageDao {
    /**
     * msg_id is left out and handled separately by each statement. delete is quoted because it is
     * an SQL keyword.
     */
    private val columns = listOf(
        "session_id", "public_key", "msg_type", "msg_data", "msg_audio_read", "msg_version", "msg_from",
        "create_time", "hash", "server_receive_status", "server_msg_id", "at_all", "at_members", "`delete`"
    )

    /**
     * Must list the 14 values in the same order as columns.
     */
    private fun values(m: GroupMessageEntity): Array<Any?> = arrayOf(
        m.sessionID, m.publicKey, m.msgType, m.msgData, m.msgAudioRead, m.msgVersion, m.msgFrom,
        m.createTime, m.hash, m.serverReceiveStatus, m.serverMsgID, m.atAll, m.atMembers, m.delete
    )

    /**
     * Returns null when no contact has the group's public key.
     */
    override fun saveNetMessage(netMsg: NetMsg, fromSelf: Boolean, outBound: Boolean, result: Int, anchor: Boolean): GroupMessageEntity? {
        val groupKey = Numeric.toHexString(netMsg.head.toPubKey.toByteArray())
        val sessionId = db.queryOne("SELECT session_id FROM contact WHERE public_key = ?", groupKey) { it.getLong(0) }
            ?: return null
        // Any name other than the three listed is stored as a group control message.
        val type = when (netMsg.name) {
            "renvonex.GroupText" -> ChatMessageType.TEXT
            "renvonex.GroupAudio" -> ChatMessageType.Audio
            "renvonex.GroupImage" -> ChatMessageType.IMAGE
            else -> ChatMessageType.GROUP_CONTROL
        }
        // Only text messages are parsed here, because only they carry the mention fields used
        // below.
        val text = if (netMsg.name == "renvonex.GroupText") GroupMsgProto.GroupText.parseFrom(netMsg.data) else null
        // A text or voice keeps its encrypted content, as the sender stores it.
        val data = when {
            // A control message keeps the whole serialized NetMsg, head included. A text keeps its
            // content, an audio keeps its parsed content, and an image keeps its raw data.
            type == ChatMessageType.GROUP_CONTROL -> netMsg.toByteArray()
            text != null -> text.content.toByteArray()
            type == ChatMessageType.Audio -> GroupMsgProto.GroupAudio.parseFrom(netMsg.data).content.toByteArray()
            else -> netMsg.data.toByteArray()
        }
        // msgData is the hex of data, and createTime comes from the head's msgTime in
        // milliseconds.
        val message = GroupMessageEntity(
            sessionID = sessionId,
            publicKey = Numeric.toHexString(netMsg.head.fromPubKey.toByteArray()),
            msgType = type,
            msgData = Numeric.toHexString(data),
            msgFrom = fromSelf,
            createTime = Calendar.getInstance().apply { timeInMillis = netMsg.head.msgTime },
            // The message id: the first 8 bytes of the SHA-256 of the head signature.
            hash = Numeric.toHexString(MessageDigest.getInstance("SHA-256").digest(netMsg.head.signature.toByteArray()).copyOf(8)),
            serverReceiveStatus = result,
            serverMsgID = netMsg.head.msgId
        )
        text?.let {
            message.atAll = it.atAll
            // Mentioned keys are stored as hex strings joined by commas.
            message.atMembers = it.atMembersList.joinToString(",") { key -> Numeric.toHexString(key.toByteArray()) }
        }
        val atMe = !fromSelf && (message.atAll || MyApplication.instance.accountLiveData.value?.publicKey in message.atMembers.split(","))
        db.transaction {
            // Without an anchor (a history page) a message already stored, maybe deleted or played, stays as it is.
            if (!anchor && db.queryOne("SELECT 1 FROM group_message WHERE session_id = ? AND server_msg_id = ?", sessionId, message.serverMsgID) { true } != null) return@transaction
            // Anchored messages, and history messages not yet stored, reach this write.
            upsertGroupMessage(message)
            if (anchor) db.putLastMessage(sessionId, message.msgData, fromSelf, fromSelf, message.createTime, type, message.publicKey)
            // The message that mentions me, for the chat's @ banner.
            if (atMe) db.write("UPDATE session SET at_me_message_id = ? WHERE session_id = ?", message.serverMsgID, sessionId)
        }
        // The built entity is returned even when the write was skipped. In that case its msgID is
        // whatever the entity started with.
        return message
    }

    /**
     * A row matches by msg_id, or by the same session, hash and server id. A new entity with msgID
     * 0 falls through to the second test.
     */
    override fun upsertGroupMessage(message: GroupMessageEntity): Long = db.transaction {
        val stored = db.queryOne(
            "SELECT msg_id FROM group_message WHERE msg_id = ? OR (session_id = ? AND hash = ? AND server_msg_id = ?)",
            message.msgID, message.sessionID, message.hash, message.serverMsgID
        ) { it.getLong(0) }
        // The stored id is copied into the entity, and every column is then overwritten from it.
        if (stored != null) {
            message.msgID = stored
            updateMessageStatus(message)
        } else {
            // nullif turns a msgID of 0 into NULL, so SQLite assigns a new id.
            message.msgID = db.insert(
                "INSERT INTO group_message (msg_id, ${columns.joinToString()}) VALUES (nullif(?, 0), ${columns.joinToString { "?" }})",
                message.msgID, *values(message)
            )
        }
        message.msgID
    }

    /**
     * The last-message summary is set only when there is data, and it is marked as sent by self.
     */
    override fun saveSentMessage(message: GroupMessageEntity) = db.transaction {
        upsertGroupMessage(message).also {
            if (message.msgData.isNotEmpty()) db.putLastMessage(message.sessionID, message.msgData, true, true, message.createTime, message.msgType, message.publicKey)
        }
    }

    /**
     * Values come first and msg_id last, matching the SET list and then the WHERE.
     */
    override fun updateMessageStatus(message: GroupMessageEntity) {
        db.write("UPDATE group_message SET ${columns.joinToString { "$it = ?" }} WHERE msg_id = ?", *values(message), message.msgID)
    }

    /**
     * Rows that share a server id are ordered by local id, so with two rows of server id 7, the
     * one with the higher msg_id is returned.
     */
    override fun findLastMessage(sessionId: Long) = db.queryOne(
        "SELECT * FROM group_message WHERE session_id = ? ORDER BY server_msg_id DESC, msg_id DESC LIMIT 1", sessionId, row = ::readGroupMessage
    )

    override fun findByServerId(serverMsgId: Long) =
        db.queryOne("SELECT * FROM group_message WHERE server_msg_id = ?", serverMsgId, row = ::readGroupMessage)

    override fun getLiveGroupMessage(msgId: Long) = db.liveOne(
        arrayOf("group_message"), "SELECT * FROM group_message WHERE msg_id = ?", msgId, row = ::readGroupMessage
    ) as LiveData<GroupMessageEntity>

    /**
     * The inner query takes the newest rows below the bound, and the outer query puts them back in
     * ascending order. With server ids 1 to 10, a bound of 8 and a limit of 3, it returns 5, 6, 7.
     */
    override fun listMessagesBefore(sessionId: Long, limit: Int, beforeServerMsgId: Long) = db.queryList(
        "SELECT * FROM (SELECT * FROM group_message WHERE session_id = ? AND server_msg_id < ? ORDER BY server_msg_id DESC, msg_id DESC LIMIT ?) ORDER BY server_msg_id, msg_id",
        sessionId, beforeServerMsgId, limit, row = ::readGroupMessage
    )

    /**
     * The lower bound is inclusive, so fromServerMsgId itself is returned if stored.
     */
    override fun listMessagesFrom(sessionId: Long, limit: Int, fromServerMsgId: Long) = db.queryList(
        "SELECT * FROM group_message WHERE session_id = ? AND server_msg_id >= ? ORDER BY server_msg_id, msg_id LIMIT ?",
        sessionId, fromServerMsgId, limit, row = ::readGroupMessage
    )

    /**
     * Updates every row with this hash, in any session.
     */
    override fun updateServerStatus(hash: String, msgTime: Long, serverMsgId: Long, status: Int) {
        db.write("UPDATE group_message SET server_msg_id = ?, server_receive_status = ? WHERE hash = ?", serverMsgId, status, hash)
    }

    override fun updateMessages(list: List<GroupMessageEntity>) = db.transaction { list.forEach { updateMessageStatus(it) } }

    override fun updateMessage(message: GroupMessageEntity) = updateMessageStatus(message)

    /**
     * Sets the type to ROLLBACK_MSG on the row with this hash in the group's session. If no group
     * has the key, no row changes.
     */
    override fun insertMessageWithSign(groupKey: String, serverMsgId: Long, rollbackHash: String) {
        db.write(
            "UPDATE group_message SET msg_type = ? WHERE hash = ? AND session_id = (SELECT session_id FROM contact WHERE public_key = ?)",
            ChatMessageType.ROLLBACK_MSG, rollbackHash, groupKey
        )
    }

    /**
     * Removes the rows outright rather than flagging them.
     */
    override fun deleteMessage(sessionId: Long) {
        db.write("DELETE FROM group_message WHERE session_id = ?", sessionId)
    }

    /**
     * Deletes the messages and then hides the session and clears its unread count, in one
     * transaction.
     */
    override fun clearSession(sessionId: Long) = db.transaction {
        deleteMessage(sessionId)
        db.write("UPDATE session SET show = 0, unread_count = 0 WHERE session_id = ?", sessionId)
        Unit
    }

    override fun markSessionRead(sessionId: Long) {
        db.write("UPDATE session SET unread_count = 0 WHERE session_id = ?", sessionId)
    }

    companion object {
        private val converters = Converters()

        /**
         * msgID is set after construction, and the delete column is read by its plain name.
         */
        fun readGroupMessage(c: Cursor) = GroupMessageEntity(
            sessionID = c.long("session_id"), publicKey = c.str("public_key"),
            msgType = converters.intToChatMessageType(c.int("msg_type")), msgData = c.str("msg_data"),
            msgAudioRead = c.bool("msg_audio_read"), msgVersion = c.int("msg_version"), msgFrom = c.bool("msg_from"),
            createTime = c.calendar("create_time"), hash = c.str("hash"),
            serverReceiveStatus = c.int("server_receive_status"), serverMsgID = c.long("server_msg_id"),
            atAll = c.bool("at_all"), atMembers = c.str("at_members"), delete = c.bool("delete")
        ).also { it.msgID = c.long("msg_id") }
    }
}
