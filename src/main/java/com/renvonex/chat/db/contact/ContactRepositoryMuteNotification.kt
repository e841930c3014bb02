/*
 * Passes the contact id and mute flag to the DAO's updateContactFlag on Dispatchers.IO.
 */
package com.renvonex.chat.db.contact

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ContactRepository.muteNotification(contactId: Int, isMute: Boolean) =
    withContext(Dispatchers.IO) {
        contactDao.updateContactFlag(contactId, isMute)
    }
