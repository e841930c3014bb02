/*
 * Pairs one MessageEntity with the fromPublicKey string that accompanies it.
 */
package com.renvonex.chat.bean

import com.renvonex.chat.db.message.MessageEntity

data class NewSingleMessageEvent(
    val messageEntity: MessageEntity,
    val fromPublicKey: String
)
