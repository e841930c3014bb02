/*
 * Hands the whole contact list to the DAO's saveContacts in one call on Dispatchers.IO.
 */
package com.renvonex.chat.db.contact

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ContactRepository.newFriendsWatched(contacts: List<ContactEntity>) =
    withContext(Dispatchers.IO) {
        contactDao.saveContacts(contacts)
    }
