/*
 * Pins or unpins a session by storing the inverse of its current top flag.
 */
package com.renvonex.chat.ui.MainActivity.Message

import com.renvonex.chat.db.session.SessionEntity

suspend fun SessionViewModel.topSession(sessionEntity: SessionEntity) {
    sessionRepository.setTopSession(sessionEntity.sessionID, !sessionEntity.top)
}
