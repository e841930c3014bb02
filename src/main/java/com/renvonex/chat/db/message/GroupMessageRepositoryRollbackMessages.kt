/*
 * Sends the group hash, message ID and rollback hash to insertMessageWithSign on Dispatchers.IO,
 * returning that DAO call's result.
 */
package com.renvonex.chat.db.message

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun GroupMessageRepository.rollbackMessages(groupHash: String, getMsgID: Long, rollbackHash: String) =
    withContext(Dispatchers.IO) {
        this@rollbackMessages.dao.insertMessageWithSign(groupHash, getMsgID, rollbackHash)
    }
