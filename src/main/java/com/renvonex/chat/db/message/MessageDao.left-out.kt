// Left out of the build (build/left-out.txt): the first commit's MessageDao members that Room could
// not build on the schema as written. Their SQL reads a table `message_db` with camel-case columns
// (sessionID, msgID, serverMsgID, createTime, recvAudioReadStatus, delete), where the schema has
// `message` (session_id, msg_id, create_time, ...) with no server id, delete or audio-status column;
// the default bodies call those queries. MessageDao.kt declares the members the app uses.
package com.renvonex.chat.db.message

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

import com.renvonex.chat.proto.NetMessageProto

import java.security.MessageDigest
import java.util.Calendar

@Dao
interface MessageDao {
    @Transaction
    fun findByNetMessage(netMsg: NetMessageProto.NetMsg): MessageEntity? {
        // the hash of a net message is the hex SHA-256 of its serialized bytes
        val hash = MessageDigest.getInstance("SHA-256").digest(netMsg.toByteArray()).joinToString("") { "%02x".format(it) }
        return findByHash(hash)
    }

    @Transaction
    fun updateByNetMessage(netMsg: NetMessageProto.NetMsg, audioRead: Boolean): MessageEntity? {
        val messageEntity = findByNetMessage(netMsg) ?: return null
        messageEntity.msgAudioRead = audioRead
        updateMessage(messageEntity)
        return messageEntity
    }

    /**
     * Looks up by hash in every session, so matching is not limited to one conversation.
     */
    @Query("SELECT * FROM message_db where hash = :hash")
    fun findByHash(hash: String): MessageEntity?

    @Transaction
    fun insertTextMessage(text: String, sessionId: Long, isSend: Boolean): Long? {
          val textMessageEntity = MessageEntity(
              sessionID = sessionId,
              msgData = text,
              msgType = ChatMessageType.TEXT,
              msgFrom = isSend,
              createTime = Calendar.getInstance()
          )
        return upsert(textMessageEntity)
    }

    /**
     * Orders by createTime with offset paging: limit 20 and offset 40 return the third page of 20.
     */
    @Query("SELECT * FROM message_db where sessionID = :sessionId order by createTime desc limit :limit offset :offset")
    fun listMessage(sessionId: Long, limit: Int, offset: Int): List<MessageEntity>

    @Query("DELETE FROM message_db")
    fun deleteAll()

    @Transaction
    fun deleteById(id: Long) {
        val findById = findById(id)
        findById?.let {
            deleteMessageEntity(it)
        }
    }

    /**
     * delete is quoted because DELETE is an SQL keyword. Only rows with msgID at or below maxMsgId
     * are flagged.
     */
    @Query("UPDATE message_db SET `delete` = :delete where sessionID = :sessionId and msgID <= :maxMsgId")
    fun updateDeleteStatus(sessionId: Long, maxMsgId: Long, delete: Boolean)

    @Transaction
    fun saveMessage(messageEntity: MessageEntity, audioRead: Boolean) {
        messageEntity.msgAudioRead = audioRead
        upsert(messageEntity)
    }

    @Transaction
    fun updateSendResult(hash: String, serverMsgId: Long, serverReceiveStatus: Int) {
        val messageEntity = findByHash(hash) ?: return
        messageEntity.serverMsgID = serverMsgId
        messageEntity.serverReceiveStatus = serverReceiveStatus
        updateMessage(messageEntity)
    }

    /**
     * Takes the newest row by msgID across all sessions.
     */
    @Query("SELECT * FROM message_db order by msgID desc limit 1")
    fun getLastLiveMessage(): LiveData<MessageEntity>

    @Query("SELECT * FROM message_db where msgID = :msgId")
    fun findById(msgId: Long): MessageEntity?

    @Transaction
    fun findMsgDataByHash(hash: String): String? {
        return findByHash(hash)?.msgData
    }

    @Transaction
    fun upsert(messageEntity: MessageEntity): Long {
        if (messageEntity.serverMsgID != -1L) {
            // The server id is matched across all sessions, not within messageEntity.sessionID.
            val existing = findByServerId(messageEntity.serverMsgID)
            if (existing != null) {
                existing.serverReceiveStatus = messageEntity.serverReceiveStatus
                existing.msgData = messageEntity.msgData
                updateMessage(existing)
                return existing.msgID
            }
        }
        // a stored message with the same hash is replaced by the new one
        if (messageEntity.hash.isNotEmpty()) {
            findByHash(messageEntity.hash)?.let { deleteById(it.msgID) }
        }
        return insertMessage(messageEntity)
    }

    @Query("SELECT * FROM message_db where msgID = :id")
    fun getLiveMessage(id: Long): LiveData<MessageEntity>

    @Transaction
    fun clearSession(sessionId: Long) {
        // Long.MAX_VALUE as the bound flags every row of the session as deleted without removing
        // it.
        updateDeleteStatus(sessionId, Long.MAX_VALUE, true)
    }

    @Query("SELECT * FROM message_db where serverMsgID = :idServer")
    fun findByServerId(idServer: Long): MessageEntity?

    @Transaction
    fun markAudioRead(msgId: Long) {
        val message = findById(msgId) ?: return
        message.msgAudioRead = true
        updateMessage(message)
    }

    @Transaction
    fun replaceMessage(messageEntity: MessageEntity) {
        upsert(messageEntity)
    }

    /**
     * Sets recvAudioReadStatus to 0 for one row. disableAudioReadStatus only calls this.
     */
    @Query("UPDATE message_db set recvAudioReadStatus =0 where msgID = :id")
    fun updateAudioReadStatus(id: Long)

    @Transaction
    fun disableAudioReadStatus(msgId: Long) {
        updateAudioReadStatus(msgId)
    }
}
