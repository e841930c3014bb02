/*
 * Holds one shared repository over a SessionDao, and every suspend method here switches to
 * Dispatchers.IO before calling the DAO. Extension functions in this package reach the DAO through
 * the public sessionDao property.
 */
package com.renvonex.chat.db.session

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SessionRepository private constructor(val sessionDao: SessionDao) {
    companion object {
        @Volatile var instance: SessionRepository? = null

        /**
         * After the first call the DAO argument is ignored; the second null check inside the lock
         * stops two racing threads from creating two instances.
         */
        fun getInstance(sessionDao: SessionDao) =
            instance ?: synchronized(this) {
                instance ?: SessionRepository(sessionDao).also { instance = it }
            }
    }


    // Session Operations
    suspend fun clearAllMessageAndSession() {
        withContext(Dispatchers.IO) {
            sessionDao.resetUnreadCounts()
        }
    }

    suspend fun getGroupRecommendationSession(): SessionStoreEntity? {
        return withContext(Dispatchers.IO) {
            sessionDao.getCurrentSessionStore()
        }
    }

    suspend fun createSession(session: SessionStoreEntity): Long {
        return withContext(Dispatchers.IO) {
            sessionDao.insertSessionStore(session)
        }
    }

    suspend fun topSession(id: Long, show: Boolean) {
        return withContext(Dispatchers.IO) {
            sessionDao.setSessionShow(id, show)
        }
    }

    /** Pins the session and the contact that owns it, so every pin switch shows the same. */
    suspend fun setTopSession(id: Long, top: Boolean) = withContext(Dispatchers.IO) {
        // Runs even when no session row has this id.
        sessionDao.setContactTop(id, top)
        // Rereads the stored row and saves it with only top changed; a missing row is skipped.
        sessionDao.getSessionStoreById(id)?.let {
            it.top = top
            sessionDao.updateSessionStore(it)
        }
    }
}
