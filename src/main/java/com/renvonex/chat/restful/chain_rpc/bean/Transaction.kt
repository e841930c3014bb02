/*
 * Models a transaction query result as nested classes mapped from JSON by Gson: block height,
 * hash, logs, gas figures, events and a body holding messages, a fee, signatures and a memo. Each
 * message carries a sender and a user request whose ClaimParams are signed. Heights, gas and fee
 * amounts stay as strings.
 */
package com.renvonex.chat.restful.chain_rpc.bean

import com.google.gson.annotations.SerializedName
import com.renvonex.chat.restful.node_server_api.data.ClaimParams
import com.renvonex.chat.util.NotProguard

@NotProguard
data class Transaction(
    val height: String,
    @SerializedName("txhash") val txHash: String,
    @SerializedName("raw_log") val rawLog: String,
    val logs: List<Log>?,
    @SerializedName("gas_wanted") val gasWanted: String,
    @SerializedName("gas_used") val gasUsed: String,
    val events: List<Event>,
    val tx: TX,
    val timestamp: String
) {

    @NotProguard
    data class Log(val msg_index: Int, val success: Boolean, val log: String)

    @NotProguard
    data class Event(val type: String, val attributes: List<Attributes>)
    @NotProguard
    data class Attributes(val key: String, val value: String)

    @NotProguard
    data class TX(val type: String, val value: TXValue)

    @NotProguard
    data class TXValue(
        val msg: List<TXValueMsg>,
        val fee: TXValueFee,
        val signatures: List<Signature>,
        val memo: String
    )

    @NotProguard
    data class TXValueMsg(
        val type: String,
        val value: TXValueMsgValue
    )

    @NotProguard
    data class TXValueMsgValue(
        val from: String,
        @SerializedName("user_request") val userRequest: TXValueMsgValueUserRequest
    )

    @NotProguard
    data class TXValueMsgValueUserRequest(
        val params: ClaimParams,
        val signature: Signature
    )

    @NotProguard
    data class Signature(
        @SerializedName("pub_key")
        val pubKey: PubKey,
        val signature: String
    )

    @NotProguard
    data class PubKey(
        val type: String,
        val value: String
    )

    @NotProguard
    data class TXValueFee(
        val amount:  List<TXValueFeeAmount>,
        val gas: String
    )

    @NotProguard
    data class TXValueFeeAmount(
        val denom: String,
        val amount: String
    )

}
