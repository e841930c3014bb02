/*
 * Calls the DAO's deleteAllSessions on Dispatchers.IO and returns once that call finishes.
 */
package com.renvonex.chat.db.session

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SessionRepository.updateStrangerSession() {
    return withContext(Dispatchers.IO) {
        sessionDao.deleteAllSessions()
    }
}
