package com.renvonex.chat.db.session

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SessionRepository private constructor(val sessionDao: SessionDao) {
    suspend fun getGroupNoticeSession(): SessionStoreEntity? {
        // A null result from the DAO is passed straight back to the caller.
        return withContext(Dispatchers.IO) {
            sessionDao.getLastSessionStore()
        }
    }

    suspend fun getSessionBySessionIDDirect(sessionId: Long): SessionStoreEntity? {
        // A null from the DAO for this sessionId reaches the caller unchanged.
        return withContext(Dispatchers.IO) {
            sessionDao.getSessionStoreById(sessionId)
        }
    }

    suspend fun getShowSessionsDirect(): List<SessionEntity> {
        // The DAO list is returned as is, read on the IO dispatcher.
        return withContext(Dispatchers.IO) {
            sessionDao.getSessionList()
        }
    }

    suspend fun getStrangerSession(): SessionStoreEntity? {
        // A null from getFirstSessionStore is passed back to the caller unchanged.
        return withContext(Dispatchers.IO) {
            sessionDao.getFirstSessionStore()
        }
    }

    suspend fun readGroupRec() {
        // This deletes through deleteStrangerSessions, and the caller resumes only after the DAO
        // returns.
        return withContext(Dispatchers.IO) {
            sessionDao.deleteStrangerSessions()
        }
    }

    // Last Message Operations
    suspend fun updateLastMessage(message: List<UpdateLastMessage>) {
        // The whole list goes to the DAO in one call, not one per message.
        return withContext(Dispatchers.IO) {
            sessionDao.updateLastMessages(message)
        }
    }

    suspend fun updateSession(session: SessionStoreEntity) {
        // The caller resumes only after the DAO has finished the update.
        return withContext(Dispatchers.IO) {
            sessionDao.updateSessionStore(session)
        }
    }

    suspend fun updateStrangerSession() {
        // This calls deleteAllSessions, and the caller stays suspended until the DAO returns.
        return withContext(Dispatchers.IO) {
            sessionDao.deleteAllSessions()
        }
    }

    companion object {
        @Volatile var instance: SessionRepository? = null

        fun getInstance(sessionDao: SessionDao) =
            instance ?: synchronized(this) {
                instance ?: SessionRepository(sessionDao).also { instance = it }
            }
    }


    // Session Operations
    suspend fun clearAllMessageAndSession() {
        // The DAO work moves to the IO dispatcher, so callers can suspend here from the main
        // thread.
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

    suspend fun setTopSession(id: Long, top: Boolean) = withContext(Dispatchers.IO) {
        sessionDao.getSessionStoreById(id)?.let {
            it.top = top
            sessionDao.updateSessionStore(it)
        }
    }
}
