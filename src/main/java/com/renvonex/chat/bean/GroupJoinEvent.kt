/*
 * Pairs a ServerReceipt with a hash, and as a data class compares both by value.
 */
package com.renvonex.chat.bean

import com.renvonex.chat.proto.NetMessageProto

data class GroupJoinEvent(
        val message: NetMessageProto.ServerReceipt,
        val hash: String
)
