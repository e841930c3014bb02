// Left out of the build (build/left-out.txt): the first commit's GroupNoticeDao members that Room
// could not build on the schema as written. Their SQL reads a table `notices` with camel-case
// columns (contactID, senderPublicKey, applyStatus, noticeID), where the schema has `group_notice`
// (contact_id, sender_public_key, apply_status, notice_id); clearNotices reads a contactID that
// GroupNoticeInMainSessionBean does not have. GroupNoticeDao.kt declares the members the app uses.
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

    @Query("SELECT COUNT(*) FROM notices WHERE contactID = :contactId AND applyStatus= 'UnRead' ")
    fun countUnreadNotices(contactId: Int): Int

    @Query("DELETE FROM notices WHERE contactID = :contactId")
    fun deleteNoticesByContact(contactId: Int)
}
