/*
 * A transfer record linking sender, receiver, payload text and an Amount.
 */
package com.renvonex.chat.restful.chain_rpc.bean

import com.renvonex.chat.util.NotProguard

@NotProguard
data class ChainTransaction(
    val from: String,
    val to: String,
    val payload: String,
    val amount: Amount
)
