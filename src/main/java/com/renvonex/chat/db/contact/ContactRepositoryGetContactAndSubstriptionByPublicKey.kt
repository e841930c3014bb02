/*
 * Looks up by public key with getContactByAddress on Dispatchers.IO, the same query as
 * getContactByPublicKeyDirect.
 */
package com.renvonex.chat.db.contact

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ContactRepository.getContactAndSubstriptionByPublicKey(publicKey: String) =
    withContext(Dispatchers.IO) {
        contactDao.getContactByAddress(publicKey)
    }
