/*
 * Hands a session ID to the DAO's clearSession on Dispatchers.IO and returns nothing to the
 * caller.
 */
package com.renvonex.chat.db.message

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun GroupMessageRepository.deleteAllMessagesBySessionIDAndHideSession(sessionID: Long) {
    withContext(Dispatchers.IO) {
        this@deleteAllMessagesBySessionIDAndHideSession.dao.clearSession(sessionID)
    }
}
