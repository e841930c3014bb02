package com.renvonex.chat.ui.Chat.GroupChat

import com.renvonex.chat.db.group_contact.GroupMemberEntity
import com.renvonex.chat.db.message.GroupMessageEntity

data class MessageWithMember(val groupMessage: GroupMessageEntity, val groupMember: GroupMemberEntity)
