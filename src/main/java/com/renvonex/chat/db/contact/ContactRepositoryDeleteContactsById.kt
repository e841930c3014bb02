/*
 * Passes the id list to the DAO's deleteContactsByIds, running it on Dispatchers.IO.
 */
package com.renvonex.chat.db.contact

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ContactRepository.deleteContactsByID(ids: List<Int>) =
    withContext(Dispatchers.IO) {
        contactDao.deleteContactsByIds(ids)
    }
