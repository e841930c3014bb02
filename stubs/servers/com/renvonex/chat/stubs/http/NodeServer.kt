/*
 * Stand-in for an IPAL node's server: reachability (/ and v1/ping), the customer-service account
 * (v1/service/customer), the IM gateway list (v1/service/gateway, set when the server is made or
 * later, from the IM server that runs), claims (v1/ipal/claim: checks the secp256k1 signature over
 * sha256 of the params, that the key owns the claiming address and that the claim names this node
 * and has not expired, then records it on the chain registry), group info and
 * recommendations from a GroupDirectory (v1/group/{pk}, v1/group/recommendation), and images
 * (v1/image upload, v1/image/{id} download).
 */
package com.renvonex.chat.stubs.http

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.renvonex.chat.util.crypto.NCHAddress
import org.bouncycastle.crypto.params.ECDomainParameters
import org.bouncycastle.crypto.params.ECPublicKeyParameters
import org.bouncycastle.crypto.signers.ECDSASigner
import org.web3j.crypto.Keys
import org.web3j.crypto.Sign
import java.math.BigInteger
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.ConcurrentHashMap

/** The groups that a node can tell about; the IM server's replacement holds them. */
interface GroupDirectory {
    fun group(id: String): Group?
    /** The groups open to anyone, offered as recommendations. */
    fun recommended(): List<Group>
}

class Group(val id: String, val owner: String, var name: String, val type: Int = 0, val managers: List<String> = emptyList(),
            var notice: Notice? = null, val created: Date = Date(), var modified: Date = created, var memberCount: Int = 1, val inviteType: Int = 0) {
    class Notice(val content: String, val publisher: String, val modified: Date = Date())
}

/** A GroupDirectory kept in memory, for a node that is given its groups directly. */
class GroupBook : GroupDirectory {
    val groups = ConcurrentHashMap<String, Group>()
    override fun group(id: String) = groups[id]
    override fun recommended() = groups.values.toList()
}

class NodeServer(
    private val chain: ChainRpcServer,
    val operatorAddress: String,
    /** What v1/service/gateway hands out: the IM server's endpoints. */
    @Volatile var gateway: List<String>,
    private val groups: GroupDirectory = GroupBook(),
    val customerName: String = "Support",
    val customerAvatar: String = ""
) : LoopbackServer() {
    /** The customer-service account of this node: a key pair of its own. */
    val customerPublicKey: String = "04" + Keys.createEcKeyPair().publicKey.toString(16).padStart(128, '0')
    private val images = ConcurrentHashMap<String, ByteArray>()

    override fun answer(req: Request): Reply? {
        val p = req.path.trimEnd('/').split("/")
        return when {
            req.path == "" || req.path == "v1/ping" -> Reply(200, ByteArray(0))
            req.path == "v1/service/customer" -> ok(mapOf("result" to 0, "message" to "", "customer" to mapOf(
                "pub_key" to customerPublicKey, "nick_name" to customerName, "avatar" to customerAvatar, "server_addr" to operatorAddress)))
            req.path == "v1/service/gateway" -> {
                val key = req.query["pub_key"]?.removePrefix("0x") ?: ""
                val known = key.length >= 66 && key.all { it in "0123456789abcdefABCDEF" }
                ok(mapOf("result" to if (known) 0 else 1, "endpoints" to if (known) gateway else emptyList()))
            }
            req.path == "v1/ipal/claim" && req.method == "POST" -> claim(JsonParser.parseString(req.body.decodeToString()).asJsonObject)
            req.path == "v1/group/recommendation" -> ok(mapOf("result" to 0, "message" to "", "recommendations" to
                groups.recommended().sortedByDescending { it.created }.map { mapOf("group_id" to it.id, "create_time" to time(it.created, MS)) }))
            p.size == 3 && p[0] == "v1" && p[1] == "group" -> groups.group(p[2])?.let { ok(mapOf("result" to 0, "message" to "", "group" to info(it))) }
                ?: Reply(404, json(mapOf("result" to 404, "message" to "group ${p[2]} not found")))
            req.path == "v1/image" && req.method == "POST" -> {
                val bytes = req.part("uploadfile") ?: return ok(mapOf("result" to 1, "message" to "no uploadfile", "id" to ""))
                val id = hex(sha256(bytes))
                images[id] = bytes
                ok(mapOf("result" to 0, "message" to "", "id" to id))
            }
            p.size == 3 && p[0] == "v1" && p[1] == "image" -> images[p[2]]?.let { Reply(200, it, "application/octet-stream") }
                ?: Reply(404, json(mapOf("result" to 404, "message" to "image ${p[2]} not found")))
            else -> null
        }
    }

    private fun info(g: Group) = mapOf("group_id" to g.id, "owner" to g.owner, "name" to g.name, "type" to g.type, "managers" to g.managers,
        "notice" to g.notice?.let { mapOf("content" to it.content, "publisher" to it.publisher, "modifiedTime" to time(it.modified, MS)) },
        "create_time" to time(g.created, MS), "modified_time" to time(g.modified, MS), "member_count" to g.memberCount, "invite_type" to g.inviteType)

    private fun claim(body: JsonObject): Reply {
        val params = body.getAsJsonObject("params")
        val signature = body.getAsJsonObject("signature")
        val pubKey = signature.get("pub_key").asString
        val sig = signature.get("signature").asString
        val refused = when {
            params.getAsJsonObject("service_info").get("address").asString != operatorAddress -> "the claim names another node"
            parse(params.get("expiration").asString).before(Date()) -> "the claim has expired"
            !verify(sha256(gson.toJson(params).toByteArray()), pubKey, sig) -> "bad signature"
            NCHAddress.publicKeyToAddress(unhex(pubKey)) != params.get("user_address").asString -> "the key does not own the address"
            else -> null
        }
        if (refused != null) return ok(mapOf("result" to "1", "message" to refused, "hash" to null))
        return ok(mapOf("result" to "0", "message" to "", "hash" to chain.recordClaim(operatorAddress, params, pubKey, sig)))
    }

    private fun verify(hash: ByteArray, pubKeyHex: String, sigHex: String): Boolean = try {
        val curve = Sign.CURVE_PARAMS
        val point = curve.curve.decodePoint(unhex(pubKeyHex))
        val sig = unhex(sigHex)
        ECDSASigner().apply { init(false, ECPublicKeyParameters(point, ECDomainParameters(curve.curve, curve.g, curve.n, curve.h))) }
            .verifySignature(hash, BigInteger(1, sig.copyOfRange(0, 32)), BigInteger(1, sig.copyOfRange(32, 64)))
    } catch (e: Exception) {
        false
    }

    private fun parse(s: String): Date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(s)!!

    companion object {
        const val MS = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
    }
}
