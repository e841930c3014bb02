/*
 * Hands a whole batch of UpdateLastMessage values to the DAO in one call, run on Dispatchers.IO.
 */
package com.renvonex.chat.db.session

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Last Message Operations
suspend fun SessionRepository.updateLastMessage(message: List<UpdateLastMessage>) {
    return withContext(Dispatchers.IO) {
        sessionDao.updateLastMessages(message)
    }
}
