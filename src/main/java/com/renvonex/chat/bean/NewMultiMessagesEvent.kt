/*
 * Carries a non-null set of Long session ids, where the Set keeps each id only once.
 */
package com.renvonex.chat.bean

data class NewMultiMessagesEvent(
    val sessions: Set<Long>
)
