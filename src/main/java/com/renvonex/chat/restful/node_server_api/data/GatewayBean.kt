/*
 * Holds a response with an integer result code and a list of endpoint strings.
 */
package com.renvonex.chat.restful.node_server_api.data

import com.renvonex.chat.util.NotProguard

@NotProguard
data class GatewayBean(val result: Int, val endpoints: List<String>)
