/*
 * Models a recommendation response: a result code, message and list of entries, each pairing a
 * group_id with its create_time.
 */
package com.renvonex.chat.restful.node_server_api.data

import com.google.gson.annotations.SerializedName
import com.renvonex.chat.util.NotProguard

@NotProguard
data class GroupRecommendation(
    val result: Int,
    val message: String,
    val recommendations: List<Recommendation>
) {

    /**
     * Both fields map snake_case JSON keys through SerializedName.
     */
    @NotProguard
    data class Recommendation(
        @SerializedName("group_id") val groupID: String,
        @SerializedName("create_time") val createTime: String
    )
}
