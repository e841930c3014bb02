/*
 * Loads history from the first loaded message's server ID, or from 0 when the list is empty. Then
 * it sets the contact's dismiss to 2 and saves it.
 */
package com.renvonex.chat.ui.Chat.GroupChat

import com.renvonex.chat.constant.InjectorUtils
import com.renvonex.chat.db.contact.ContactEntity

suspend fun BaseGroupChatActivity.updateGroupContactOnGetMsgs(contact: ContactEntity, activity: BaseGroupChatActivity) {
    activity.viewModel.loadHistoryMessage(contact, if (activity.viewModel.messages.size > 0) activity.viewModel.messages[0].groupMessage.serverMsgID else 0L)

    contact.dismiss = 2
    val groupRepo = InjectorUtils.provideGroupWithMembersRepository()
    groupRepo.updateGroupContact(contact)
}
