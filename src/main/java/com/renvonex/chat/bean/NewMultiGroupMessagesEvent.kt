/*
 * Holds a mutable, nullable set of Long session ids, which is null unless assigned.
 */
package com.renvonex.chat.bean

data class NewMultiGroupMessagesEvent(
    var sessions: Set<Long>? = null
)
