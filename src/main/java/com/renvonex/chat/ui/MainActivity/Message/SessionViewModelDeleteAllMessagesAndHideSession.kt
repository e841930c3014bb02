package com.renvonex.chat.ui.MainActivity.Message

import com.renvonex.chat.constant.InjectorUtils
import com.renvonex.chat.db.session.SessionEntity

/**
 * Only contactType 0 uses the direct message store; every other type, including 2, goes to the
 * group message store.
 */
suspend fun SessionViewModel.deleteAllMessagesAndHideSession(sessionEntity: SessionEntity) {
    when (sessionEntity.contactType) {
        0 -> {
            InjectorUtils.provideMessageRepository().deleteAllMessagesBySessionIDAndHideSession(sessionEntity.sessionID)
        }
        else -> {
            InjectorUtils.provideGroupMessageRepository().deleteAllMessagesBySessionIDAndHideSession(sessionEntity.sessionID)
        }
    }
}
