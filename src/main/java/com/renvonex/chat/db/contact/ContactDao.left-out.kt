// Left out of the build (build/left-out.txt): the first commit's ContactDao members that Room could
// not build on the schema as written. Their SQL reads a table `ContactEntity` with columns (id,
// publicKey, isStrange, isBlocked, isPinned) where the schema has `contact` (contact_id, public_key,
// stranger, blacklist, top); the @Transaction members are abstract with no body and no query, which
// Room refuses. ContactDao.kt declares the members the app uses.
package com.renvonex.chat.db.contact

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.renvonex.chat.db.message.MessageEntity

/**
 * Boolean flags are stored as integers, so queries test isStrange and isBlocked against 0 and 1.
 */
@Dao
interface ContactDao {
    /**
     * Re-queries and emits again whenever ContactEntity changes; an empty table yields an empty
     * list.
     */
    @Query("SELECT * FROM ContactEntity")
    fun observeContacts(): LiveData<List<ContactEntity>>

    // Looks up a contact by the row id returned from an insert
    @Query("SELECT * FROM ContactEntity WHERE rowid = (:rowId)")
    fun getContactByRowId(rowId: Long): ContactEntity?

    @Query("SELECT * FROM ContactEntity WHERE publicKey LIKE (:publicKey)")
    fun getContactByPublicKey(publicKey: String): ContactEntity?

    @Transaction
    fun deleteContactById(contactId: Int)

    @Transaction
    fun updateBlocked(contactId: Int, blocked: Boolean)

    @Transaction
    fun removeContact(contact: ContactEntity, clearMessages: Boolean)

    /**
     * Blocking is separate from isStrange, so a blocked contact also appears here or among
     * strangers.
     */
    @Query("SELECT * FROM ContactEntity WHERE isStrange = 0")
    fun observeFriends(): LiveData<List<ContactEntity>>

    @Query("SELECT * FROM ContactEntity WHERE id = (:contactId)")
    fun getContactById(contactId: Int): ContactEntity?

    @Query("SELECT * FROM ContactEntity WHERE publicKey LIKE (:publicKey) AND isStrange = 0")
    fun getFriendByPublicKey(publicKey: String): ContactEntity?

    @Query("SELECT * FROM ContactEntity WHERE isStrange = 1")
    fun observeStrangers(): LiveData<List<ContactEntity>>

    /**
     * Returns null for a stranger even when the id exists.
     */
    @Query("SELECT * FROM ContactEntity WHERE id = (:contactId) AND isStrange = 0")
    fun getFriendById(contactId: Int): ContactEntity?

    @Query("SELECT * FROM ContactEntity WHERE publicKey LIKE (:publicKey) AND isStrange = 1")
    fun getStrangerByPublicKey(publicKey: String): ContactEntity?

    @Query("SELECT * FROM ContactEntity WHERE isBlocked = 1")
    fun observeBlockedContacts(): LiveData<List<ContactEntity>>

    @Query("SELECT * FROM ContactEntity WHERE id = (:contactId) AND isStrange = 1")
    fun getStrangerById(contactId: Int): ContactEntity?

    @Transaction
    fun saveContact(contact: ContactEntity): ContactEntity?

    @Query("SELECT * FROM ContactEntity WHERE publicKey LIKE (:publicKey) AND isBlocked = 1")
    fun getBlockedContactByPublicKey(publicKey: String): ContactEntity?

    @Query("SELECT * FROM ContactEntity WHERE isPinned = 1")
    fun observePinnedContacts(): LiveData<List<ContactEntity>>

    /**
     * Emits null while no row has this id, despite the non-null type.
     */
    @Query("SELECT * FROM ContactEntity WHERE id = (:contactId)")
    fun observeContactById(contactId: Int): LiveData<ContactEntity>

    @Transaction
    fun saveStranger(contact: ContactEntity): ContactEntity?

    @Query("SELECT * FROM ContactEntity WHERE alias LIKE (:alias)")
    fun getContactByAlias(alias: String): ContactEntity?

    @Query("SELECT * FROM ContactEntity WHERE id = (:contactId) AND isStrange = 0")
    fun observeFriendById(contactId: Int): LiveData<ContactEntity>

    /**
     * LIKE ignores ASCII case and treats % and _ in the argument as wildcards.
     */
    @Query("SELECT * FROM ContactEntity WHERE publicKey LIKE (:publicKey)")
    fun observeContactByPublicKey(publicKey: String): LiveData<ContactEntity>

    @Query("SELECT * FROM ContactEntity")
    fun getAllContacts(): List<ContactEntity>

    /**
     * When several rows match, only the first is returned.
     */
    @Query("SELECT * FROM ContactEntity WHERE alias LIKE (:alias) AND isStrange = 0")
    fun getFriendByAlias(alias: String): ContactEntity?

    @Query("SELECT * FROM ContactEntity WHERE isStrange = 0")
    fun getFriends(): List<ContactEntity>?

    @Query("SELECT * FROM ContactEntity WHERE isStrange = 1")
    fun getStrangers(): List<ContactEntity>?

    @Query("SELECT * FROM ContactEntity WHERE isBlocked = 1")
    fun getBlockedContacts(): List<ContactEntity>
}
