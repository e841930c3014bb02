package com.renvonex.chat.ui.Chat.GroupChat.GroupChatDetail

import com.renvonex.chat.db.group_contact.GroupMemberEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Calendar

/**
 * Keyed by the group and the member public keys. updateTime is stored as given, not read from the clock here.
 */
suspend fun GroupDetailViewModel.updateMemberAlias(member: GroupMemberEntity, alias: String, updateTime: Calendar) = withContext(Dispatchers.IO){
    groupWithMembersRepository.updateMemberAlias(getContact()!!.publicKey, member.publicKey, alias, updateTime)
}
