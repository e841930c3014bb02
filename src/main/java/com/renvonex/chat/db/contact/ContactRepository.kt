package com.renvonex.chat.db.contact

import androidx.lifecycle.LiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Every suspend member switches to Dispatchers.IO, so callers may use them from the main
 * dispatcher.
 */
class ContactRepository private constructor(val contactDao: ContactDao) {

    /**
     * This one is not suspending and switches no dispatcher. The LiveData comes straight from the
     * DAO.
     */
    fun observeContact(contactId : Int): LiveData<ContactEntity> = contactDao.observeContactByKey(contactId)
    suspend fun getContactByPublicKeyDirect(publicKey: String) = withContext(Dispatchers.IO) { contactDao.getContactByAddress(publicKey) }
    suspend fun createContact(contact: ContactEntity) = withContext(Dispatchers.IO){contactDao.upsertContact(contact)}
    suspend fun getContactsForBackupDirect() = withContext(Dispatchers.IO) { contactDao.queryContactList() }
    suspend fun updateAlias(contactId: Int, alias: String) = withContext(Dispatchers.IO) { contactDao.updateContactName(contactId, alias) }
    suspend fun updateContact(contact: ContactEntity) = withContext(Dispatchers.IO) { contactDao.updateContact(contact) }
    /**
     * isFriend defaults to false. The third DAO argument is always null here.
     */
    suspend fun addStrangerToFriend(contactId: Int, isFriend: Boolean = false) = withContext(Dispatchers.IO) { contactDao.saveMessageForContact(contactId, isFriend, null) }
    suspend fun deleteContact(contact: ContactEntity) = withContext(Dispatchers.IO) { contactDao.deleteContact(contact) }
    suspend fun blacklist(contact: ContactEntity, value: Boolean) = withContext(Dispatchers.IO) { contactDao.saveContact(contact,value) }

    suspend fun setBlacklisted(contact: ContactEntity, value: Boolean) = blacklist(contact, value)

    fun getContactByPublicAddress(nodeAddress: String): LiveData<ContactEntity> = contactDao.observeContactByNodeAddress(nodeAddress)

    /**
     * The whole id list goes to the DAO in one call on Dispatchers.IO.
     */
    suspend fun deleteContactsByID(ids: List<Int>) =
        withContext(Dispatchers.IO) {
            contactDao.deleteContactsByIds(ids)
        }

    /**
     * Runs queryContactList on Dispatchers.IO and returns the DAO's result unchanged.
     */
    suspend fun getAllContactDirect() =
        withContext(Dispatchers.IO) {
            contactDao.queryContactList()
        }

    /**
     * Reads through listContacts on Dispatchers.IO and returns its result unchanged.
     */
    suspend fun getAllContactWithGroup() =
        withContext(Dispatchers.IO) {
            contactDao.queryContactList()
        }

    /**
     * Reads through listActiveContacts on Dispatchers.IO and returns its result unchanged.
     */
    suspend fun getAllContactWithoutBlacklistDirect() =
        withContext(Dispatchers.IO) {
            contactDao.listActiveContacts()
        }

    /**
     * contactId is forwarded to getContactByIndex, run on Dispatchers.IO.
     */
    suspend fun getContactAndSubstriptionByContactIDDirect(contactId: Int) =
        withContext(Dispatchers.IO) {
            contactDao.getContactById(contactId)
        }

    /**
     * publicKey is passed as the argument to getContactByNickname on Dispatchers.IO.
     */
    suspend fun getContactAndSubstriptionByPublicKey(publicKey: String) =
        withContext(Dispatchers.IO) {
            contactDao.getContactByAddress(publicKey)
        }

    /**
     * Looks up contactId through getContactById on Dispatchers.IO.
     */
    suspend fun getContactByContactIDDirect(contactId: Int) =
        withContext(Dispatchers.IO) {
            contactDao.getContactById(contactId)
        }

    /**
     * nodeAddress is passed to findContactByAddress on Dispatchers.IO.
     */
    suspend fun getSubstriptionByNodeAddressDirect(nodeAddress: String) =
        withContext(Dispatchers.IO) {
            contactDao.findContactByAddress(nodeAddress)
        }

    /**
     * isMute is written through updateContactFlag for this contactId on Dispatchers.IO.
     */
    suspend fun muteNotification(contactId: Int, isMute: Boolean) =
        withContext(Dispatchers.IO) {
            contactDao.updateContactFlag(contactId, isMute)
        }

    /**
     * Calls removeContactById for this contactId on Dispatchers.IO.
     */
    suspend fun newFriendWatched(contactId: Int) =
        withContext(Dispatchers.IO) { contactDao.removeContactById(contactId) }

    /**
     * The whole list is saved in one saveContacts call on Dispatchers.IO.
     */
    suspend fun newFriendsWatched(contacts: List<ContactEntity>) =
        withContext(Dispatchers.IO) {
            contactDao.saveContacts(contacts)
        }

    companion object {

        /**
         * Volatile, so a thread that skips the lock still sees the published instance.
         */
        @Volatile var instance: ContactRepository? = null

        /**
         * Double-checked locking means only the first call's contactDao is kept. Later arguments
         * are ignored.
         */
        fun getInstance(contactDao: ContactDao) =
            instance
                    ?: synchronized(this) {
                instance
                        ?: ContactRepository(contactDao).also { instance = it }
            }
    }


}
