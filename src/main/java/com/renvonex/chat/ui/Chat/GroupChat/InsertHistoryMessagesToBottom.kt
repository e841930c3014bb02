/*
 * Appends stored group messages below the ones already shown. It queries the repository near the
 * first message id of a server response, keeps undeleted entries not yet listed, decrypts them
 * when a group key and members exist, and updates the adapter on the main thread.
 */
package com.renvonex.chat.ui.Chat.GroupChat

import com.renvonex.chat.db.contact.ContactEntity
import com.renvonex.chat.db.message.GroupMessageEntity
import com.renvonex.chat.proto.GroupMsgProto
import com.renvonex.chat.util.MessageHandleUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun GroupChatViewModel.insertHistoryMessagesToBottom(
    contact: ContactEntity, groupMessageRsp: GroupMsgProto.GroupGetMsgRsp
) {
    // The response must hold at least one message; an empty msgsList throws here.
    val header = groupMessageRsp.msgsList[0].head
    val end = header.msgId + 1
    var start = end - 15
    if (start < 1) {
        start = 1
    }

    val history = groupMessageRepository.queryMessages(contact.sessionID, 15, end).toMutableList()
    // Keep only undeleted messages that are not shown yet
    val newData = mutableListOf<GroupMessageEntity>()
    for (item in history) {
        if (!item.delete) {
            // Matching is by serverMsgID, so a message already in the list is skipped.
            val exist = messages.find { message -> message.groupMessage.serverMsgID == item.serverMsgID }
            if (exist == null) {
                newData.add(item)
            }
        }
    }

    val data = newData.map { entity -> getMessageWithMemberFromMessage(contact, entity) }

    val members = getGroupMembers()
    val groupPrivateKey = contact.encryptedGroupPrivateKey

    if (groupPrivateKey != null && members != null) {
        // When members exist, the own member must also be found; type 0 is treated as admin.
        val member = getSelfMember()!!
        val isAdmin = (member.type == 0)
        MessageHandleUtils.handleMessages(data.toMutableList(), groupPrivateKey, isAdmin, members.toMutableList())
    }

    withContext(Dispatchers.Main) {
        messages.addAll(data)
        chatMessageAdapter.messages = messages.toMutableList()
        if (data.isNotEmpty()) {
            // New rows sit at the tail: with 20 old and 5 new messages, the insertion starts at
            // position 20.
            chatMessageAdapter.notifyItemRangeInserted(messages.size - data.size, data.size)
        }
    }

}
