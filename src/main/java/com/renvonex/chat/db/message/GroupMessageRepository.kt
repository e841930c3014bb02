/*
 * Puts a GroupMessageDao behind one shared repository object. The suspend methods move their DAO
 * call onto Dispatchers.IO and return its result. The plain methods call the DAO on whatever
 * thread the caller uses. Several members are aliases that forward to another member, some with
 * fixed arguments. The companion creates the single instance lazily on first request.
 */
package com.renvonex.chat.db.message

import com.renvonex.chat.proto.NetMessageProto.NetMsg
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GroupMessageRepository(val dao: GroupMessageDao) {
    // add a new group msg and update session simultaneously
    suspend fun addGroupMessageAndSession(groupMessage: NetMsg, isFromSelf: Boolean = true, isOutBoundMsg: Boolean = true, sendResult: Int = 0, anchor: Boolean = true)
        : GroupMessageEntity? {
        return withContext(Dispatchers.IO) {
            val msgEntity = dao.saveNetMessage(groupMessage, isFromSelf, isOutBoundMsg, sendResult, anchor)
            msgEntity
        }
    }

    // get the last message by sessionID
    suspend fun getLastMessageBySessionIDDirect(sessionId: Long): GroupMessageEntity? {
        return withContext(Dispatchers.IO) {
            dao.findLastMessage(sessionId)
        }
    }

    /**
     * Runs on the caller's thread with no dispatcher switch, unlike the suspend methods.
     */
    fun queryMessages(sessionId: Long, limit: Int, offset: Long): List<GroupMessageEntity> {
        return dao.listMessagesBefore(sessionId, limit, offset)
    }

    fun updateMessage(message: GroupMessageEntity) {
        dao.updateMessageStatus(message)
    }

    fun insertMessage(message: GroupMessageEntity): Long {
        return dao.saveSentMessage(message)
    }

    /**
     * Makes the same call as insertMessage, so it returns the DAO's Long result.
     */
    fun insertMyMessage(message: GroupMessageEntity) = insertMessage(message)

    val groupMessageDao: GroupMessageDao get() = dao

    fun getMessageById(msgId: Long) = dao.getLiveGroupMessage(msgId)

    fun loadMessagesHistory(sessionId: Long, limit: Int, fromServerMsgId: Long) = dao.listMessagesFrom(sessionId, limit, fromServerMsgId)

    suspend fun getLastMessageBySessionId(sessionId: Long) = getLastMessageBySessionIDDirect(sessionId)

    /** Stores a group message or control received from the server; null when its group is not stored. */
    suspend fun insertGroupMessageAndCheckSessionExist(netMsg: NetMsg, anchor: Boolean = true): GroupMessageEntity? =
        addGroupMessageAndSession(netMsg, isFromSelf = false, isOutBoundMsg = false, anchor = anchor)

    companion object {
        @Volatile
        var instance: GroupMessageRepository? = null
        // The first check skips locking once an instance exists. The second check, inside
        // synchronized, stops two racing threads from each building one. After that, the dao
        // argument is ignored.
        fun getInstance(dao: GroupMessageDao) = instance ?: synchronized(this) {
            instance ?: GroupMessageRepository(dao).also { instance = it }
        }
    }
}
