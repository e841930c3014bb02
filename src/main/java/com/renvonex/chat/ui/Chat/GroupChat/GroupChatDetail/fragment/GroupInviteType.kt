/*
 * Group invite policies: open to everyone, admin-approved, or admins only.
 */
package com.renvonex.chat.ui.Chat.GroupChat.GroupChatDetail.fragment

enum class GroupInviteType {
    EVETYONE,
    ADMIN_APPROVAL,
    ONLY_ADMIN
}
