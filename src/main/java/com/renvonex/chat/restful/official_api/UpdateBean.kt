/*
 * Holds the config/info reply; AboutActivity acts on its code and version.
 */
package com.renvonex.chat.restful.official_api

import com.renvonex.chat.util.NotProguard

@NotProguard
data class UpdateBean(
    val code: Int,
    val version: String,
    val message: String,
    val download: String
)
