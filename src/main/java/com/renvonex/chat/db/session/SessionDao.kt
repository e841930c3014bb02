package com.renvonex.chat.db.session

import androidx.lifecycle.LiveData
import androidx.room.Dao

/**
 * The `session` table. The SessionEntity reads join each session with its contact; the
 * SessionStoreEntity reads see the session row alone (the special sessions have no contact).
 */
@Dao
interface SessionDao {
    fun updateSessionStore(sessionStore: SessionStoreEntity)

    fun insertSessionStore(sessionStore: SessionStoreEntity): Long

    fun deleteSessionStore(sessionStore: SessionStoreEntity)

    /** Stranger sessions, newest first. */
    fun observeSessions(): LiveData<List<SessionEntity>>

    /** Shown sessions of friends and groups, top ones first, then newest first. */
    fun observeVisibleSessions(): LiveData<List<SessionEntity>>

    fun getStrangerSessions() = observeSessions()

    /** Brings the stranger session (type Stranger) in line with the stranger sessions it sums up. */
    fun deleteAllSessions() {
        val stranger = getFirstSessionStore() ?: return
        val sessions = getAllSessions()
        stranger.unreadCount = sessions.count { it.unreadCount > 0 }
        stranger.show = sessions.isNotEmpty()
        if (sessions.isNotEmpty()) stranger.lastMsg.createTime = sessions[0].lastMsg.createTime
        updateSessionStore(stranger)
    }

    /** Clears every contact session: hidden, no unread messages, and its messages deleted (they cascade with the row). */
    fun resetUnreadCounts() {
        getVisibleSessions().forEach { session ->
            getSessionStoreById(session.sessionID)?.let {
                it.unreadCount = 0
                it.show = false
                deleteSessionStore(it); insertSessionStore(it)
            }
        }
    }

    /** Sets the unread count of the group recommendation session to 0. */
    fun deleteStrangerSessions()

    fun getLastSessionStore(): SessionStoreEntity?

    fun getFirstSessionStore(): SessionStoreEntity?

    fun getCurrentSessionStore(): SessionStoreEntity?

    /** Each session gets its new last message, and its unread count grows by the given count. */
    fun updateLastMessages(lastMessages: List<UpdateLastMessage>) {
        lastMessages.forEach { update ->
            getSessionStoreById(update.id)?.let {
                it.lastMsg = update.lastMessage
                it.unreadCount += update.unreadCount
                it.show = true
                updateSessionStore(it)
            }
        }
    }

    fun getVisibleSessions(): List<SessionEntity>

    fun getSessionList(): List<SessionEntity>

    fun setSessionShow(id: Long, show: Boolean) {
        getSessionStoreById(id)?.let {
            it.show = show
            updateSessionStore(it)
        }
    }

    /** Stranger sessions, newest first. */
    fun getAllSessions(): List<SessionEntity>

    fun getAll() = getAllSessions()

    fun getSessionById(id: Long): SessionEntity?

    fun getSessionByContactAndType(contactId: Int, type: Int): SessionEntity?

    fun getSessionStoreById(sid: Long): SessionStoreEntity?

    /** Sets `top` of the contact whose session this is. */
    fun setContactTop(sessionId: Long, top: Boolean)
}
