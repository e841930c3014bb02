/*
 * Forwards a message hash, time, server message ID and status to the DAO's updateServerStatus on
 * Dispatchers.IO, returning nothing.
 */
package com.renvonex.chat.db.message

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun GroupMessageRepository.receiveMessageCallback(msgHash: String, msgTime: Long, serverMsgID: Long, status: Int) {
    withContext(Dispatchers.IO) {
        this@receiveMessageCallback.dao.updateServerStatus(msgHash, msgTime, serverMsgID, status)
    }
}
