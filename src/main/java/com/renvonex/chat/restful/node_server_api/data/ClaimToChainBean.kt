/*
 * Joins the claim parameters and their signature into one request object.
 */
package com.renvonex.chat.restful.node_server_api.data

import com.renvonex.chat.util.NotProguard

@NotProguard
data class ClaimToChainBean(
    val params: ClaimParams,
    val signature: ClaimSignature
)
