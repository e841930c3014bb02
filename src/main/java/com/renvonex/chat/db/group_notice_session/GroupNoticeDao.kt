package com.renvonex.chat.db.group_notice_session

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Transaction
import com.renvonex.chat.db.group_notice.GroupApplyStatus
import com.renvonex.chat.db.group_notice.GroupNoticeEntity
import com.renvonex.chat.db.session.SessionType
import com.renvonex.chat.ui.MainActivity.Message.GroupNotices.GroupNoticeInMainSessionBean
import com.renvonex.chat.ui.MainActivity.Message.GroupNotices.GroupNoticeSessionBean

/**
 * Join requests to the user's groups, table `group_notice`. apply_status is a GroupApplyStatus
 * ordinal (0 UnRead, 1 Read, then the answered states).
 */
@Dao
interface GroupNoticeDao {
    /** Stores the notice (replacing one with its id) and brings the group notice session up to date. */
    fun saveNotice(notice: GroupNoticeEntity): Long

    /** Stores the notice unless one with the same group, time and hash is there. */
    fun insertNotice(noticeEntity: GroupNoticeEntity): Long

    fun addNotice(noticeEntity: GroupNoticeEntity): Long

    @Transaction
    fun markNoticesReadBySender(contactId: Int, sender: String) {
        getNoticesByContactAndSender(contactId, sender).forEach {
            // Approved and Expired rows are skipped and Reject stays Reject; UnRead and Read
            // become Read.
            when (it.applyStatus) {
                GroupApplyStatus.Approved -> return@forEach
                GroupApplyStatus.Expired -> return@forEach
                GroupApplyStatus.Reject -> it.applyStatus = GroupApplyStatus.Reject
                else -> it.applyStatus = GroupApplyStatus.Read
            }
            updateNotices(listOf(it))
        }
    }

    /** The sender's pending requests to the group are approved. */
    fun deleteNoticesByContactAndSender(id: Int, senderPublicKey: String)

    fun deleteNoticesOfContact(id: Int)

    fun deleteNoticesByContact(id: Int)

    fun observeNoticesByContact(id: Int): LiveData<List<GroupNoticeEntity>>

    fun observeNoticeSessions(): LiveData<List<GroupNoticeSessionBean>>

    fun updateNotices(notices: List<GroupNoticeEntity>)

    @Transaction
    fun insertNotices(notices: List<GroupNoticeEntity>) {
        // All rows are written in one transaction, so a failure stores none of them; a repeated
        // noticeID keeps the last one.
        notices.forEach {
            insertNotice(it)
        }
    }

    /**
     * The group notice session (type GroupNotice) shows the pending requests: their count and the
     * time of the newest.
     */
    fun clearNotices() {
        val bean = getLatestNoticeInSession() ?: return
        val session = getGroupNoticeSession() ?: return
        session.unreadCount = bean.size
        if (bean.size != 0) {
            session.lastMsg.createTime = bean.time
            session.show = true
        }
        updateGroupNoticeSession(session)
    }

    fun getGroupNoticeSession(): com.renvonex.chat.db.session.SessionStoreEntity?

    fun updateGroupNoticeSession(session: com.renvonex.chat.db.session.SessionStoreEntity)

    @Transaction
    fun markNoticesReadByContact(contactId: Int) {
        // Only UnRead rows change; an empty list makes the update a no-op.
        val notices = getNoticesByContactAndStatus(contactId, GroupApplyStatus.UnRead)
        notices.forEach {
            it.applyStatus = GroupApplyStatus.Read
        }
        updateNotices(notices)
    }

    fun getUnreadNoticesByContact(id: Int): List<GroupNoticeEntity>

    /** Senders with a pending (UnRead) request to the group. */
    fun countUnreadNotices(id: Int): Int

    /** The pending requests of all groups: their number and newest time. */
    fun getLatestNoticeInSession(): GroupNoticeInMainSessionBean?

    /** The time of the newest notice. */
    fun getMaxNoticeId(): Long?

    fun getNoticesByContactAndStatus(id: Int, status: GroupApplyStatus): List<GroupNoticeEntity>

    fun getNoticesBySender(id: Int, sender: String): List<GroupNoticeEntity>

    fun getNoticesByContact(id: Int): List<GroupNoticeEntity>

    /** The sender's last three notices to the group, newest first. */
    fun getNoticesByContactAndSender(id: Int, sender: String): List<GroupNoticeEntity>

    // Older pending requests of the same sender are expired before the new one is stored
    @Transaction
    fun insertApplyNotice(notice: GroupNoticeEntity): Long {
        // Expiring first leaves the new row out of the update, so only older pending requests
        // become Expired.
        expireNoticesBySender(notice.contactID, notice.senderPublicKey)
        return insertNotice(notice)
    }

    @Transaction
    fun expireNoticesBySender(contactId: Int, sender: String) {
        // Answered or already expired requests keep their status; only UnRead and Read expire.
        val notices = getNoticesByContactAndSender(contactId, sender).filter {
            it.applyStatus == GroupApplyStatus.UnRead || it.applyStatus == GroupApplyStatus.Read
        }
        notices.forEach {
            it.applyStatus = GroupApplyStatus.Expired
        }
        updateNotices(notices)
    }

    /**
     * Returns -1 and keeps the stored row when the noticeID already exists.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertNoticeIfAbsent(notice: GroupNoticeEntity): Long
}
