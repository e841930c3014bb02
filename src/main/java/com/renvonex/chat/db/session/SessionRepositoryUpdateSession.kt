/*
 * Saves the given session store row through the DAO's update call, run on Dispatchers.IO.
 */
package com.renvonex.chat.db.session

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SessionRepository.updateSession(session: SessionStoreEntity) {
    return withContext(Dispatchers.IO) {
        sessionDao.updateSessionStore(session)
    }
}
