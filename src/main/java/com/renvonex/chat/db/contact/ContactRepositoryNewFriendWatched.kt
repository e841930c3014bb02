/*
 * Calls the DAO's removeContactById for the given contact id on Dispatchers.IO.
 */
package com.renvonex.chat.db.contact

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ContactRepository.newFriendWatched(contactId: Int) =
    withContext(Dispatchers.IO) { contactDao.removeContactById(contactId) }
