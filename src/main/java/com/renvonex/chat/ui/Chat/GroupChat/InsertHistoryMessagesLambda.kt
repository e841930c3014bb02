package com.renvonex.chat.ui.Chat.GroupChat

import androidx.recyclerview.widget.LinearLayoutManager
import com.renvonex.chat.db.contact.ContactEntity
import com.renvonex.chat.db.message.GroupMessageEntity
import com.renvonex.chat.proto.GroupMsgProto
import com.renvonex.chat.util.MessageHandleUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InsertHistoryMessagesLambda(
    private val contact: ContactEntity,
    private val viewModel: GroupChatViewModel,
    private val groupMessageRsp: GroupMsgProto.GroupGetMsgRsp,
    private val layoutManager: LinearLayoutManager
) {
    suspend operator fun invoke(scope: CoroutineScope) {

        // The bound is one past the first received id, so id 40 gives 41; with none received, the
        // newest stored rows.
        val msgId = groupMessageRsp.msgsList.firstOrNull()?.head?.msgId?.plus(1) ?: (Long.MAX_VALUE - 1)

        // Up to 15 stored messages up to the first received one
        val messages =
            viewModel.groupMessageRepository
                .queryMessages(
                    contact.sessionID,
                    15,
                    msgId
                )
                .toMutableList()

        // Skip deleted messages and those already shown
        val newMessages = mutableListOf<GroupMessageEntity>()
        messages.forEach {
            if (!it.delete) {

                var isExist = false
                viewModel.messages.forEach { mwm ->
                    if (mwm.groupMessage.serverMsgID == it.serverMsgID) {
                        isExist = true
                    }
                }

                if (!isExist) {
                    newMessages.add(it)
                }
            }
        }

        val newMessageWithMembers = mutableListOf<MessageWithMember>()
        newMessages.forEach {
            newMessageWithMembers.add(viewModel.getMessageWithMemberFromMessage(contact, it))
        }

        val groupMembers = viewModel.getGroupMembers()
        if (groupMembers != null) {
            val privateKey = contact.encryptedGroupPrivateKey
            // Messages go through handleMessages only when members and a group private key exist;
            // otherwise they are inserted as stored. With members present, getSelfMember() must
            // not be null.
            if (privateKey != null) {
                MessageHandleUtils.handleMessages(
                    newMessageWithMembers,
                    privateKey,
                    viewModel.getSelfMember()!!.type == 0,
                    groupMembers.toMutableList()
                )
            }
        }


        // The list change, adapter notification and scrolling must run on the main thread.
        withContext(Dispatchers.Main) {
            // Older history goes to the front, so positions 0 until size match the range notified
            // below; rows that an overlapping load showed meanwhile are left out.
            val notShown = viewModel.notShown(newMessageWithMembers)
            viewModel.messages.addAll(0, notShown)

            // The adapter gets a copy, not the view model's own list.
            viewModel.chatMessageAdapter.messages = viewModel.messages.toMutableList()

            if (notShown.isNotEmpty()) {
                viewModel.chatMessageAdapter.notifyItemRangeInserted(
                    0,
                    notShown.size
                )

                // This is the newest shown id minus the newest inserted id, so 100 - 90 = 10
                // scrolls to the end.
                val lastServerMsgID =
                    viewModel.messages[viewModel.messages.size - 1].groupMessage.serverMsgID

                val firstServerId = notShown[notShown.size - 1].groupMessage.serverMsgID

                // Stay at the bottom when the inserted messages reach close to the latest one
                if (lastServerMsgID - firstServerId < 15)
                    viewModel.chatMessageAdapter.messages.size.let {
                        layoutManager.scrollToPosition(it - 1)
                    }
            }
        }
    }
}
