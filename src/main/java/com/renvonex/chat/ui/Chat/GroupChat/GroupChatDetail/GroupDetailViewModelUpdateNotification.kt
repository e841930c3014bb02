/*
 * Sets the group's notification flag by contactID on the IO dispatcher, using a repository fetched
 * from InjectorUtils rather than the ViewModel's lazy field.
 */
package com.renvonex.chat.ui.Chat.GroupChat.GroupChatDetail

import com.renvonex.chat.constant.InjectorUtils
import com.renvonex.chat.db.contact.ContactEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun GroupDetailViewModel.updateNotification(contact: ContactEntity, doNotify: Boolean) =
    withContext(Dispatchers.IO){
        InjectorUtils.provideGroupWithMembersRepository().updateNotification(contact.contactID, doNotify)
    }
