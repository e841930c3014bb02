/*
 * Seeds the session store with three special sessions (stranger, group notice and group
 * recommendation), each created only when the lookup for its type returns null, so repeated runs
 * add no duplicates. Each new entity starts with id 0, a read placeholder LastMessage of type
 * UNKNOW dated now, and is not pinned. The stranger and group notice sessions then take their
 * unread count, timestamp and visibility from existing data before createSession stores them. All
 * methods suspend, so they must run inside a coroutine.
 */
package com.renvonex.chat.util

import com.renvonex.chat.db.session.getStrangerSession
import com.renvonex.chat.db.session.getGroupNoticeSession
import com.renvonex.chat.constant.InjectorUtils
import com.renvonex.chat.db.message.ChatMessageType
import com.renvonex.chat.db.session.LastMessage
import com.renvonex.chat.db.session.SessionStoreEntity
import com.renvonex.chat.db.session.SessionType
import java.util.Calendar

object SpecialSessionsUtil {

    suspend fun createSpecialSessions() {
        // Stranger runs first, so its getAll scan in this call sees none of the sessions the next
        // two calls may create.
        createStrangerSession()
        createGroupNoticeSession()
        createGroupRecommendationSession()
    }

    suspend fun createGroupNoticeSession() {
        val sessionRepository = InjectorUtils.provideSessionRepository()

        var groupNoticeSession = sessionRepository.getGroupNoticeSession()

        // An existing group notice session is left untouched; only a missing one is built.
        if (groupNoticeSession == null) {
            // It starts hidden and is shown only if the group notice repository reports notices.
            groupNoticeSession = SessionStoreEntity(
                0,
                LastMessage(
                    "0",
                    read = true,
                    msgFrom = true,
                    createTime = Calendar.getInstance(),
                    msgType = ChatMessageType.UNKNOW,
                    lastMsgPublicKey = ""
                ),
                top = false,
                sessionType = SessionType.GroupNotice,
                show = false
            )

            val groupNoticeRepository = InjectorUtils.provideGroupNoticeRepository()
            var bean = groupNoticeRepository.getSessionInMain()

            if (bean != null) {
                // With size 3, for example, the session gets unreadCount 3, the bean's time and
                // becomes visible.
                if(bean.size != 0) {
                    groupNoticeSession.lastMsg.createTime = bean.time
                    groupNoticeSession.unreadCount = bean.size
                    groupNoticeSession.show = true
                }else {
                    // No unread notices: fall back to the time of the last notice
                    val last_time = InjectorUtils.provideGroupNoticeRepository().getLastNoticeTime()

                    // With no notice time the session stays hidden and keeps the current time.
                    if(last_time != null) {
                        val calendar = Calendar.getInstance()
                        calendar.timeInMillis = last_time
                        groupNoticeSession.lastMsg.createTime = calendar
                        groupNoticeSession.show = true
                    }
                }
            }

            // The session is stored even when hidden, so later calls find it and skip creation.
            sessionRepository.createSession(groupNoticeSession)
        }
    }

    suspend fun createGroupRecommendationSession() {
        val sessionRepository = InjectorUtils.provideSessionRepository()
        val sessionGroup = sessionRepository.getGroupRecommendationSession()
        if (sessionGroup == null) {
            // Unlike the other two, this one is visible at once and has no unread count.
            val session = SessionStoreEntity(
                0,
                LastMessage(
                    "0",
                    read = true,
                    msgFrom = true,
                    createTime = Calendar.getInstance(),
                    msgType = ChatMessageType.UNKNOW,
                    lastMsgPublicKey = ""
                ),
                top = false,
                sessionType = SessionType.GroupRecommendation,
                show = true
            )
            sessionRepository.createSession(session)
        }
    }

    suspend fun createStrangerSession() {
        val sessionRepository = InjectorUtils.provideSessionRepository()
        var session = sessionRepository.getStrangerSession()

        if (session == null) {
            session = SessionStoreEntity(
                0,
                LastMessage(
                    "0",
                    read = true,
                    msgFrom = true,
                    createTime = Calendar.getInstance(),
                    msgType = ChatMessageType.UNKNOW,
                    lastMsgPublicKey = ""
                ),
                top = false,
                sessionType = SessionType.Stranger,
                show = false
            )

            // Reads every session straight from the DAO.
            val sss = sessionRepository.sessionDao.getAll()
            // Count the sessions that have unread messages
            var count = 0
            sss.forEach {
                // Sessions with 5 and 1 unread messages give a count of 2, not 6.
                if (it.unreadCount > 0) count++
            }
            session.unreadCount = count

            // An empty store leaves the session hidden with a count of 0.
            if (sss.isNotEmpty()) {
                // The timestamp comes from the first session in whatever order getAll returns.
                session.lastMsg.createTime = sss[0].lastMsg.createTime
                session.show = true
            } else {
                session.show = false
            }
            sessionRepository.createSession(session)
        }
    }

}
