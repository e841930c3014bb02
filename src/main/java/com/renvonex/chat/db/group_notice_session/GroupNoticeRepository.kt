/*
 * Wraps a GroupNoticeDao in a process-wide singleton and runs each suspending DAO call on
 * Dispatchers.IO, so callers on the main thread do not block. Each method passes its arguments to
 * one DAO call and returns that call's result unchanged. The live query is the one method that
 * neither suspends nor switches dispatcher.
 */
package com.renvonex.chat.db.group_notice_session

import com.renvonex.chat.db.group_notice.GroupNoticeEntity
import com.renvonex.chat.ui.MainActivity.Message.GroupNotices.GroupNoticeInMainSessionBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GroupNoticeRepository private constructor(private val dao: GroupNoticeDao){

    companion object {
        /**
         * Volatile makes the write inside apply visible to threads that read instance without
         * taking the lock.
         */
        @Volatile
        var instance: GroupNoticeRepository? = null

        fun getInstance(groupNoticeDao: GroupNoticeDao): GroupNoticeRepository {
            // Double-checked locking: the first read skips the lock once set, and the second check
            // inside synchronized stops two threads from building two instances. After the first
            // call, the dao argument is ignored.
            return instance ?: synchronized(this) {
                instance ?: GroupNoticeRepository(groupNoticeDao).apply{ instance = this }
            }
        }
    }

    suspend fun insertNoticeAndSession(notice: GroupNoticeEntity): Long = withContext(Dispatchers.IO){
        dao.saveNotice(notice)
    }
    suspend fun insertNoticeIgnore(notice: GroupNoticeEntity): Long = withContext(Dispatchers.IO){
        dao.insertNotice(notice)
    }

    suspend fun getGroupNoticeUnreadSize(contactId: Int): Int = withContext(Dispatchers.IO){
        dao.countUnreadNotices(contactId)
    }

    /**
     * The list comes straight from the DAO query; no limit is applied here.
     */
    suspend fun getGroupNoticesMemberLast3Messages(contactId: Int, senderPublicKey: String): List<GroupNoticeEntity> = withContext(Dispatchers.IO){
        dao.getNoticesByContactAndSender(contactId, senderPublicKey)
    }

    suspend fun getConfirmedGroupNoticesByContactID(contactId: Int): List<GroupNoticeEntity> = withContext(Dispatchers.IO){
        dao.getUnreadNoticesByContact(contactId)
    }

    suspend fun getAllGroupNoticeNeedConfirmLast(contactId: Int): List<GroupNoticeEntity> = withContext(Dispatchers.IO){
        dao.getNoticesByContact(contactId)
    }

    /**
     * A null from the DAO passes through to the caller as null.
     */
    suspend fun getLastNoticeTime(): Long? = withContext(Dispatchers.IO){
        dao.getMaxNoticeId()
    }

    suspend fun getSessionInMain(): GroupNoticeInMainSessionBean? = withContext(Dispatchers.IO){
        dao.getLatestNoticeInSession()
    }

    /**
     * The DAO's result is returned without a dispatcher switch, so non-suspending code can call
     * this.
     */
    fun getGroupNoticesLive(contactId: Int) = dao.observeNoticesByContact(contactId)

    suspend fun updateNoticeSession(){
        withContext(Dispatchers.IO){
            dao.clearNotices()
        }
    }

    suspend fun updateGroupNoticeStatus(id: Int){
        withContext(Dispatchers.IO){
            dao.markNoticesReadByContact(contactId = id)
        }
    }

    suspend fun confirmNotice(contactId: Int, senderPublicKey: String){
        withContext(Dispatchers.IO){
            dao.deleteNoticesByContactAndSender(contactId, senderPublicKey)
        }
    }

    suspend fun refuseNotice(contactId: Int, senderPublicKey: String){
        withContext(Dispatchers.IO){
            dao.markNoticesReadBySender(contactId, senderPublicKey)
        }
    }
}
