/*
 * Fetches the session store row the DAO treats as its last one, on Dispatchers.IO, or null.
 */
package com.renvonex.chat.db.session

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SessionRepository.getGroupNoticeSession(): SessionStoreEntity? {
    return withContext(Dispatchers.IO) {
        sessionDao.getLastSessionStore()
    }
}
