/*
 * Resolves a node address through the DAO's findContactByAddress, run on Dispatchers.IO.
 */
package com.renvonex.chat.db.contact

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ContactRepository.getSubstriptionByNodeAddressDirect(nodeAddress: String) =
    withContext(Dispatchers.IO) {
        contactDao.findContactByAddress(nodeAddress)
    }
