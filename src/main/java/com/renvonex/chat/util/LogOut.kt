/*
 * Ends a signed-in session. deleteAccount removes an account on the IO dispatcher: it closes that
 * user's database, deletes the account record, then deletes the database file. logOut runs on the
 * main thread. It can clear chat history, then nulls the cached per-user repository and database
 * singletons, stops the IM service and opens the login screen. It then resets the application's
 * shared LiveData and proxy state, posts FinishMainEvent and runs the caller's fragmentChange
 * callback.
 */
package com.renvonex.chat.util

import android.app.Activity
import android.content.Intent
import com.renvonex.chat.MyApplication
import com.renvonex.chat.bean.FinishMainEvent
import com.renvonex.chat.db.account.AccountEntity
import com.renvonex.chat.db.account.AccountRepository
import com.renvonex.chat.db.cipal_history.CIPALHistoryRepository
import com.renvonex.chat.db.contact.ContactRepository
import com.renvonex.chat.db.database.AccountDatabase
import com.renvonex.chat.db.database.UserDatabase
import com.renvonex.chat.db.group_contact.GroupWithMembersRepository
import com.renvonex.chat.db.group_notice_session.GroupNoticeRepository
import com.renvonex.chat.db.group_recommendation.GroupRecommendationRepository
import com.renvonex.chat.db.message.GroupMessageRepository
import com.renvonex.chat.db.message.MessageRepository
import com.renvonex.chat.db.pay_order.PayOrderRepository
import com.renvonex.chat.db.session.SessionRepository
import com.renvonex.chat.service.IMService
import com.renvonex.chat.ui.LoginActivity
import com.renvonex.chat.ui.clearChatHistory
import com.renvonex.chat.ui.myWebview.util.SettingProxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

/**
 * Returns the result of deleteDatabase, true only when the file was removed; the account record is
 * deleted before that either way.
 */
suspend fun deleteAccount(entity: AccountEntity, activity: Activity): Boolean = withContext(Dispatchers.IO) {
    // The database must be closed before its file is deleted below.
    UserDatabase.getInstance(entity.userID).close()
    // The closed database of the deleted account must not stay cached for the next login.
    UserDatabase.instance = null
    val accountDao = AccountDatabase.getInstance(activity.applicationContext).getAccountDao()
    val accountRepository = AccountRepository.getInstance(accountDao)
    accountRepository.deleteAccount(entity)
    // deleteDatabase also removes the database's journal files and returns false when no such
    // database exists.
    activity.deleteDatabase("user-db-" + entity.userID)
}

suspend fun logOut(activity: Activity,fragmentChange:() -> Unit) {
    // The main dispatcher is needed because LiveData.value may only be set on the main thread, and
    // activities and the service are started here.
    withContext(Dispatchers.Main) {
        // The chat history setting: clear every chat of this account, the server's copies too,
        // before leaving it.
        if (SPUtil<Boolean>("clear_chat_after_logout").get(false)) {
            clearChatHistory()
        }

        // Drop the singletons bound to the logged-in user
        if (ContactRepository.instance != null) {
            ContactRepository.instance = null
        }
        if (SessionRepository.instance != null) {
            SessionRepository.instance = null
        }
        if (MessageRepository.instance != null) {
            MessageRepository.instance = null
        }
        if (CIPALHistoryRepository.instance != null) {
            CIPALHistoryRepository.instance = null
        }
        if (GroupWithMembersRepository.instance != null) {
            GroupWithMembersRepository.instance = null
        }
        if (GroupMessageRepository.instance != null) {
            GroupMessageRepository.instance = null
        }
        if (GroupNoticeRepository.instance != null) {
            GroupNoticeRepository.instance = null
        }
        if (GroupRecommendationRepository.instance != null) {
            GroupRecommendationRepository.instance = null
        }
        if (PayOrderRepository.instance != null) {
            PayOrderRepository.instance = null
        }
        if (UserDatabase.instance != null) {
            // The database is closed, not only dropped, so its open connection is released.
            UserDatabase.instance?.close()
            UserDatabase.instance = null
        }

        val imIntent = Intent(activity, IMService::class.java)
        activity.stopService(imIntent)

        val loginIntent = Intent(activity, LoginActivity::class.java)
        // The login screen is started before the state below is reset; this activity is not
        // finished here.
        activity.startActivity(loginIntent)
        // Queued image uploads are discarded so they are not carried into the next session.
        UploadImageManager.getInstance().uploads.clear()

        MyApplication.instance.run {
            isOnlineLiveData.value = false
            unreadCountLiveData.value = -1
            contactLiveData.value = null
            nodeLiveData.value = null
            nodeIpalItem = null
            SettingProxy.resetProxy()
        }

        EventBus.getDefault().post(FinishMainEvent())


        // An exception from fragmentChange or from cancelling GlobalScope is printed and
        // swallowed, so logOut still returns normally; if fragmentChange throws, the cancel is
        // skipped.
        try {
            fragmentChange()
            GlobalScope.cancel()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
