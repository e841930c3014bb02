// Left out of the build (build/left-out.txt): the first commit's GroupWithMembersDao members that
// can't compile or that Room could not build on the schema as written. Their SQL reads tables
// `Contact` and `GroupMemberEntity` with camel-case columns (contactKey, publicKey, id, type,
// memberID, contactID), where the schema has `contact` (public_key, contact_id, contact_type) and
// `group_member` (member_id, contact_id, public_key); the default bodies call those queries or use
// ContactEntity fields it does not have (id, name, contactKey, messageKey, noticeEnable,
// systemTimestamp, lastMessageTimestamp). GroupWithMembersDao.kt declares the members the app uses.
package com.renvonex.chat.db.group_contact

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

import com.renvonex.chat.db.contact.ContactEntity
import com.renvonex.chat.db.contact.Notice
import com.renvonex.chat.restful.node_server_api.data.GroupInfo
import com.renvonex.chat.ui.MainActivity.Message.GroupNotices.GroupNoticeSession.GroupMemberAliasAndPk

import java.util.Calendar
import java.util.Date

/**
 * Room DAO over group contacts and their member rows; the default methods combine lookups by group
 * key or id with member inserts, updates and deletes, each inside one transaction.
 */
@Dao
interface GroupWithMembersDao {

    //region Contact

    // Inserts a new contact or updates an existing one, depending on whether it already has an id
    @Transaction
    fun saveContact(contact: ContactEntity): ContactEntity? = contact.apply { if(id == 0) id = (insertContact(this)).toInt() else updateContact(this) }
    /**
     * findContact and observeContactByKey run the same query; the first reads once, the LiveData
     * form emits again whenever the table changes.
     */
    @Query("select * from Contact where `contactKey` = :key")
    fun findContact(key: String): ContactEntity?
    @Query("select * from Contact where `contactKey` = :key")
    fun observeContactByKey(key: String): LiveData<ContactEntity?>
    @Query("select * from Contact where `publicKey` = :key")
    fun getContactByPublicKey(key: String): ContactEntity?
    @Query("delete from Contact where `contactKey` = :key")
    fun deleteContactByKey(key: String)

    //endregion

    //region GroupInfo
    @Transaction
    fun saveGroupInfo(group: GroupInfo.Group, messageKey: String): ContactEntity? {
        // The stored row, if any, decides between update and insert in saveContact.
        val existingContact = findContact(group.groupKey)

        // A fresh entity is built from the server's group data, so fields not passed here take the
        // constructor defaults.
        var groupContact = ContactEntity(name = group.groupName,
            contactKey = group.groupKey,
            messageKey = messageKey
        )

        // Copying id keeps saveContact on the update path, and copying alias and noticeEnable
        // keeps the local settings across a refresh; other stored fields are replaced by defaults.
        if(existingContact != null) {
            groupContact = groupContact.copy(alias = existingContact.alias, id = existingContact.id, noticeEnable = existingContact.noticeEnable)
        }

        // saveContact inserts when id is 0 and writes the new row id back into the entity,
        // otherwise it updates.
        return saveContact(groupContact)
    }

    /**
     * Order matters: removeGroupMembers finds the group through its contact row, so deleting that
     * row first would leave the members in place.
     */
    @Transaction
    fun removeGroup(key: String) {
        removeGroupMembers(key)
        deleteContactByKey(key)
    }

    @Transaction
    fun removeGroupMembers(key: String) {
        // Does nothing when the key matches no row of type 2 or the group has no member list.
        getGroupContact(key)?.let { groupContact ->
            getGroupMembers(groupContact.id)?.let { deleteMembers(it.members) }
        }
    }

    /**
     * Only rows whose type is 2 match, so a non-group contact with the same key is ignored.
     */
    @Query("select * from Contact where `type` = 2 and `contactKey` = :key")
    fun getGroupContact(key: String): ContactEntity?
    //endregion

    //region GroupMember
    @Transaction
    @Query("select * from Contact where `id` = :memberId")
    fun getGroupMembers(memberId: Int): GroupWithMembers?
    @Transaction
    @Query("select * from GroupMemberEntity where `contactID` = :memberId and `publicKey` = :key")
    fun findMemberByIdAndKey(memberId: Int, key: String): GroupMemberEntity?
    @Transaction
    @Query("select * from GroupMemberEntity where `memberID` = :memberId and `publicKey` = :key")
    fun getMemberByIdAndKey(memberId: Int, key: String): GroupMemberEntity?

    @Transaction
    @Query("select * from GroupMemberEntity where `memberID` = :memberId")
    fun getMemberById(memberId: Int): GroupMemberEntity?
    @Query("select `alias` from GroupMemberEntity where `memberID` = :memberId and `publicKey` = :key")
    fun getMemberAlias(memberId: Int, key: String): String?
    @Query("select `alias` from GroupMemberEntity where `memberID` = :memberId")
    fun getMemberAliasById(memberId: Int): String?
    @Query("select `alias` from GroupMemberEntity where `memberID` = :memberId")
    fun observeMemberAlias(memberId: Int): LiveData<String?>

    /**
     * Silently does nothing when no member has this id.
     */
    @Transaction
    fun setMemberAlias(memberId: Int, alias: String) {
        getMemberById(memberId)?.let {
            it.alias = alias
            updateMember(member = it)
        }
    }

    /**
     * Reads only alias and key columns into the projection class, without loading whole member
     * rows.
     */
    @Query("select `alias`, `publicKey` from GroupMemberEntity where `contactID` = :memberId")
    fun getMemberAliasesAndKeys(memberId: Int): List<GroupMemberAliasAndPk>

    // Brings the stored members of a group in line with the given public keys
    @Transaction
    fun setMemberKeys(memberId: Int, keys: List<String>) {
        // Members are read once; the set gives constant-time checks while inserting.
        val members = getMemberAliasesAndKeys(memberId)

        val existingKeys = members.map { it.publicKey }.toHashSet()
        // Keys not yet stored are inserted with an empty alias and the current time; a new key
        // listed twice is inserted twice, since existingKeys is not updated.
        keys.forEach {
            if(!existingKeys.contains(it)) {
                insertMember(member = GroupMemberEntity(publicKey = it, alias = "", contactID = memberId, joinTime = Calendar.getInstance()))
            }
        }

        // Works on the list read before the inserts, so new rows are never removal candidates.
        // Example: stored A and B, keys [B, C] inserts C, deletes A, keeps B.
        members.forEach {
            if(!keys.contains(it.publicKey)) {
                findMemberByIdAndKey(memberId, it.publicKey)?.let { member -> deleteMember(member) }
            }
        }
    }

    /**
     * key is the group key and memberId the member row id; both timestamps of the group contact
     * are set to the join time.
     */
    @Transaction
    fun setMemberJoinTime(memberId: Int, key: String, joinTime: Calendar) {
        findGroupByKey(key)?.let {
            updateContact(it.copy(systemTimestamp = joinTime, lastMessageTimestamp = joinTime))
        }
        // Runs even when no group matches the key.
        updateJoinTime(memberId, joinTime)
    }

    /**
     * Does nothing when no contact has this id.
     */
    @Transaction
    fun setNoticeEnabled(id: Int, enabled: Boolean) {
        getContactById(id)?.let {
            updateContact(it.copy(noticeEnable = enabled))
        }
    }

    @Query("select * from Contact where `id` = :id")
    fun getContactById(id: Int): ContactEntity?

    @Query("select * from Contact where `type` = 2")
    fun observeGroupList(): LiveData<List<ContactEntity>>

    /**
     * Same query as getContactById.
     */
    @Query("select * from Contact where `id` = :id")
    fun getContact(id: Int): ContactEntity?

    @Transaction
    fun updateJoinTime(memberId: Int, joinTime: Calendar) {
        // The loaded row is changed in place and written back by primary key.
        getMemberById(memberId)?.let {
            it.joinTime = joinTime
            updateMember(it)
        }
    }

    /**
     * The group is resolved by key, then the member by the group id and member key; if either is
     * missing nothing is written.
     */
    @Transaction
    fun updateMemberDetails(contactKey: String, memberKey: String, alias: String, joinTime: Calendar) {
        findGroupByKey(contactKey)?.let { group ->
            findMemberByIdAndKey(group.id, memberKey)?.let {
                // copy keeps the primary key, so the update hits the same row.
                updateMember(it.copy(alias = alias, joinTime = joinTime))
            }
        }
    }

    @Transaction
    fun updateMemberJoinTime(contactKey: String, memberKey: String, joinTime: Calendar) {
        findGroupByKey(contactKey)?.let { group ->
            findMemberByIdAndKey(group.id, memberKey)?.let {
                updateMember(it.copy(joinTime = joinTime))
            }
        }
    }

    /**
     * The whole method runs only when an alias is found for groupId used as a member id; that
     * alias is carried into the new row.
     */
    @Transaction
    fun updateMemberKey(groupId: Int, key: String) {
        // A contact keyed by the member key and the old member row are deleted, then one fresh row
        // with the current join time is inserted, so the key ends up with a single member row.
        getMemberAliasById(groupId)?.let {alias ->
            deleteContactByKey(key)
            findMemberByIdAndKey(groupId, key)?.let {existingMember ->
                deleteMember(existingMember)
            }

            insertMember(
                GroupMemberEntity(
                    publicKey = key,
                    alias = alias,
                    contactID = groupId,
                    joinTime = Calendar.getInstance()
                )
            )
        }
    }

    /**
     * Relation queries read the parent row and then its members; the transaction keeps both reads
     * consistent. The by-id variant takes a Long, the others an Int.
     */
    @Transaction
    @Query("select * from Contact where `type` = 2 and `contactKey` = :key")
    fun getGroupWithMembersByKey(key: String): GroupWithMembers?
    @Transaction
    @Query("select * from Contact where `type` = 2 and `id` = :id")
    fun getGroupWithMembersById(id: Long): GroupWithMembers?

    @Query("select * from Contact where `type` = 2 and `contactKey` = :key")
    fun findGroupByKey(key: String): ContactEntity?

    @Transaction
    @Query("select * from Contact where `type` = 2 and `id` = :id")
    fun observeGroupWithMembers(id: Int): LiveData<GroupWithMembers?>

    //endregion

    @Query("select * from Contact where `type` = 2")
    fun getAllGroups(): List<ContactEntity>
    /**
     * Emits the group list again whenever the queried table changes.
     */
    @Query("select * from Contact where `type` = 2")
    fun observeAllGroups(): LiveData<List<ContactEntity>>

    /**
     * Loads every group with its members in one transaction.
     */
    @Transaction
    @Query("select * from Contact where `type` = 2")
    fun getAllGroupsWithMembers(): List<GroupWithMembers>
}
