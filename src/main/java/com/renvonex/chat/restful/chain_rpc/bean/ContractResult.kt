/*
 * The capitalised property names are used as the JSON keys because no rename annotation is given.
 */
package com.renvonex.chat.restful.chain_rpc.bean

import com.renvonex.chat.util.NotProguard

@NotProguard
data class ContractResult(
    val Gas: String,
    val Res: String
)
