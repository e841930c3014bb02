/*
 * Gson fills these fields from the snake_case JSON keys named in @SerializedName, while hash and
 * address match their property names directly.
 */
package com.renvonex.chat.bean

import com.google.gson.annotations.SerializedName
import com.renvonex.chat.util.NotProguard

@NotProguard
data class ReceiveMessageBean(
    @SerializedName("public_key")
    val publicKey: String,
    @SerializedName("msg")
    val message: String,
    @SerializedName("msg_type")
    val messageType: Int,
    @SerializedName("msg_version")
    val messageVersion: String,
    @SerializedName("time_utc")
    var timeUTC: Long,
    val hash: String,
    val address: String
) {
    init {
        // Whenever the constructor runs, it multiplies the timestamp once, so a parsed 5 is stored
        // as 5000.
        timeUTC *= 1000
    }
}
