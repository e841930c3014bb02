/*
 * Returns the DAO's findByServerId result for a message ID, fetched on Dispatchers.IO; the result
 * may be null.
 */
package com.renvonex.chat.db.message

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun GroupMessageRepository.getMessageByMsgIDDirect(msgID: Long): GroupMessageEntity? {
    return withContext(Dispatchers.IO) {
        this@getMessageByMsgIDDirect.dao.findByServerId(msgID)
    }
}
