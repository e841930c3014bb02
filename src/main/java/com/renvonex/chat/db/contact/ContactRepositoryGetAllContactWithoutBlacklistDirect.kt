/*
 * Fetches the DAO's listActiveContacts result on Dispatchers.IO and returns it to the suspended
 * caller.
 */
package com.renvonex.chat.db.contact

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ContactRepository.getAllContactWithoutBlacklistDirect() =
    withContext(Dispatchers.IO) {
        contactDao.listActiveContacts()
    }
