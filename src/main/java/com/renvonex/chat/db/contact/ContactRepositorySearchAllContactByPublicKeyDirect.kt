/*
 * Runs getContactByAddress with the public key on Dispatchers.IO and returns the DAO's result as
 * is.
 */
package com.renvonex.chat.db.contact

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ContactRepository.searchAllContactByPublicKeyDirect(publicKey: String) =
    withContext(Dispatchers.IO) {
        contactDao.getContactByAddress(publicKey)
    }
