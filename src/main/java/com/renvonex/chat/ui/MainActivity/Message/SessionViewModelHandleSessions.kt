/*
 * Assembles the list published to sessionsLiveData from the given sessions plus the stranger,
 * group-notice and group-recommendation aggregate sessions whose show flag is set. Each session
 * gets its preview from handleSessionMsg. Pinned (top) sessions are then placed before unpinned
 * ones, and each group is sorted newest-first by last message time. Setting LiveData.value
 * requires the caller to be on the main thread.
 */
package com.renvonex.chat.ui.MainActivity.Message

import com.renvonex.chat.constant.InjectorUtils
import com.renvonex.chat.db.session.SessionEntity
import com.renvonex.chat.db.session.getGroupNoticeSession
import com.renvonex.chat.db.session.getStrangerSession

suspend fun SessionViewModel.handleSessions(it: List<SessionEntity>) {
    // Copies the input so the caller's list is not modified.
    var tempSessions: MutableList<SessionEntity> = ArrayList<SessionEntity>()
    tempSessions.addAll(it)

    val stranger = InjectorUtils.provideSessionRepository().getStrangerSession()

    if (stranger != null && stranger.show) {
        val stangerSession = SessionEntity(stranger)
        tempSessions.add(stangerSession)
    }

    val groupNotice = InjectorUtils.provideSessionRepository().getGroupNoticeSession()

    if (groupNotice != null && groupNotice.show) {
        val groupNoticeSession = SessionEntity(groupNotice)
        tempSessions.add(groupNoticeSession)
    }

    val groupRecommend = InjectorUtils.provideSessionRepository().getGroupRecommendationSession()
    if (groupRecommend != null && groupRecommend.show) {
        val groupRecommendSession = SessionEntity(groupRecommend)
        tempSessions.add(groupRecommendSession)
    }

    var topSessions = mutableListOf<SessionEntity>()
    var nonTopSessions = mutableListOf<SessionEntity>()
    for (session in tempSessions) {
        handleSessionMsg(session)

        if (session.top)
            topSessions.add(session)
        else
            nonTopSessions.add(session)
    }

    if (topSessions.size > 1)
        // sortByDescending is stable, so last-message times 100, 300, 200 come out as 300, 200,
        // 100, and equal times keep their insertion order.
        topSessions.sortByDescending { it.lastMsg.time.timeInMillis }

    if (nonTopSessions.size > 1)
        nonTopSessions.sortByDescending { it.lastMsg.time.timeInMillis }

    // A null sits at index 0, ahead of all sessions.
    var finalSessions = listOf<SessionEntity?>(null) + topSessions + nonTopSessions
    sessionsLiveData.value = finalSessions
}
