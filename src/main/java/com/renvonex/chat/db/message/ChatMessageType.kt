/*
 * Lists the kinds a chat message can be, stored in its msgType column.
 */
package com.renvonex.chat.db.message

enum class ChatMessageType {
    UNKNOW,
    TEXT,
    Audio,
    IMAGE,
    GROUP_INVITE,
    GROUP_CONTROL,
    MESSAGE_TYPE_TIP_NEW_FRIEND,
    ROLLBACK_MSG
}
