/*
 * Models a group-lookup response: a result code and message wrapping one Group, whose snake_case
 * JSON keys are mapped by Gson SerializedName.
 */
package com.renvonex.chat.restful.node_server_api.data

import com.google.gson.annotations.SerializedName
import com.renvonex.chat.util.NotProguard

@NotProguard
data class GroupInfo(val result: Int, val message: String, val group: Group) {

    /**
     * managers and notice are nullable, so a group can arrive without them.
     */
    @NotProguard
    data class Group(
        @SerializedName("group_id") val groupID: String,
        val owner: String,
        val name: String,
        val type: Int,
        val managers: List<String>?,
        val notice: Notice?,
        @SerializedName("create_time") val createTime: String,
        @SerializedName("modified_time") val modifiedTime: String,
        @SerializedName("member_count") val memberCount: Int,
        @SerializedName("invite_type") val inviteType: Int
    )

    /**
     * modifiedTime has no SerializedName, so Gson matches it by field name by default.
     */
    @NotProguard
    data class Notice(
        val content: String, val publisher: String,
        val modifiedTime: String
    )
}
