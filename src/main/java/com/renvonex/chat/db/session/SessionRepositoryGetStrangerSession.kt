/*
 * Fetches the session store row the DAO treats as its first one, on Dispatchers.IO, or null.
 */
package com.renvonex.chat.db.session

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SessionRepository.getStrangerSession(): SessionStoreEntity? {
    return withContext(Dispatchers.IO) {
        sessionDao.getFirstSessionStore()
    }
}
