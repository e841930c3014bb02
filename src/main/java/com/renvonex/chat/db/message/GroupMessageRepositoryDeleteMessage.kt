/*
 * Passes the given entity to the DAO's markDeleted, running the call on Dispatchers.IO.
 */
package com.renvonex.chat.db.message

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun GroupMessageRepository.deleteMessage(messageEntity: GroupMessageEntity, flag: Boolean) {
    withContext(Dispatchers.IO) {
        this@deleteMessage.dao.markDeleted(messageEntity)
    }
}
