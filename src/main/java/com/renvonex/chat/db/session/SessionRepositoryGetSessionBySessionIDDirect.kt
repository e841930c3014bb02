/*
 * Looks up one session store row by its id on Dispatchers.IO, giving null when no row matches.
 */
package com.renvonex.chat.db.session

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SessionRepository.getSessionBySessionIDDirect(sessionId: Long): SessionStoreEntity? {
    return withContext(Dispatchers.IO) {
        sessionDao.getSessionStoreById(sessionId)
    }
}
