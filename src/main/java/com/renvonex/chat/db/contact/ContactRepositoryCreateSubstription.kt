/*
 * Upserts the given contact through the shared DAO, running the write on Dispatchers.IO.
 */
package com.renvonex.chat.db.contact

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ContactRepository.createSubstription(contact: ContactEntity) =
    withContext(Dispatchers.IO) {
        contactDao.upsertContact(contact)
    }
