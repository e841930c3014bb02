/*
 * Holds the group detail screen's state as a LiveData of the group contact plus its members, which
 * the accessors read and the extension functions in this package treat as the current group.
 * Repository writes and message deletion run on the IO dispatcher. findSelfMember picks out the
 * signed-in account among the members by comparing public keys.
 */
package com.renvonex.chat.ui.Chat.GroupChat.GroupChatDetail

import com.renvonex.chat.db.message.deleteAllMessagesBySessionIDAndDontHideSession
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renvonex.chat.constant.InjectorUtils
import com.renvonex.chat.db.contact.ContactEntity
import com.renvonex.chat.db.group_contact.GroupMemberEntity
import com.renvonex.chat.db.group_contact.GroupWithMembers
import com.renvonex.chat.db.group_contact.GroupWithMembersRepository
import com.renvonex.chat.MyApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GroupDetailViewModel: ViewModel() {
    internal val groupWithMembersRepository : GroupWithMembersRepository by lazy { InjectorUtils.provideGroupWithMembersRepository() }
    val groupWithMembers = MutableLiveData<GroupWithMembers>()
    /**
     * Cancels the scope when the ViewModel is cleared, which also stops any launched write such as
     * updateGroupContact.
     */
    override fun onCleared() {
        viewModelScope.cancel()
    }

    fun getContact() : ContactEntity? {
        return groupWithMembers.value?.groupContact
    }
    fun getMembers() : List<GroupMemberEntity>? {
        return groupWithMembers.value?.members
    }


    /**
     * Returns null when no group is loaded or no key matches, so "0xab12" and "ab12" count as
     * equal; throws if the account LiveData has no value.
     */
    fun findSelfMember() : GroupMemberEntity? {
        val grp = groupWithMembers.value ?: return null
        grp.members.forEach {
            // keys are compared without a leading "0x"
            var mPub = it.publicKey
            if (mPub.length > 1 && mPub[0] == '0' && mPub[1] == 'x') {
                mPub = mPub.substring(2)
            }
            var sPub = MyApplication.instance.accountLiveData.value!!.publicKey
            if (sPub.length > 1 && sPub[0] == '0' && sPub[1] == 'x') {
                sPub = sPub.substring(2)
            }
            if (mPub == sPub) {
                return it
            }

        }
        return null
    }



    fun updateGroupContact(contact : ContactEntity) {
        viewModelScope.launch(Dispatchers.IO) {
            groupWithMembersRepository.updateGroupContact(contact)
        }
    }

    /**
     * Deletes the loaded group's messages by its sessionID while keeping the session visible;
     * throws if no group is loaded, because getContact() is then null.
     */
    suspend fun deleteHistory() = withContext(Dispatchers.IO){
        InjectorUtils.provideGroupMessageRepository()
            .deleteAllMessagesBySessionIDAndDontHideSession(this@GroupDetailViewModel.getContact()!!.sessionID)
    }
}
