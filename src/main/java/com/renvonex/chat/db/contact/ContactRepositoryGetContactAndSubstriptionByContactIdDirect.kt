/*
 * Looks up a contact by numeric id through the DAO's getContactById on Dispatchers.IO.
 */
package com.renvonex.chat.db.contact

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ContactRepository.getContactAndSubstriptionByContactIDDirect(contactId: Int) =
    withContext(Dispatchers.IO) {
        contactDao.getContactById(contactId)
    }
