/*
 * Marks the contact's group session as read by passing its session ID to the repository's
 * readMessages.
 */
package com.renvonex.chat.ui.Chat.GroupChat

import com.renvonex.chat.db.message.readMessages
import com.renvonex.chat.db.contact.ContactEntity

internal suspend fun GroupChatViewModel.readMessage(contact: ContactEntity) {
    val repository = groupMessageRepository
    val sessionID = contact.sessionID
    repository.readMessages(sessionID)
}
