/*
 * A single-node response whose nullable result holds one item when present.
 */
package com.renvonex.chat.restful.chain_rpc.bean

import com.renvonex.chat.util.NotProguard

@NotProguard
data class NodeIPALInfo(
    val height: String,
    val result: NodeIPALItem?
)
