/*
 * Marks the contact's session as top or not by passing its sessionID and isTop to the session
 * repository.
 */
package com.renvonex.chat.ui.Chat.GroupChat.GroupChatDetail

import com.renvonex.chat.constant.InjectorUtils
import com.renvonex.chat.db.contact.ContactEntity

suspend fun GroupDetailViewModel.topSession(contact: ContactEntity, isTop: Boolean) {
    InjectorUtils.provideSessionRepository().setTopSession(contact.sessionID, isTop)
}
