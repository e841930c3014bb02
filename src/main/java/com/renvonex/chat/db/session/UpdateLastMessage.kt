/*
 * Carries a session id with its new last message and unread count.
 */
package com.renvonex.chat.db.session

data class UpdateLastMessage(
    var lastMessage: LastMessage,
    var unreadCount: Int,
    val id: Long
)
