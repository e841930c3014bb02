/*
 * Wraps a contract query response: a height string plus its ContractResult.
 */
package com.renvonex.chat.restful.chain_rpc.bean

import com.renvonex.chat.util.NotProguard

@NotProguard
data class QueryContract(
    val height: String,
    val result: ContractResult
)
