/*
 * Loads history keyed by the last row's server message ID, appends it on the main thread and
 * notifies the adapter.
 */
package com.renvonex.chat.ui.Chat.GroupChat

import com.renvonex.chat.db.contact.ContactEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun GroupChatViewModel.getHistoryMessagesToBottom(entity: ContactEntity) {
    // messages must not be empty here, or indexing size - 1 throws.
    val msgs = loadHistoryMessages(entity, messages[messages.size - 1].groupMessage.serverMsgID) ?: return
    withContext(Dispatchers.Main) {
        messages.addAll(msgs)
        chatMessageAdapter.messages = messages.toMutableList()
        chatMessageAdapter.notifyItemRangeInserted(messages.size - msgs.size, msgs.size)
    }
}
