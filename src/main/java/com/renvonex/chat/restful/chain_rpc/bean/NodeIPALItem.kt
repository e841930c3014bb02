/*
 * Holds one node entry that Gson parses: the JSON key operator_address maps to operatorAddress,
 * and bond amounts stay strings alongside their denom.
 */
package com.renvonex.chat.restful.chain_rpc.bean

import com.google.gson.annotations.SerializedName
import com.renvonex.chat.util.NotProguard

@NotProguard
data class NodeIPALItem(
    @SerializedName("operator_address") val operatorAddress: String,
    val moniker: String,
    val website: String,
    val details: String,
    var endpoints: List<EndPoint>,
    val bond: Bond
) {
    @NotProguard
    data class EndPoint(val type: String, val endpoint: String)
    @NotProguard
    data class Bond(val denom: String, val amount: String)
}
