/*
 * Converts an incoming group message event into a message-with-member for the contact, then adds
 * it to the activity's message list on the main thread.
 */
package com.renvonex.chat.ui.Chat.GroupChat

import com.renvonex.chat.bean.NewSingleGroupMessageEvent
import com.renvonex.chat.db.contact.ContactEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun BaseGroupChatActivity.addNewSingleGroupMessage(contact: ContactEntity, activity: BaseGroupChatActivity, event: NewSingleGroupMessageEvent) {
    val msgWithMember = activity.viewModel.toMessageWithMember(contact, event.message)
    // Only adding the message is moved to the main thread; the conversion runs on the caller's
    // dispatcher.
    withContext(Dispatchers.Main) {
        BaseGroupChatActivity.addMessage(activity, msgWithMember)
    }
}
