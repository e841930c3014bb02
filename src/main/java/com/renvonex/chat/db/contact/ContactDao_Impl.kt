/*
 * Implements ContactDao by hand over the contact and session tables, using the DaoSupport helpers
 * for every query and write. Rows become ContactEntity through readContact, and writes bind
 * values(contact) against COLUMNS, so those two lists must keep the same order. Methods that touch
 * several rows or tables wrap their steps in db.transaction, and the helpers' own transactions
 * nest inside it. Live queries list only the contact table, so they rerun on contact changes but
 * not on session changes.
 */
package com.renvonex.chat.db.contact

import android.database.Cursor
import androidx.lifecycle.LiveData
import androidx.room.RoomDatabase
import com.renvonex.chat.db.bool
import com.renvonex.chat.db.calendar
import com.renvonex.chat.db.insert
import com.renvonex.chat.db.int
import com.renvonex.chat.db.liveList
import com.renvonex.chat.db.liveOne
import com.renvonex.chat.db.long
import com.renvonex.chat.db.message.ChatMessageType
import com.renvonex.chat.db.message.MessageDao_Impl
import com.renvonex.chat.db.message.MessageEntity
import com.renvonex.chat.db.queryList
import com.renvonex.chat.db.queryOne
import com.renvonex.chat.db.session.SessionDao_Impl
import com.renvonex.chat.db.str
import com.renvonex.chat.db.strOrNull
import com.renvonex.chat.db.transaction
import com.renvonex.chat.db.write
import java.util.Calendar
import java.util.UUID

/**
 * The unchecked casts hand out liveOne's nullable LiveData as LiveData<ContactEntity>, which still
 * emits null while no row matches.
 */
@Suppress("UNCHECKED_CAST")
class ContactDao_Impl(private val db: RoomDatabase) : ContactDao {
    private val tables = arrayOf("contact")

    /**
     * Matches contact_id; getContactByIdLive returns this same query.
     */
    override fun observeContactByKey(contactId: Int) =
        db.liveOne(tables, "SELECT * FROM contact WHERE contact_id = ?", contactId, row = ::readContact) as LiveData<ContactEntity>

    override fun getContactByIdLive(contactId: Int) = observeContactByKey(contactId)

    override fun observeContactByNodeAddress(nodeAddress: String) =
        db.liveOne(tables, "SELECT * FROM contact WHERE custom_server_node_address = ?", nodeAddress, row = ::readContact) as LiveData<ContactEntity>

    override fun getContactByAddress(publicKey: String) =
        db.queryOne("SELECT * FROM contact WHERE public_key = ?", publicKey, row = ::readContact)

    override fun getContactById(contactId: Int) =
        db.queryOne("SELECT * FROM contact WHERE contact_id = ?", contactId, row = ::readContact)

    override fun findContactByAddress(nodeAddress: String) =
        db.queryOne("SELECT * FROM contact WHERE custom_server_node_address = ?", nodeAddress, row = ::readContact)

    /**
     * A stored row with the same public_key lends its contactID and sessionID, and then every
     * column is overwritten. Otherwise a sessionID of 0 or less first gets a new session row with
     * show = 0, read = 1 and the contact's top flag. Because this is one transaction, a failing
     * contact insert also undoes that session insert. The same entity object is returned with its
     * ids filled in.
     */
    override fun upsertContact(contact: ContactEntity): ContactEntity = db.transaction {
        val stored = getContactByAddress(contact.publicKey)
        if (stored != null) {
            contact.contactID = stored.contactID
            contact.sessionID = stored.sessionID
            updateContact(contact)
        } else {
            if (contact.sessionID <= 0) {
                contact.sessionID = db.insert(
                    "INSERT INTO session (unread_count, show, session_type, top, at_me_message_id, msg_data, msg_from, read, create_time, msg_type, last_msg_public_key) VALUES (0, 0, 0, ?, -1, '', 0, 1, ?, 0, '')",
                    contact.top, Calendar.getInstance()
                )
            }
            // The contact_id placeholder becomes nullif(?, 0), as in "?, ?, ?, nullif(?, 0), ?,
            // …", so a contactID of 0 is written as NULL. The row id that comes back, narrowed to
            // Int, becomes contactID.
            contact.contactID = db.insert(
                "INSERT INTO contact (${COLUMNS.joinToString()}) VALUES (${COLUMNS.joinToString { if (it == "contact_id") "nullif(?, 0)" else "?" }})",
                *values(contact)
            ).toInt()
        }
        contact
    }

    override fun updateContact(contact: ContactEntity) {
        // Sets all 26 columns, contact_id included, then binds contact.contactID again for the
        // WHERE clause, 27 parameters in all.
        db.write("UPDATE contact SET ${COLUMNS.joinToString { "$it = ?" }} WHERE contact_id = ?", *values(contact), contact.contactID)
    }

    /**
     * One transaction covers the whole list, so one failing update undoes the others;
     * updateContacts makes the same call.
     */
    override fun saveContacts(contacts: List<ContactEntity>) = db.transaction { contacts.forEach { updateContact(it) } }

    override fun updateContacts(contacts: List<ContactEntity>) = saveContacts(contacts)

    override fun updateContactName(contactId: Int, alias: String) {
        db.write("UPDATE contact SET alias = ? WHERE contact_id = ?", alias, contactId)
    }

    override fun updateContactFlag(contactId: Int, mute: Boolean) {
        db.write("UPDATE contact SET mute_notification = ? WHERE contact_id = ?", mute, contactId)
    }

    /**
     * Clears stranger, stores isFriend in new_friend and calls deleteAllSessions, all in one
     * transaction. Only when isFriend is false and the contact exists does it insert a new-friend
     * tip with a random UUID hash into the contact's session and return it; otherwise it returns
     * null.
     */
    override fun saveMessageForContact(contactId: Int, isFriend: Boolean, note: String?): MessageEntity? = db.transaction {
        db.write("UPDATE contact SET stranger = 0, new_friend = ? WHERE contact_id = ?", isFriend, contactId)
        // One stranger fewer in the Strangers row.
        SessionDao_Impl(db).deleteAllSessions()
        val contact = getContactById(contactId)
        if (isFriend || contact == null) null
        else MessageEntity(contact.sessionID, ChatMessageType.MESSAGE_TYPE_TIP_NEW_FRIEND, note ?: "", true, true, Calendar.getInstance())
            .also { it.hash = UUID.randomUUID().toString(); MessageDao_Impl(db).insert(it) }
    }

    /**
     * Keeps the entity's blacklist field in step with the single column written.
     */
    override fun saveContact(contact: ContactEntity, blacklist: Boolean) {
        contact.blacklist = blacklist
        db.write("UPDATE contact SET blacklist = ? WHERE contact_id = ?", blacklist, contact.contactID)
    }

    /**
     * Only sets new_friend to 1; no row is deleted.
     */
    override fun removeContactById(contactId: Int) {
        db.write("UPDATE contact SET new_friend = 1 WHERE contact_id = ?", contactId)
    }

    /**
     * The contact and its session row are deleted together. Unit is needed because write returns
     * Int.
     */
    override fun deleteContact(contact: ContactEntity) = db.transaction {
        db.write("DELETE FROM contact WHERE contact_id = ?", contact.contactID)
        db.write("DELETE FROM session WHERE session_id = ?", contact.sessionID)
        Unit
    }

    /**
     * Ids with no stored row are skipped, and each delete uses the stored sessionID.
     */
    override fun deleteContactsByIds(ids: List<Int>) = db.transaction {
        ids.mapNotNull { getContactById(it) }.forEach { deleteContact(it) }
    }

    /**
     * Uses the given entities' contactID and sessionID without reading the table first.
     */
    override fun deleteContacts(contacts: List<ContactEntity>) = db.transaction {
        contacts.forEach {
            db.write("DELETE FROM contact WHERE contact_id = ?", it.contactID)
            db.write("DELETE FROM session WHERE session_id = ?", it.sessionID)
        }
    }

    override fun queryContactList() = db.queryList("SELECT * FROM contact", row = ::readContact)

    override fun listActiveContacts() = db.queryList("SELECT * FROM contact WHERE blacklist = 0", row = ::readContact)

    override fun getAllContacts() = db.liveList(tables, "SELECT * FROM contact", row = ::readContact)

    /**
     * contact_type 0, not a stranger and not blacklisted.
     */
    override fun getContacts() =
        db.liveList(tables, "SELECT * FROM contact WHERE contact_type = 0 AND stranger = 0 AND blacklist = 0", row = ::readContact)

    override fun getBlacklist() = db.liveList(tables, "SELECT * FROM contact WHERE blacklist = 1", row = ::readContact)

    /**
     * new_friend = 0 selects rows whose newFriendWatched is false; unlike getContacts, this query
     * keeps blacklisted rows.
     */
    override fun getNewFriends() =
        db.liveList(tables, "SELECT * FROM contact WHERE contact_type = 0 AND stranger = 0 AND new_friend = 0", row = ::readContact)

    /**
     * Both lists hold 26 entries, and index i of one pairs with index i of the other: public_key
     * with publicKey at 0, new_friend with newFriendWatched at 9.
     */
    companion object {
        /** The stored columns, in the order of [values]. */
        val COLUMNS = listOf(
            "public_key", "alias", "contact_type", "contact_id", "session_id", "blacklist", "top",
            "mute_notification", "stranger", "new_friend", "tx_hash", "claim_time", "create_hash",
            "modified_time", "create_status", "claim_status", "note", "group_private_key", "owner",
            "dismiss", "group_invite_type", "custom_server_node_address", "custom_server_avatar",
            "notice_public_key", "notice_value", "notice_create_time"
        )

        // A null notice binds NULL to all three notice columns; Booleans and Calendars are
        // converted by bindAll.
        fun values(c: ContactEntity): Array<Any?> = arrayOf(
            c.publicKey, c.alias, c.contactType, c.contactID, c.sessionID, c.blacklist, c.top,
            c.muteNotification, c.stranger, c.newFriendWatched, c.txHash, c.claimTime, c.createHash,
            c.modifiedTime, c.createStatus, c.claimStatus, c.note, c.groupPrivateKey, c.owner,
            c.dismiss, c.groupInviteType, c.customerServerNodeAddress, c.customerServerAvatar,
            c.notice?.publicKey, c.notice?.notice, c.notice?.createTime
        )

        // notice is rebuilt only when notice_public_key is not NULL, so a contact saved without a
        // notice reads back with none, and NULL text columns read as empty strings.
        fun readContact(c: Cursor) = ContactEntity(
            publicKey = c.str("public_key"), alias = c.str("alias"), contactType = c.int("contact_type"),
            contactID = c.int("contact_id"), sessionID = c.long("session_id"), blacklist = c.bool("blacklist"),
            top = c.bool("top"), muteNotification = c.bool("mute_notification"), stranger = c.bool("stranger"),
            newFriendWatched = c.bool("new_friend"), txHash = c.str("tx_hash"), claimTime = c.calendar("claim_time"),
            createHash = c.str("create_hash"),
            notice = c.strOrNull("notice_public_key")?.let { Notice(it, c.str("notice_value"), c.calendar("notice_create_time")) },
            modifiedTime = c.calendar("modified_time"), createStatus = c.int("create_status"),
            claimStatus = c.int("claim_status"), note = c.str("note"), groupPrivateKey = c.str("group_private_key"),
            owner = c.str("owner"), dismiss = c.int("dismiss"), groupInviteType = c.int("group_invite_type"),
            customerServerNodeAddress = c.str("custom_server_node_address"),
            customerServerAvatar = c.str("custom_server_avatar")
        )
    }
}
