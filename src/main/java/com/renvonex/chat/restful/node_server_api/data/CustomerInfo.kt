/*
 * Reply from the customer endpoint, holding a numeric result, a message and a nested customer
 * record.
 */
package com.renvonex.chat.restful.node_server_api.data

import com.google.gson.annotations.SerializedName
import com.renvonex.chat.util.NotProguard

@NotProguard
data class CustomerInfo(
    val result: Int,
    val message: String,
    val customer:Customer
){
    @NotProguard
    data class Customer(
        @SerializedName("pub_key") val publicKey: String,
        @SerializedName("nick_name") val nickName: String,
        val avatar: String,
        @SerializedName("server_addr") val serverAddr: String
    )
}
