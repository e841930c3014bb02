/*
 * Pairs a denomination with an amount held as text rather than a number.
 */
package com.renvonex.chat.restful.chain_rpc.bean

import com.renvonex.chat.util.NotProguard

@NotProguard
data class Amount(val denom: String, val amount: String)
