/*
 * Supplies repositories for the signed-in user. Each provider opens that user's Room database
 * through provideUserDatabase, takes the matching DAO from it, and passes the DAO to the
 * repository's getInstance. Because the database is chosen by the current account's userID,
 * callers must make sure accountLiveData already holds an account. If it is empty, the !! throws a
 * NullPointerException before any repository is built.
 */
package com.renvonex.chat.constant

import com.renvonex.chat.MyApplication
import com.renvonex.chat.db.cipal_history.CIPALHistoryRepository
import com.renvonex.chat.db.contact.ContactRepository
import com.renvonex.chat.db.database.UserDatabase
import com.renvonex.chat.db.group_contact.GroupWithMembersRepository
import com.renvonex.chat.db.group_notice_session.GroupNoticeRepository
import com.renvonex.chat.db.message.GroupMessageRepository
import com.renvonex.chat.db.message.MessageRepository
import com.renvonex.chat.db.session.SessionRepository

object InjectorUtils {

    fun provideCipalHistoryRepository(): CIPALHistoryRepository {
        return CIPALHistoryRepository.getInstance(provideUserDatabase().cipalHistoryDao())
    }

    fun provideContactRepository(): ContactRepository {
        return ContactRepository.getInstance(provideUserDatabase().contactDao())
    }

    fun provideGroupMessageRepository(): GroupMessageRepository {
        return GroupMessageRepository.getInstance(provideUserDatabase().groupMessageDao())
    }

    fun provideGroupNoticeRepository(): GroupNoticeRepository {
        return GroupNoticeRepository.getInstance(provideUserDatabase().groupNoticeDao())
    }

    fun provideGroupWithMembersRepository(): GroupWithMembersRepository {
        return GroupWithMembersRepository.getInstance(provideUserDatabase().groupWithMembersDao())
    }

    fun provideMessageRepository(): MessageRepository {
        return MessageRepository.getInstance(provideUserDatabase().messageDao())
    }

    fun provideSessionRepository(): SessionRepository {
        return SessionRepository.getInstance(provideUserDatabase().sessionDao())
    }

    fun provideUserDatabase(): UserDatabase {
        // This reads the LiveData's current value synchronously, so it does not wait for a pending
        // post.
        val account = MyApplication.instance.accountLiveData.value!!
        // The database lookup is keyed on userID, so a different signed-in account resolves to a
        // different database.
        return UserDatabase.getInstance(account.userID)
    }
}
