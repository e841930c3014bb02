// Left out of the build (build/left-out.txt): the first commit's GroupMessageDao members that Room
// could not build on the schema as written. Their SQL reads a table `group_message_db` with
// camel-case columns (sessionID, msgID, serverMsgID, msgData), where the schema has `group_message`
// (session_id, msg_id, server_msg_id, msg_data); the default bodies call those queries.
// GroupMessageDao.kt declares the members the app uses.
package com.renvonex.chat.db.message

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

import com.renvonex.chat.proto.NetMessageProto

import java.security.MessageDigest
import java.util.Calendar

/**
 * Room DAO for group chat messages; default methods deduplicate by server message id or by content
 * hash before inserting, and update rows found by hash or local id.
 */
@Dao
interface GroupMessageDao {
    /**
     * Returns the local msgID of the stored or inserted row.
     */
    @Transaction
    fun upsert(messageEntity: GroupMessageEntity): Long {
        // A server id of -1 skips the server-id match and goes straight to the hash check.
        if (messageEntity.serverMsgID != -1L) {
            // On a match only receive status and data are copied onto the stored row, keeping its
            // local id and other fields.
            val existing = findByServerId(messageEntity.sessionID, messageEntity.serverMsgID)
            if (existing != null) {
                existing.serverReceiveStatus = messageEntity.serverReceiveStatus
                existing.msgData = messageEntity.msgData
                updateMessage(existing)
                return existing.msgID
            }
        }
        // a stored message with the same hash is replaced by the new one
        if (messageEntity.hash.isNotEmpty()) {
            // An empty hash skips this step, so such messages are never replaced.
            findByHash(messageEntity.hash)?.let { deleteById(it.msgID) }
        }
        // Returns what insertMessage gives for the new row.
        return insertMessage(messageEntity)
    }

    @Query("SELECT * FROM group_message_db where sessionID = :sessionId and serverMsgID = :serverMsgId")
    fun findByServerId(sessionId: Long, serverMsgId: Long): GroupMessageEntity?

    @Transaction
    fun updateByNetMessage(netMsg: NetMessageProto.NetMsg, audioRead: Boolean, delete: Boolean, serverReceiveStatus: Int): GroupMessageEntity? {
        // the hash of a net message is the hex SHA-256 of its serialized bytes
        val hash = MessageDigest.getInstance("SHA-256").digest(netMsg.toByteArray()).joinToString("") { "%02x".format(it) }
        // Returns null when no stored message has this net message's hash; nothing is written.
        val messageEntity = findByHash(hash) ?: return null
        messageEntity.msgAudioRead = audioRead
        messageEntity.delete = delete
        messageEntity.serverReceiveStatus = serverReceiveStatus
        updateMessage(messageEntity)
        return messageEntity
    }

    @Query("SELECT * FROM group_message_db where hash = :hash")
    fun findByHash(hash: String): GroupMessageEntity?

    @Transaction
    fun insertTextMessage(text: String, sessionId: Long, publicKey: String): Long? {
        // Fields not set here take the entity defaults, including serverMsgID, which upsert checks
        // against -1.
        val textMessageEntity = GroupMessageEntity(
                sessionID = sessionId,
                msgData = text,
                msgType = ChatMessageType.TEXT,
                msgFrom = true,
                publicKey = publicKey,
                createTime = Calendar.getInstance()
        )
        return upsert(textMessageEntity)
    }

    /**
     * Pages backwards: rows with msgID below the cursor, newest first. Example: msgId 100, limit
     * 20 gives at most the 20 highest ids under 100.
     */
    @Query("SELECT * FROM group_message_db where sessionID = :sessionId and msgID < :msgId order by msgID desc limit :limit")
    fun listMessage(sessionId: Long, limit: Int, msgId: Long): List<GroupMessageEntity>

    /**
     * Deletes every group message of every session.
     */
    @Query("DELETE FROM group_message_db")
    fun deleteAll()

    /**
     * Soft delete: rows stay and only their delete flag is set, unlike deleteSession.
     */
    @Transaction
    fun clearSession(sessionId: Long) {
        val list = listBySession(sessionId)
        list.forEach {
            it.delete = true
        }
        // All rows of the session are written back in one update call.
        updateMessages(list)
    }

    /**
     * Changes server id and data by local id without touching receive status.
     */
    @Query("UPDATE group_message_db SET serverMsgID = :serverMsgId, msgData = :msgData where msgID = :msgId")
    fun updateServerMsg(msgId: Long, serverMsgId: Long, msgData: String)

    /**
     * Sets the audio-read flag before upsert, so a new insert carries it; a server-id match does
     * not copy it.
     */
    @Transaction
    fun saveMessage(messageEntity: GroupMessageEntity, audioRead: Boolean) {
        messageEntity.msgAudioRead = audioRead
        upsert(messageEntity)
    }

    @Transaction
    fun deleteByNetMessage(netMsg: NetMessageProto.NetMsg) {
        // Same hash rule as updateByNetMessage, so both find the row stored for the same
        // serialized bytes.
        val hash = MessageDigest.getInstance("SHA-256").digest(netMsg.toByteArray()).joinToString("") { "%02x".format(it) }
        findByHash(hash)?.let { deleteById(it.msgID) }
    }

    @Transaction
    fun updateSendResult(hash: String, serverMsgId: Long, serverTime: Long, serverReceiveStatus: Int) {
        // Returns quietly when no stored message has this hash.
        val messageEntity = findByHash(hash) ?: return
        messageEntity.serverMsgID = serverMsgId
        // The local creation time is replaced by the server time, given in epoch milliseconds.
        messageEntity.createTime = Calendar.getInstance().apply { timeInMillis = serverTime }
        messageEntity.serverReceiveStatus = serverReceiveStatus
        // Written through updateMessageStatus, not updateMessage.
        updateMessageStatus(messageEntity)
    }

    @Query("SELECT * FROM group_message_db where msgID = :msgId")
    fun findById(msgId: Long): GroupMessageEntity?

    @Query("SELECT * FROM group_message_db where sessionID = :sessionId and msgID > :msgId order by msgID asc limit :limit")
    fun listNewMessage(sessionId: Long, limit: Int, msgId: Long): List<GroupMessageEntity>

    /**
     * LiveData form that emits again whenever the table changes.
     */
    @Query("SELECT * FROM group_message_db where msgID = :id")
    fun getLiveMessage(id: Long): LiveData<GroupMessageEntity>

    /**
     * Does nothing when no message has this id.
     */
    @Transaction
    fun markAudioRead(msgId: Long) {
        val message = findById(msgId) ?: return
        message.msgAudioRead = true
        updateMessage(message)
    }

    /**
     * The last message is the session row with the highest msgID.
     */
    @Query("SELECT * FROM group_message_db where sessionID = :sessionId order by msgID desc limit 1")
    fun findLastMessage(sessionId: Long): GroupMessageEntity?

    @Transaction
    fun replaceMessage(messageEntity: GroupMessageEntity) {
        upsert(messageEntity)
    }

    /**
     * Loads the row and passes it to the markDeleted overload taking an entity; a missing id does
     * nothing.
     */
    @Transaction
    fun markDeleted(msgId: Long) {
        findById(msgId)?.let {
            markDeleted(it)
        }
    }

    @Query("DELETE FROM group_message_db where msgID = :msgId")
    fun deleteById(msgId: Long)

    /**
     * Hard delete: issues one DELETE per message of the session.
     */
    @Transaction
    fun deleteSession(sessionId: Long) {
        listBySession(sessionId).forEach {
            deleteById(it.msgID)
        }
    }

    /**
     * Returns every row of the session, including rows whose delete flag is set.
     */
    @Query("SELECT * FROM group_message_db where sessionID = :sessionId ")
    fun listBySession(sessionId: Long): List<GroupMessageEntity>
}
