/*
 * Claim payload: expiration, service info and user address, all in snake_case properties.
 */
package com.renvonex.chat.restful.node_server_api.data

import com.renvonex.chat.util.NotProguard

@NotProguard
data class ClaimParams(
    val expiration: String,
    val service_info: ServiceInfo,
    val user_address: String
)
