package com.renvonex.chat.db.group_contact

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Transaction
import androidx.room.Update
import com.renvonex.chat.db.contact.ContactEntity
import com.renvonex.chat.db.contact.Notice
import com.renvonex.chat.restful.node_server_api.data.GroupInfo
import java.util.Calendar
import java.util.Date

/**
 * Groups are contacts with contact_type 1 (public_key is the group's key); their members are the
 * `group_member` rows with the group's contact_id.
 */
@Dao
interface GroupWithMembersDao {
    fun getAllGroups(): List<ContactEntity>

    fun getGroups(): LiveData<List<ContactEntity>>

    fun getAllGroupsWithMembers(): List<GroupWithMembers>

    fun getGroupWithMembersByKey(publicKey: String): GroupWithMembers?

    fun getGroupWithMembersById(sessionId: Long): GroupWithMembers?

    fun getGroupMembers(contactId: Int): GroupWithMembers?

    fun getGroupWithMembers(contactId: Int): LiveData<GroupWithMembers>

    fun observeGroupContact(contactId: Int) = getGroupWithMembers(contactId)

    fun observeGroupContactByKey(publicKey: String): LiveData<ContactEntity>

    fun observeGroupPrivateKey(contactId: Int): LiveData<String>

    /** Groups whose claim on the chain is still pending. */
    fun observeClaimingGroups(): LiveData<List<ContactEntity>>

    fun getContact(contactId: Int): ContactEntity?

    fun findGroupByKey(publicKey: String): ContactEntity?

    fun getGroupPrivateKey(contactId: Int): String?

    fun updateContact(contact: ContactEntity)

    /** Stores the group as a contact (type 1), with its session. */
    fun saveContact(contact: ContactEntity): ContactEntity

    /** The group joined from its server record; `encryptedPrivateKey` is the group key for this account. */
    fun saveGroupInfo(group: GroupInfo.Group, encryptedPrivateKey: String): ContactEntity

    fun updateGroupName(publicKey: String, name: String, time: Calendar)

    @Transaction
    fun saveNotice(key: String, notice: Notice) {
        findGroupByKey(key)?.let {
            updateContact(it.copy(notice = notice))
        }
    }

    fun setNoticeEnabled(contactId: Int, enabled: Boolean)

    fun updateCreateHash(contactId: Int, hash: String)

    fun updateCreateStatus(status: Int, hash: String)

    /** The chain's answer for the group's claim transaction; returns the group's contact id (-1: none), as GroupClaimEvent carries it. */
    fun updateClaimStatus(status: Int, txHash: String, time: Date?, note: String): Int

    /** The user left or lost the group: the group, its session and members are removed. */
    fun deleteGroupByKey(publicKey: String)

    fun removeGroup(publicKey: String)

    fun insertMember(member: GroupMemberEntity): Long

    @Insert
    @Transaction
    fun insertMembers(members: List<GroupMemberEntity>): List<Long>
    @Delete
    @Transaction
    fun deleteMember(member: GroupMemberEntity)
    @Transaction
    @Update
    fun updateMember(member: GroupMemberEntity)

    fun getMemberByIdAndKey(contactId: Int, publicKey: String): GroupMemberEntity?

    fun getMemberAlias(contactId: Int, publicKey: String): String?

    fun updateMemberAliasById(memberId: Int, alias: String)

    fun updateMemberDetails(groupKey: String, memberKey: String, alias: String, time: Calendar)

    /** The group's first four members by join time. */
    fun getMemberAliasesAndKeys(contactId: Int): List<GroupMemberEntity>

    /**
     * Always inserts a new row. A null joinDate means the current time, a null alias an empty
     * string. The returned row id is narrowed to Int.
     */
    @Transaction
    fun updateMemberJoin(memberId: Int, key: String, joinDate: Date?, alias: String?): Int {
        val joinTime = Calendar.getInstance().apply { joinDate?.let { time = it } }
        val groupMember = GroupMemberEntity(publicKey = key, alias = alias ?: "", contactID = memberId, joinTime = joinTime)
        return insertMember(groupMember).toInt()
    }

    fun deleteMembers(contactId: Int, publicKeys: List<String>)
}
