/*
 * Wraps exactly one GroupMessageEntity so it can travel as a single event value.
 */
package com.renvonex.chat.bean

import com.renvonex.chat.db.message.GroupMessageEntity

data class NewSingleGroupMessageEvent(
    val message: GroupMessageEntity
)
