package com.renvonex.chat.db.contact

import com.renvonex.chat.db.message.MessageEntity
import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Update

/**
 * The `contact` table. contact_type: 0 a person, 1 a group, 2 a customer service (subscription).
 * Every contact owns one `session` row (session_id), made when the contact is created.
 */
@Dao
interface ContactDao {
    fun observeContactByKey(contactId: Int): LiveData<ContactEntity>

    fun getContactByIdLive(contactId: Int): LiveData<ContactEntity>

    /** The customer service contact of a node. */
    fun observeContactByNodeAddress(nodeAddress: String): LiveData<ContactEntity>

    fun getContactByAddress(publicKey: String): ContactEntity?

    fun getContactById(contactId: Int): ContactEntity?

    fun findContactByAddress(nodeAddress: String): ContactEntity?

    /**
     * Stores the contact: an existing row with its public key is updated in place (keeping its id
     * and session); otherwise a session and the row are made. Returns it with both ids set.
     */
    fun upsertContact(contact: ContactEntity): ContactEntity

    fun updateContact(contact: ContactEntity)

    fun saveContacts(contacts: List<ContactEntity>)

    @Update
    fun updateContacts(contacts: List<ContactEntity>)

    fun updateContactName(contactId: Int, alias: String)

    fun updateContactFlag(contactId: Int, mute: Boolean)

    /** A stranger becomes a friend, and the stranger summary follows; unless isFriend (a friend already, as on restore), a new-friend tip is saved and returned. */
    fun saveMessageForContact(contactId: Int, isFriend: Boolean, note: String?): MessageEntity?

    fun saveContact(contact: ContactEntity, blacklist: Boolean)

    /** The contact has been seen in the new-friends list. */
    fun removeContactById(contactId: Int)

    /** Deletes the contact and its session (with the session's messages). */
    fun deleteContact(contact: ContactEntity)

    fun deleteContactsByIds(ids: List<Int>)

    @Delete
    fun deleteContacts(contacts: List<ContactEntity>)

    fun queryContactList(): List<ContactEntity>

    fun listActiveContacts(): List<ContactEntity>

    fun getAllContacts(): LiveData<List<ContactEntity>>

    /** Friends: people who are neither strangers nor blacklisted. */
    fun getContacts(): LiveData<List<ContactEntity>>

    fun getBlacklist(): LiveData<List<ContactEntity>>

    /** Friends not yet seen in the new-friends list. */
    fun getNewFriends(): LiveData<List<ContactEntity>>
}
