package com.renvonex.chat.db.message

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import com.renvonex.chat.proto.NetMessageProto.NetMsg

/**
 * One-to-one messages, table `message`. A (session_id, hash) pair is unique.
 */
@Dao
interface MessageDao {
    /** Returns the new msg_id; a second row with the same session and hash throws. */
    fun insert(message: MessageEntity): Long

    /** Stores a new message, or again one already stored (its msg_id set). */
    fun saveMessageEntity(message: MessageEntity) = if (message.msgID == 0L) insert(message) else message.msgID.also { updateMessage(message) }

    /**
     * Stores a message received from the server in the session of its sender (a new key becomes a
     * stranger contact), and makes it the session's last message. Null when it is stored already
     * or its sender is blacklisted.
     */
    fun saveNetMessageWithRead(netMsg: NetMsg, isRead: Boolean): MessageEntity?

    fun addMessage(message: MessageEntity) = insert(message)

    fun getMessage(msgId: Long): MessageEntity?

    fun getMessageLiveData(msgId: Long): LiveData<MessageEntity>

    fun getLiveMessage(msgId: Long) = getMessageLiveData(msgId)

    /** The newest stored message, null while there is none. */
    fun getLastLiveMessage(): LiveData<MessageEntity?>

    /** The session's messages, newest first, `limit` of them after skipping `offset`. */
    fun getHistory(sessionId: Long, offset: Int, limit: Int): List<MessageEntity>

    /** The public key of the contact that a sent message (found by its hash) went to. */
    fun getPublicKeyByHash(hash: String): String?

    /** The server's receipt for a sent message: its receive status. */
    fun updateStatusByHash(hash: String, time: Long, status: Int)

    fun updateMessage(message: MessageEntity)

    fun replaceMessage(message: MessageEntity) = updateMessage(message)

    @Delete
    fun deleteMessageEntity(messageEntity: MessageEntity)

    /** Deletes the session's messages; the session stays in the list. */
    fun deleteMessage(sessionId: Long)

    /** Deletes the session's messages and hides the session. */
    fun clearSession(sessionId: Long)

    /** The session's messages are read: its unread count goes to 0. */
    fun markSessionRead(sessionId: Long)
}
