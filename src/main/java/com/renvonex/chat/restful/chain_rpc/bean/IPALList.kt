/*
 * A list response whose result may be null, which is distinct from an empty list.
 */
package com.renvonex.chat.restful.chain_rpc.bean

import com.renvonex.chat.util.NotProguard

@NotProguard
data class IPALList(val height: String,
                    val result: List<NodeIPALItem>?)
