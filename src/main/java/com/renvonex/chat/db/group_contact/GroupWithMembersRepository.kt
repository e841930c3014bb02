/*
 * Wraps one GroupWithMembersDao for group contacts, their members, notices and create or claim
 * status. Each suspend method runs its DAO call on Dispatchers.IO with withContext and returns
 * that call's result, so callers may invoke it from the main thread. The two observe methods and
 * the DAO getters hand out DAO results or the DAO itself without switching threads. One shared
 * instance comes from getInstance in the companion, and its only state is the DAO it was first
 * built with.
 */
package com.renvonex.chat.db.group_contact

import com.renvonex.chat.db.contact.ContactEntity
import com.renvonex.chat.db.contact.Notice
import com.renvonex.chat.restful.node_server_api.data.GroupInfo
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The private constructor leaves getInstance as the only way to build a repository outside this
 * class.
 */
class GroupWithMembersRepository private constructor(val dao: GroupWithMembersDao) {

    /**
     * withContext suspends the caller until the DAO call finishes on an IO thread, then returns
     * that call's value unchanged; the methods below follow the same pattern.
     */
    suspend fun getAllExistGroupsDirect() = withContext(Dispatchers.IO) {
        dao.getAllGroups()
    }

    suspend fun getAllExistGroupWithMembersDirect() = withContext(Dispatchers.IO) {
        dao.getAllGroupsWithMembers()
    }

    suspend fun getGroupWithMembersDirect(publicKey: String) =
        withContext(Dispatchers.IO) {
            dao.getGroupWithMembersByKey(publicKey)
        }

    suspend fun getGroupWithMembersBySessionIDDirect(sessionID: Long) =
        withContext(Dispatchers.IO) {
            dao.getGroupWithMembersById(sessionID)
        }


    suspend fun getGroupWithMembersByContactIDDirect(contactID: Int) =
        withContext(Dispatchers.IO) {
            dao.getGroupMembers(contactID)
        }

    suspend fun updateGroupContact(contactEntity: ContactEntity) = withContext(Dispatchers.IO) {
        dao.updateContact(contactEntity)
    }

    suspend fun createGroupContact(contactEntity: ContactEntity) = withContext(Dispatchers.IO) {
        dao.saveContact(contactEntity)
    }


    /**
     * This getter and groupDao both return the same dao object, so code holding either one
     * bypasses the IO dispatching done here.
     */
    val groupWithMembersDao: GroupWithMembersDao get() = dao

    val groupDao: GroupWithMembersDao get() = dao

    /**
     * There is no withContext here: the DAO call runs on the caller's thread, and whatever it
     * returns is handed back as is.
     */
    fun getGroupContactLiveData(publicKey: String) = dao.observeGroupContactByKey(publicKey)

    fun getGroupPrivateKeyLive(contactID: Int) = dao.observeGroupPrivateKey(contactID)

    suspend fun getGroupContactByIDDirect(contactID: Int) = withContext(Dispatchers.IO) {
        dao.getContact(contactID)
    }

    suspend fun getGroupPrivateKeyByIDDirect(contactID: Int) = withContext(Dispatchers.IO) {
        dao.getGroupPrivateKey(contactID)
    }

    /**
     * The block body discards insertMember's result, so this method returns Unit, unlike the
     * expression-bodied methods.
     */
    suspend fun addGroupMember(groupMemberEntity: GroupMemberEntity) {
        withContext(Dispatchers.IO) {
            dao.insertMember(groupMemberEntity)
        }
    }


    suspend fun getGroupMemberAlias(contactID: Int, memberKey: String) =
        withContext(Dispatchers.IO) {
            dao.getMemberAlias(contactID, memberKey)
        }


    suspend fun updateMemberAlias(memberID: Int, alias: String, calendar: Calendar) =
        withContext(Dispatchers.IO) {
            dao.updateMemberAliasById(memberID, alias)
        }

    /**
     * The group's public key, the member's key, the new alias and the calendar all pass straight
     * to updateMemberDetails, which decides how they are stored.
     */
    suspend fun updateMemberAlias(
        publicKey: String,
        memberKey: String,
        newAlias: String,
        calendar: Calendar
    ) =
        withContext(Dispatchers.IO) {
            dao.updateMemberDetails(publicKey, memberKey, newAlias, calendar)
        }

    suspend fun updateGroupNameByPublicKey(
        publicKey: String,
        groupName: String,
        calendar: Calendar
    ) = withContext(Dispatchers.IO) {
        dao.updateGroupName(publicKey, groupName, calendar)
    }

    suspend fun updateCreateHash(contactID: Int, hash: String) =
        withContext(Dispatchers.IO) {
            dao.updateCreateHash(contactID, hash)
        }

    suspend fun updateCreateStatus(status: Int, hash: String) =
        withContext(Dispatchers.IO) {
            dao.updateCreateStatus(status, hash)
        }

    /**
     * If the caller leaves out note, an empty string is passed; a null time is forwarded to the
     * DAO unchanged.
     */
    suspend fun updateClaimStatus(status: Int, txHash: String, time: Date?, note: String = "") =
        withContext(Dispatchers.IO) {
            dao.updateClaimStatus(status, txHash, time, note)
        }

    suspend fun updateNotification(contactID: Int, noticeFollowed: Boolean) = withContext(Dispatchers.IO) {
        dao.setNoticeEnabled(contactID, noticeFollowed)
    }


    /**
     * Like addGroupMember, this discards the DAO result and returns Unit.
     */
    suspend fun updateGroupNoticeByPublicKey(publicKey: String, groupNotice: Notice) {
        withContext(Dispatchers.IO) {
            dao.saveNotice(publicKey, groupNotice)
        }
    }

    suspend fun getGroupMember(contactID: Int, memberKey: String) = withContext(Dispatchers.IO) {
        dao.getMemberByIdAndKey(contactID, memberKey)
    }

    suspend fun joinGroup(groupInfo: GroupInfo.Group, password: String) =
        withContext(Dispatchers.IO) {
            dao.saveGroupInfo(groupInfo, password)
        }


    /**
     * quitGroup and deleteGroupContactByPublicKey both call deleteGroupByKey, so at this layer
     * they have the same effect.
     */
    suspend fun quitGroup(publicKey: String) = withContext(Dispatchers.IO) {
        dao.deleteGroupByKey(publicKey)
    }

    suspend fun getGroupEearlyFourAliasAndPK(contactID: Int) = withContext(Dispatchers.IO) {
        dao.getMemberAliasesAndKeys(contactID)
    }

    suspend fun deleteGroupMembersByPublicKey(contactID: Int, keys: List<String>) =
        withContext(Dispatchers.IO) {
            dao.deleteMembers(contactID, keys)
        }

    suspend fun deleteGroupContactByPublicKey(publicKey: String) = withContext(Dispatchers.IO) {
        dao.deleteGroupByKey(publicKey)
    }

    suspend fun getGroupContactByPublicKeyDirect(publicKey: String) = withContext(Dispatchers.IO) {
        dao.findGroupByKey(publicKey)
    }

    /**
     * Dismissing goes through removeGroup, a different DAO method from the one quitGroup uses.
     */
    suspend fun dismissGroup(publicKey: String) = withContext(Dispatchers.IO) {
        dao.removeGroup(publicKey)
    }

    companion object {
        @Volatile
        var instance: GroupWithMembersRepository? = null

        /**
         * Double-checked locking: the first null check skips the lock once an instance exists, and
         * the second check inside synchronized stops two racing threads from each building one.
         * After the first call, the messageDao argument is ignored.
         */
        fun getInstance(messageDao: GroupWithMembersDao) = instance ?: synchronized(this) {
            instance ?: GroupWithMembersRepository(messageDao).also { instance = it }
        }
    }
}
