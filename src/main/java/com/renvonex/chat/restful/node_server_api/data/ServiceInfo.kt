/*
 * Pairs an address string with an integer type code.
 */
package com.renvonex.chat.restful.node_server_api.data

import com.renvonex.chat.util.NotProguard

@NotProguard
data class ServiceInfo(val address: String, val type: Int)
