/*
 * Runs on Dispatchers.IO the same getContactById lookup as
 * getContactAndSubstriptionByContactIDDirect.
 */
package com.renvonex.chat.db.contact

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ContactRepository.getContactByContactIDDirect(contactId: Int) =
    withContext(Dispatchers.IO) {
        contactDao.getContactById(contactId)
    }
