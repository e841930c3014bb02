/*
 * Loads a message range, hands it to MessageHandleUtils when members and the group key exist, then
 * shows it.
 */
package com.renvonex.chat.ui.Chat.GroupChat

import androidx.recyclerview.widget.LinearLayoutManager
import com.renvonex.chat.db.contact.ContactEntity
import com.renvonex.chat.util.MessageHandleUtils

internal suspend fun GroupChatViewModel.getHistoryMessage(
    entity: ContactEntity,
    lastShowMessageID: Long,
    manager: LinearLayoutManager?
) {
    val msgs = loadMessageRange(entity, lastShowMessageID) ?: run {
        NoRangeMessageLog()
        return
    }
    groupMembers?.let { members ->
        entity.encryptedGroupPrivateKey?.let { encryptedGroupPrivateKey ->
            MessageHandleUtils.handleMessages(msgs.toMutableList(), encryptedGroupPrivateKey, selfMember!!.type == 0, members.toMutableList())
        }
    }
    // A null from showHistoryMessages means there is no layout manager, and that is logged like a
    // missing range.
    showHistoryMessages(msgs, manager) ?: NoRangeMessageLog()
}
