/*
 * Pairs an item with a delay that stays mutable after construction while the item reference does
 * not.
 */
package com.renvonex.chat.restful.chain_rpc.bean

import com.renvonex.chat.util.NotProguard

@NotProguard
data class IPALItemDisplay(var delay: Int,
                           val ipalItem: NodeIPALItem)
