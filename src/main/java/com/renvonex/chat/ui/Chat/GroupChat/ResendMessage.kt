package com.renvonex.chat.ui.Chat.GroupChat

import com.renvonex.chat.MyApplication
import com.renvonex.chat.db.message.GroupMessageEntity

/**
 * Nothing happens unless the message is still stored; an empty hash leaves the stored row
 * untouched.
 */
suspend fun GroupChatViewModel.resendMessage(entity: GroupMessageEntity) {
    groupMessageRepository.getMessageByMsgIDDirect(entity.msgID)?.apply {
        val hash = buildMessagePayload(entity, MyApplication.instance.accountLiveData.value!!)
        if (hash.isNotEmpty()) {
            entity.hash = hash
            groupMessageRepository.updateMessage(entity)
        }
    }
}
