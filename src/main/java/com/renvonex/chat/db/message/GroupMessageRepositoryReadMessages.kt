/*
 * Calls the DAO's markSessionRead for one session ID on Dispatchers.IO and returns nothing.
 */
package com.renvonex.chat.db.message

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun GroupMessageRepository.readMessages(sessionID: Long) {
    withContext(Dispatchers.IO) {
        this@readMessages.dao.markSessionRead(sessionID)
    }
}
