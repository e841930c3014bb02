package com.renvonex.chat.ui.MainActivity.Message

import com.renvonex.chat.constant.InjectorUtils
import com.renvonex.chat.db.message.deleteAllMessagesBySessionIDAndHideSession
import com.renvonex.chat.db.session.SessionEntity

/**
 * One-to-one sessions (contactType 0, and 2 for customer service) use the direct message store;
 * group sessions go to the group message store.
 */
suspend fun SessionViewModel.deleteAllMessagesAndHideSession(sessionEntity: SessionEntity) {
    when (sessionEntity.contactType) {
        0, 2 -> {
            InjectorUtils.provideMessageRepository().deleteAllMessagesBySessionIDAndHideSession(sessionEntity.sessionID)
        }
        else -> {
            InjectorUtils.provideGroupMessageRepository().deleteAllMessagesBySessionIDAndHideSession(sessionEntity.sessionID)
        }
    }
}
