/*
 * A user address and its list of service entries, each holding a type and an address as plain
 * strings.
 */
package com.renvonex.chat.restful.chain_rpc.bean

import com.google.gson.annotations.SerializedName
import com.renvonex.chat.util.NotProguard

@NotProguard
data class CIPAListResult(
    @SerializedName("user_address")
    val userAddress: String,
    @SerializedName("service_infos")
    val serviceInfos: List<CIPALDataItem>
) {
    @NotProguard
    data class CIPALDataItem(
        val type: String,
        val address: String
    )
}
