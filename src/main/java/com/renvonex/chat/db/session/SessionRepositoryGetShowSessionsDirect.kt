/*
 * Loads the DAO's session list on Dispatchers.IO and returns it as SessionEntity rows.
 */
package com.renvonex.chat.db.session

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SessionRepository.getShowSessionsDirect(): List<SessionEntity> {
    return withContext(Dispatchers.IO) {
        sessionDao.getSessionList()
    }
}
