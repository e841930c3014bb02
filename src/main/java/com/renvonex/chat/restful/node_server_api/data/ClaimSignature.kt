/*
 * The public key and signature pair that goes with a claim.
 */
package com.renvonex.chat.restful.node_server_api.data

import com.renvonex.chat.util.NotProguard

@NotProguard
data class ClaimSignature(
    val pub_key: String,
    val signature: String
)
