/*
 * Reads and writes group contacts and their members with hand-written SQL on a Room database. A
 * group is a row of the contact table with contact_type 1, and its members are group_member rows
 * tied to it by contact_id. Lookups that pair a group with its member list run inside
 * db.transaction, so both reads see the same data. The live queries are handed the names of the
 * tables they read. Plain contact reads, writes and deletes go to a ContactDao_Impl built on the
 * same database.
 */
package com.renvonex.chat.db.group_contact

import android.database.Cursor
import androidx.lifecycle.LiveData
import androidx.room.RoomDatabase
import com.renvonex.chat.db.calendar
import com.renvonex.chat.db.contact.ContactDao_Impl
import com.renvonex.chat.db.contact.ContactEntity
import com.renvonex.chat.db.contact.Notice
import com.renvonex.chat.db.insert
import com.renvonex.chat.db.int
import com.renvonex.chat.db.liveList
import com.renvonex.chat.db.liveOne
import com.renvonex.chat.db.queryList
import com.renvonex.chat.db.queryOne
import com.renvonex.chat.db.str
import com.renvonex.chat.db.transaction
import com.renvonex.chat.db.write
import com.renvonex.chat.restful.node_server_api.data.GroupInfo
import java.util.Calendar
import java.util.Date

/**
 * The results of liveOne are cast to typed LiveData without a check, and this suppresses the
 * warning for those casts.
 */
@Suppress("UNCHECKED_CAST")
class GroupWithMembersDao_Impl(private val db: RoomDatabase) : GroupWithMembersDao {
    /**
     * Delegate for contact rows, sharing this DAO's database.
     */
    private val contacts = ContactDao_Impl(db)
    /**
     * Reuses the contact row mapper, so group rows map exactly as other contacts do.
     */
    private val readContact = ContactDao_Impl.Companion::readContact

    /**
     * Columns are read by name, so the order of columns in SELECT * does not matter.
     */
    private fun readMember(c: Cursor) = GroupMemberEntity(
        c.str("public_key"), c.str("alias"), c.int("contact_id"), c.calendar("join_time"), c.int("member_id"), c.int("type")
    )

    /**
     * member_id breaks ties between members with the same join_time, which keeps the order stable.
     */
    private fun members(contactId: Int) =
        db.queryList("SELECT * FROM group_member WHERE contact_id = ? ORDER BY join_time, member_id", contactId, row = ::readMember)

    /**
     * A missing group yields null rather than a GroupWithMembers with an empty list.
     */
    private fun withMembers(group: ContactEntity?) = group?.let { GroupWithMembers(it, members(it.contactID)) }

    /**
     * The where fragment is pasted into the SQL text and only args are bound; the contact_type = 1
     * filter keeps other contacts out of every lookup made through here.
     */
    private fun group(where: String, vararg args: Any?) =
        db.queryOne("SELECT * FROM contact WHERE contact_type = 1 AND $where", *args, row = readContact)

    override fun getAllGroups() = db.queryList("SELECT * FROM contact WHERE contact_type = 1", row = readContact)

    override fun getGroups() = db.liveList(arrayOf("contact"), "SELECT * FROM contact WHERE contact_type = 1", row = readContact)

    /**
     * Runs one member query per group, all inside a single transaction.
     */
    override fun getAllGroupsWithMembers() = db.transaction { getAllGroups().map { GroupWithMembers(it, members(it.contactID)) } }

    override fun getGroupWithMembersByKey(publicKey: String) = db.transaction { withMembers(group("public_key = ?", publicKey)) }

    override fun getGroupWithMembersById(sessionId: Long) = db.transaction { withMembers(group("session_id = ?", sessionId)) }

    override fun getGroupMembers(contactId: Int) = db.transaction { withMembers(group("contact_id = ?", contactId)) }

    /**
     * Members are read inside the row mapper, which is why group_member is among the tables
     * passed. Unlike group(), this query does not filter on contact_type.
     */
    override fun getGroupWithMembers(contactId: Int) = db.liveOne(
        arrayOf("contact", "group_member"), "SELECT * FROM contact WHERE contact_id = ?", contactId
    ) { GroupWithMembers(readContact(it), members(it.int("contact_id"))) } as LiveData<GroupWithMembers>

    override fun observeGroupContactByKey(publicKey: String) = db.liveOne(
        arrayOf("contact"), "SELECT * FROM contact WHERE public_key = ?", publicKey, row = readContact
    ) as LiveData<ContactEntity>

    override fun observeGroupPrivateKey(contactId: Int) = db.liveOne(
        arrayOf("contact"), "SELECT group_private_key FROM contact WHERE contact_id = ?", contactId
    ) { it.getString(0) } as LiveData<String>

    /**
     * A claiming group has claim_status 0 and a non-empty tx_hash.
     */
    override fun observeClaimingGroups() = db.liveList(
        arrayOf("contact"), "SELECT * FROM contact WHERE contact_type = 1 AND claim_status = 0 AND tx_hash != ''", row = readContact
    )

    override fun getContact(contactId: Int) = contacts.getContactById(contactId)

    override fun findGroupByKey(publicKey: String) = group("public_key = ?", publicKey)

    override fun getGroupPrivateKey(contactId: Int) =
        db.queryOne("SELECT group_private_key FROM contact WHERE contact_id = ?", contactId) { it.getString(0) }

    override fun updateContact(contact: ContactEntity) = contacts.updateContact(contact)

    /**
     * Sets contactType on the caller's own object so that the group queries find the saved row.
     */
    override fun saveContact(contact: ContactEntity): ContactEntity {
        contact.contactType = 1
        return contacts.upsertContact(contact)
    }

    /**
     * Reuses the stored row whose public key equals the group ID, or starts a new one. dismiss is
     * reset to 0, and the notice is replaced only when the server sends one, stamped with the
     * local current time.
     */
    override fun saveGroupInfo(group: GroupInfo.Group, encryptedPrivateKey: String): ContactEntity {
        val contact = findGroupByKey(group.groupID) ?: ContactEntity(group.groupID, group.name)
        contact.alias = group.name
        contact.owner = group.owner
        contact.groupPrivateKey = encryptedPrivateKey
        contact.groupInviteType = group.inviteType
        contact.dismiss = 0
        group.notice?.let { contact.notice = Notice(it.publisher, it.content, Calendar.getInstance()) }
        return saveContact(contact)
    }

    override fun updateGroupName(publicKey: String, name: String, time: Calendar) {
        db.write("UPDATE contact SET alias = ?, modified_time = ? WHERE public_key = ?", name, time, publicKey)
    }

    override fun setNoticeEnabled(contactId: Int, enabled: Boolean) {
        // The column stores the opposite of enabled: enabled true writes mute_notification false.
        db.write("UPDATE contact SET mute_notification = ? WHERE contact_id = ?", !enabled, contactId)
    }

    override fun updateCreateHash(contactId: Int, hash: String) {
        db.write("UPDATE contact SET create_hash = ? WHERE contact_id = ?", hash, contactId)
    }

    /**
     * Updates every contact row that carries this create_hash.
     */
    override fun updateCreateStatus(status: Int, hash: String) {
        db.write("UPDATE contact SET create_status = ? WHERE create_hash = ?", status, hash)
    }

    /**
     * claim_time is the current time unless time is given. The result of the write is ignored, and
     * the id of a group with this tx_hash is returned, or -1 when there is none.
     */
    override fun updateClaimStatus(status: Int, txHash: String, time: Date?, note: String) = db.write(
        "UPDATE contact SET claim_status = ?, claim_time = ?, note = ? WHERE tx_hash = ?",
        status, Calendar.getInstance().also { if (time != null) it.time = time }, note, txHash
    ).let { group("tx_hash = ?", txHash)?.contactID ?: -1 }

    /**
     * The trailing Unit gives the transaction block a Unit result whether or not a group was
     * found.
     */
    override fun deleteGroupByKey(publicKey: String) = db.transaction {
        findGroupByKey(publicKey)?.let { contacts.deleteContact(it) }
        Unit
    }

    /** A dissolved group: its contact row goes, and its members with it (group_member cascades). */
    override fun removeGroup(publicKey: String) {
        db.write("DELETE FROM contact WHERE contact_type = 1 AND public_key = ?", publicKey)
    }

    /** A member already in the group is replaced. */
    override fun insertMember(member: GroupMemberEntity) = db.insert(
        "INSERT OR REPLACE INTO group_member (public_key, alias, contact_id, join_time, member_id, type) VALUES (?, ?, ?, ?, nullif(?, 0), ?)",
        member.publicKey, member.alias, member.contactID, member.joinTime, member.memberID, member.type
    )

    /**
     * Returns the insert results in input order, all written in one transaction.
     */
    override fun insertMembers(members: List<GroupMemberEntity>) = db.transaction { members.map { insertMember(it) } }

    /**
     * Matches on member_id only, so the other fields of member play no part.
     */
    override fun deleteMember(member: GroupMemberEntity) {
        db.write("DELETE FROM group_member WHERE member_id = ?", member.memberID)
    }

    /**
     * contact_id is written as well, so this can move a member to another group.
     */
    override fun updateMember(member: GroupMemberEntity) {
        db.write(
            "UPDATE group_member SET public_key = ?, alias = ?, contact_id = ?, join_time = ?, type = ? WHERE member_id = ?",
            member.publicKey, member.alias, member.contactID, member.joinTime, member.type, member.memberID
        )
    }

    override fun getMemberByIdAndKey(contactId: Int, publicKey: String) =
        db.queryOne("SELECT * FROM group_member WHERE contact_id = ? AND public_key = ?", contactId, publicKey, row = ::readMember)

    override fun getMemberAlias(contactId: Int, publicKey: String) = getMemberByIdAndKey(contactId, publicKey)?.alias

    override fun updateMemberAliasById(memberId: Int, alias: String) {
        db.write("UPDATE group_member SET alias = ? WHERE member_id = ?", alias, memberId)
    }

    /**
     * The subquery finds the group's contact_id from its public key. If no group has that key, the
     * subquery is NULL, the comparison is never true, and no row changes.
     */
    override fun updateMemberDetails(groupKey: String, memberKey: String, alias: String, time: Calendar) {
        db.write(
            "UPDATE group_member SET alias = ? WHERE public_key = ? AND contact_id = (SELECT contact_id FROM contact WHERE public_key = ?)",
            alias, memberKey, groupKey
        )
    }

    /**
     * Returns the first four members in join order.
     */
    override fun getMemberAliasesAndKeys(contactId: Int) = db.queryList(
        "SELECT * FROM group_member WHERE contact_id = ? ORDER BY join_time, member_id LIMIT 4", contactId, row = ::readMember
    )

    /**
     * Deletes one key at a time in a single transaction, and a key with no row deletes nothing.
     */
    override fun deleteMembers(contactId: Int, publicKeys: List<String>) = db.transaction {
        publicKeys.forEach { db.write("DELETE FROM group_member WHERE contact_id = ? AND public_key = ?", contactId, it) }
    }
}
