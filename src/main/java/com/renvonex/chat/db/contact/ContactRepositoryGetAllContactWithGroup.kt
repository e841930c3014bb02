/*
 * Runs queryContactList on Dispatchers.IO, the same DAO query as getAllContactDirect.
 */
package com.renvonex.chat.db.contact

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ContactRepository.getAllContactWithGroup() =
    withContext(Dispatchers.IO) {
        contactDao.queryContactList()
    }
