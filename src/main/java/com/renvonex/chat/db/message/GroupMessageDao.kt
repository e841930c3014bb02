package com.renvonex.chat.db.message

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Transaction
import androidx.room.Update
import com.renvonex.chat.proto.NetMessageProto.NetMsg

/**
 * Group messages, table `group_message`. A (session_id, hash, server_msg_id) triple is unique;
 * `delete` marks a message the user removed.
 */
@Dao
interface GroupMessageDao {
    /**
     * Stores a group NetMsg in the session of the group it was sent to (head.to_pub_key); null when
     * no such group is stored. Text, audio and image keep their payload; group controls keep the
     * whole NetMsg. Without [anchor] it is stored for the chat only, and the session's last
     * message stays as it was, as does a copy already stored.
     */
    fun saveNetMessage(netMsg: NetMsg, fromSelf: Boolean, outBound: Boolean, result: Int, anchor: Boolean = true): GroupMessageEntity?

    /** Inserts the message, or updates the stored one with the same session, hash and server id. */
    fun upsertGroupMessage(message: GroupMessageEntity): Long

    /** Stores a message sent from here; once it holds its data it is its session's last message. */
    fun saveSentMessage(message: GroupMessageEntity): Long

    fun updateMessageStatus(message: GroupMessageEntity)

    fun findLastMessage(sessionId: Long): GroupMessageEntity?

    fun findByServerId(serverMsgId: Long): GroupMessageEntity?

    fun getLiveGroupMessage(msgId: Long): LiveData<GroupMessageEntity>

    /** The newest `limit` messages of the session with a server id below `beforeServerMsgId`, oldest first. */
    fun listMessagesBefore(sessionId: Long, limit: Int, beforeServerMsgId: Long): List<GroupMessageEntity>

    /** The first `limit` messages of the session from server id `fromServerMsgId` on, oldest first. */
    fun listMessagesFrom(sessionId: Long, limit: Int, fromServerMsgId: Long): List<GroupMessageEntity>

    /** The server's receipt for a sent message (by hash): its server id (the receipt's msgId) and receive status. */
    fun updateServerStatus(hash: String, msgTime: Long, serverMsgId: Long, status: Int)

    @Update
    fun updateMessages(list: List<GroupMessageEntity>)

    @Update
    fun updateMessage(message: GroupMessageEntity)

    @Transaction
    fun markDeleted(messageEntity: GroupMessageEntity) {
        messageEntity.delete = true
        updateMessage(messageEntity)
    }

    /** The message with `rollbackHash` in the group `groupKey` was recalled. */
    fun insertMessageWithSign(groupKey: String, serverMsgId: Long, rollbackHash: String)

    fun deleteMessage(sessionId: Long)

    fun clearSession(sessionId: Long)

    fun markSessionRead(sessionId: Long)
}
