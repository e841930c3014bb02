/*
 * Stand-in for the chain's RPC server: a registry of IPAL nodes and of the claims that node
 * servers record, each claim kept as a transaction under its hash. Answers ipal/list,
 * ipal/node/{address}, cipal/query/{userAddress} and txs/{hash}.
 */
package com.renvonex.chat.stubs.http

import com.google.gson.JsonObject
import java.util.Date
import java.util.concurrent.ConcurrentHashMap

class ChainRpcServer : LoopbackServer() {
    /** An IPAL node; endpoints are (server type ordinal, node server base URL). */
    class Node(val operatorAddress: String, val moniker: String, val endpoints: List<Pair<Int, String>>,
               val website: String = "", val details: String = "", val bond: Long = 0)

    private val nodes = ConcurrentHashMap<String, Node>()
    /** userAddress -> (server type -> node operator address) */
    private val claims = ConcurrentHashMap<String, MutableMap<Int, String>>()
    private val txs = ConcurrentHashMap<String, Map<String, Any?>>()
    private var height = 0L

    fun addNode(node: Node) { nodes[node.operatorAddress] = node }
    fun removeNode(operatorAddress: String) { nodes.remove(operatorAddress) }
    fun claimOf(userAddress: String, type: Int): String? = claims[userAddress]?.get(type)

    /**
     * Records a claim signed by the user as a transaction and returns its hash. It succeeds when
     * the chain knows the node and the node offers that type of service.
     */
    @Synchronized
    fun recordClaim(from: String, params: JsonObject, pubKey: String, signature: String): String {
        val service = params.getAsJsonObject("service_info")
        val nodeAddress = service.get("address").asString
        val type = service.get("type").asInt
        val user = params.get("user_address").asString
        val node = nodes[nodeAddress]
        val success = node != null && node.endpoints.any { it.first == type }
        if (success) claims.getOrPut(user) { ConcurrentHashMap() }[type] = nodeAddress
        val log = if (node == null) "unknown node $nodeAddress" else if (success) "" else "node offers no service of type $type"
        val request = mapOf("params" to params, "signature" to mapOf("pub_key" to mapOf("type" to "secp256k1", "value" to pubKey), "signature" to signature))
        val msg = mapOf("type" to "cipal/claim", "value" to mapOf("from" to from, "user_request" to request))
        val tx = mapOf("type" to "StdTx", "value" to mapOf("msg" to listOf(msg), "fee" to mapOf("amount" to emptyList<Any>(), "gas" to "0"),
            "signatures" to emptyList<Any>(), "memo" to ""))
        val hash = hex(sha256(json(tx) + (++height).toString().toByteArray())).uppercase()
        txs[hash] = mapOf(
            "height" to height.toString(), "txhash" to hash, "raw_log" to json(listOf(mapOf("msg_index" to 0, "success" to success, "log" to log))).decodeToString(),
            "logs" to listOf(mapOf("msg_index" to 0, "success" to success, "log" to log)),
            "gas_wanted" to "0", "gas_used" to "0",
            "events" to listOf(mapOf("type" to "message", "attributes" to listOf(mapOf("key" to "action", "value" to "claim"), mapOf("key" to "sender", "value" to from)))),
            "tx" to tx, "timestamp" to time(Date()))
        return hash
    }

    private fun item(n: Node) = mapOf(
        "operator_address" to n.operatorAddress, "moniker" to n.moniker, "website" to n.website, "details" to n.details,
        "endpoints" to n.endpoints.map { mapOf("type" to it.first.toString(), "endpoint" to it.second) },
        "bond" to mapOf("denom" to "nch", "amount" to n.bond.toString()))

    private fun result(value: Any?) = ok(mapOf("height" to height.toString(), "result" to value))

    override fun answer(req: Request): Reply? {
        val p = req.path.trimEnd('/').split("/")
        return when {
            req.path == "ipal/list" -> result(nodes.values.sortedBy { it.operatorAddress }.map { item(it) })
            p.size == 3 && p[0] == "ipal" && p[1] == "node" -> result(nodes[p[2]]?.let { item(it) })
            p.size == 3 && p[0] == "cipal" && p[1] == "query" -> result(claims[p[2]]?.let { c ->
                mapOf("user_address" to p[2], "service_infos" to c.map { mapOf("type" to it.key.toString(), "address" to it.value) })
            })
            p.size == 2 && p[0] == "txs" -> txs[p[1]]?.let { ok(it) } ?: Reply(404, json(mapOf("error" to "tx ${p[1]} not found")))
            else -> null
        }
    }
}
