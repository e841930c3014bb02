/*
 * Runs the DAO's queryContactList on Dispatchers.IO and returns its result unchanged.
 */
package com.renvonex.chat.db.contact

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ContactRepository.getAllContactDirect() =
    withContext(Dispatchers.IO) {
        contactDao.queryContactList()
    }
