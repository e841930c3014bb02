/*
 * Passes a session ID to the DAO's deleteMessage on Dispatchers.IO; the hide-session variant calls
 * clearSession instead.
 */
package com.renvonex.chat.db.message

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun GroupMessageRepository.deleteAllMessagesBySessionIDAndDontHideSession(sessionID: Long) {
    withContext(Dispatchers.IO) {
        this@deleteAllMessagesBySessionIDAndDontHideSession.dao.deleteMessage(sessionID)
    }
}
