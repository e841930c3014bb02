/*
 * Holds an upload response: a result code, a message and an id string.
 */
package com.renvonex.chat.restful.node_server_api.data

import com.renvonex.chat.util.NotProguard

@NotProguard
data class UploadBean(val result: Int, val message: String, val id: String)
