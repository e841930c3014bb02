/*
 * Reply from the claim endpoint; hash is nullable and may be missing.
 */
package com.renvonex.chat.restful.node_server_api.data

import com.renvonex.chat.util.NotProguard

@NotProguard
data class ClaimToChainResponse(
    val result: String,
    val message: String,
    val hash: String?
)
