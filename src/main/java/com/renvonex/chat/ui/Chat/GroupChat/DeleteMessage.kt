/*
 * Deletes one group message through the repository, then runs the callback on the main thread.
 */
package com.renvonex.chat.ui.Chat.GroupChat

import com.renvonex.chat.db.message.deleteMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun GroupChatViewModel.deleteMessage(item: MessageWithMember, callback: () -> Unit) {
    val position = messages.indexOf(item)
    // The flag is true only when the item is the last row in messages.
    groupMessageRepository.deleteMessage(item.groupMessage, position == messages.size - 1)
    withContext(Dispatchers.Main) { callback.invoke() }
}
