/*
 * A query response holding the height as text and a nullable result that callers must check.
 */
package com.renvonex.chat.restful.chain_rpc.bean

import com.renvonex.chat.util.NotProguard

@NotProguard
data class CIPALList(
    val height: String,
    val result: CIPAListResult?
)
