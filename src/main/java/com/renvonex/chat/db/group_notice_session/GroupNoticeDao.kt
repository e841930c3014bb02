package com.renvonex.chat.db.group_notice_session

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.renvonex.chat.db.group_notice.GroupApplyStatus
import com.renvonex.chat.db.group_notice.GroupNoticeEntity
import com.renvonex.chat.ui.MainActivity.Message.GroupNotices.GroupNoticeInMainSessionBean
import com.renvonex.chat.ui.MainActivity.Message.GroupNotices.GroupNoticeSessionBean

@Dao
interface GroupNoticeDao {
    /**
     * One row per contactID; the other columns come from one of that contact's notices.
     */
    @Query("SELECT contactID, senderPublicKey, senderAlias,type as noticeType,time as createTime FROM notices " +
            "GROUP BY contactID ORDER BY time")
    fun observeNoticeSessions(): LiveData<List<GroupNoticeSessionBean>>

    @Query("SELECT * FROM notices WHERE contactID = :contactId ORDER BY time")
    fun observeNoticesByContact(contactId: Int): LiveData<List<GroupNoticeEntity>>

    @Query("SELECT * FROM notices WHERE contactID = :contactId ORDER BY time")
    fun getNoticesByContact(contactId: Int): List<GroupNoticeEntity>

    // Notices of a contact that are neither answered nor expired
    @Query("SELECT * FROM notices WHERE contactID = :contactId AND applyStatus IN ('UnRead', 'Read') ORDER BY time")
    fun getUnhandledNoticesByContact(contactId: Int): List<GroupNoticeEntity>

    @Query("SELECT * FROM notices " +
            "WHERE contactID = :contactId AND applyStatus = :applyStatus")
    fun getNoticesByContactAndStatus(contactId: Int, applyStatus: GroupApplyStatus): List<GroupNoticeEntity>

    @Query("SELECT * FROM notices WHERE contactID = :contactId AND senderPublicKey = :senderPublicKey")
    fun getNoticesByContactAndSender(contactId: Int, senderPublicKey: String): List<GroupNoticeEntity>

    @Query("SELECT * FROM notices WHERE contactID = :contactId AND hash = :hash")
    fun getNoticesByContactAndHash(contactId: Int, hash: String): List<GroupNoticeEntity>

    /**
     * Returns the row with the smallest time, or null when the table is empty.
     */
    @Query("SELECT contactID,type as noticeType,noticeData,senderAlias,applyStatus,time as createTime FROM notices ORDER BY time ASC LIMIT 1")
    fun getLatestNoticeInSession(): GroupNoticeInMainSessionBean?

    @Query("SELECT MAX(noticeID) FROM notices")
    fun getMaxNoticeID(): Long?

    @Transaction
    fun insertNotices(notices: List<GroupNoticeEntity>) {
        // All rows are written in one transaction, so a failure stores none of them; a repeated
        // noticeID keeps the last one.
        notices.forEach {
            insertNotice(it)
        }
    }

    // Older pending requests of the same sender are expired before the new one is stored
    @Transaction
    fun insertApplyNotice(notice: GroupNoticeEntity): Long {
        // Expiring first leaves the new row out of the update, so only older pending requests
        // become Expired.
        expireNoticesBySender(notice.contactID, notice.senderPublicKey)
        return insertNotice(notice)
    }

    // Removes the notices of every contact, one contact at a time
    @Transaction
    fun clearNotices() {
        // Each pass deletes every row of one contact, so the table shrinks until the query returns
        // null; an empty table stops at once.
        while (true) {
            val notice = getLatestNoticeInSession() ?: break
            deleteNoticesByContact(notice.contactID)
        }
    }

    @Transaction
    fun markNoticesReadByContact(contactId: Int) {
        // Only UnRead rows change; an empty list makes the update a no-op.
        val notices = getNoticesByContactAndStatus(contactId, GroupApplyStatus.UnRead)
        notices.forEach {
            it.applyStatus = GroupApplyStatus.Read
        }
        updateNotices(notices)
    }

    @Transaction
    fun markNoticesReadBySender(contactId: Int, sender: String) {
        getNoticesByContactAndSender(contactId, sender).forEach {
            // Approved rows are skipped and Reject stays Reject; UnRead, Read and Expired all
            // become Read.
            when (it.applyStatus) {
                GroupApplyStatus.Approved -> return@forEach
                GroupApplyStatus.Reject -> it.applyStatus = GroupApplyStatus.Reject
                else -> it.applyStatus = GroupApplyStatus.Read
            }
            updateNotices(listOf(it))
        }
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

    @Query("SELECT COUNT(*) FROM notices WHERE contactID = :contactId AND applyStatus= 'UnRead' ")
    fun countUnreadNotices(contactId: Int): Int

    @Query("DELETE FROM notices WHERE contactID = :contactId")
    fun deleteNoticesByContact(contactId: Int)

    /**
     * REPLACE overwrites any row with the same noticeID.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertNotice(profile: GroupNoticeEntity): Long

    /**
     * Returns -1 and keeps the stored row when the noticeID already exists.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertNoticeIfAbsent(notice: GroupNoticeEntity): Long

    @Update
    fun updateNotices(notices: List<GroupNoticeEntity>)
}
