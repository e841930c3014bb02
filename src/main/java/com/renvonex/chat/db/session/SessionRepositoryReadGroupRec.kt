/*
 * Calls the DAO's deleteStrangerSessions on Dispatchers.IO and returns nothing to the caller.
 */
package com.renvonex.chat.db.session

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SessionRepository.readGroupRec() {
    return withContext(Dispatchers.IO) {
        sessionDao.deleteStrangerSessions()
    }
}
