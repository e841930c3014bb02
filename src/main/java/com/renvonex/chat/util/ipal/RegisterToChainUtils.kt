/*
 * Builds and sends signed service-claim requests to a node's server. Each function picks the node
 * endpoint whose type string equals a server-type ordinal, then builds ClaimParams with a UTC
 * expiry three minutes ahead. It signs the SHA-256 of the params' Gson JSON with the secp256k1
 * private key. It then posts the params, the compressed public key and the r||s signature as JSON.
 * reqGroupRegister takes the key pair as an argument, while reqRegister reads the current account.
 */
package com.renvonex.chat.util.ipal

import com.google.gson.Gson
import com.renvonex.chat.MyApplication
import com.renvonex.chat.restful.chain_rpc.IPAL_SERVER_TYPE
import com.renvonex.chat.restful.chain_rpc.bean.NodeIPALItem
import com.renvonex.chat.restful.node_server_api.NodeServerClient
import com.renvonex.chat.restful.node_server_api.data.ClaimParams
import com.renvonex.chat.restful.node_server_api.data.ClaimSignature
import com.renvonex.chat.restful.node_server_api.data.ClaimToChainBean
import com.renvonex.chat.restful.node_server_api.data.ClaimToChainResponse
import com.renvonex.chat.restful.node_server_api.data.ServiceInfo
import com.renvonex.chat.util.Numeric
import com.renvonex.chat.util.crypto.ECKeyPair
import com.renvonex.chat.util.crypto.NCHAddress
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.web3j.crypto.Hash
import org.web3j.crypto.Sign
import java.math.BigInteger
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone

object RegisterToChainUtils {

    /**
     * Claims the chat-group server type for the node but sends the request to the node's
     * CHAT_SERVER endpoint, and derives the claim's address from the given private key.
     */
    suspend fun reqGroupRegister(
        nodeItem: NodeIPALItem,
        ecKeyPair: ECKeyPair
    ): ClaimToChainResponse? {
        // Endpoint types are compared as strings to the enum ordinal, so reordering
        // IPAL_SERVER_TYPE changes which endpoint matches; with no match, null is returned before
        // anything is signed or sent.
        val serverEndPoint =
            nodeItem.endpoints.find { it.type == IPAL_SERVER_TYPE.CHAT_SERVER.ordinal.toString() }
                ?: return null

        val cal = Calendar.getInstance()
        // The expiry is now plus 180,000 ms (3 × 60 × 1000), which is three minutes.
        val expiration = cal.timeInMillis + 3 * 60 * 1000L
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
        // Without the UTC zone the text would show local time while still ending in a literal Z.
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        val dateStr = sdf.format(expiration)
        val claimParams = ClaimParams(
            dateStr,
            ServiceInfo(nodeItem.operatorAddress, IPAL_SERVER_TYPE.CHAT_GROUP_SERVER.ordinal),
            NCHAddress.publicKeyToAddress(NCHAddress.publicKeyFromPrivateKey(ecKeyPair.privateKey))
        )
        // The signature covers exactly these Gson bytes, so any change to the ClaimParams fields
        // or their order changes what the server must verify.
        val json2sign = Gson().toJson(claimParams)

        val web3jECkeyPair =
            org.web3j.crypto.ECKeyPair.create(ecKeyPair.privateKey)
        // With needToHash set to false, the SHA-256 digest itself is signed rather than hashed
        // again.
        val dataBytes = Sign.signMessage(
            Hash.sha256(json2sign.toByteArray()),
            web3jECkeyPair,
            false
        )
        // Only r and s are sent, as unprefixed hex, and the recovery byte v is dropped.
        val signData = Numeric.toHexString(dataBytes.signatureDataToBytes(), withPrefix = false)

        // getEncoded(true) yields the 33-byte compressed point, whose first byte is 0x02 or 0x03;
        // BigInteger keeps it positive, and toString(16) drops its leading zero nibble before the
        // Numeric round-trip.
        val pk = Sign.publicPointFromPrivate(BigInteger(1, ecKeyPair.privateKey))
        val bytes = pk.getEncoded(true)
        val publicKey = Numeric.cleanHexPrefix(
            Numeric.toHexString(
                Numeric.hexStringToByteArray(BigInteger(bytes.copyOfRange(0, bytes.size)).toString(16))
            )
        )

        val claimToChainBean =
            ClaimToChainBean(claimParams, ClaimSignature(publicKey, signData))

        val json4Body = Gson().toJson(claimToChainBean)
        val body = json4Body.toRequestBody("application/json".toMediaTypeOrNull())

        val store = NodeServerClient.instance.createStore(serverEndPoint.endpoint)
        return store.claimToChain(body)
    }

    /**
     * This follows the same flow as reqGroupRegister, but the address, private key and compressed
     * public key come from the current account; each !! throws if no account is loaded.
     */
    suspend fun reqRegister(nodeItem: NodeIPALItem, serverType: IPAL_SERVER_TYPE):
            ClaimToChainResponse? {
        val serverEndPoint =
            nodeItem.endpoints.find { it.type == serverType.ordinal.toString() }
                ?: return null

        val cal = Calendar.getInstance()
        val expiration = cal.timeInMillis + 3 * 60 * 1000L
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        val dateStr = sdf.format(expiration)
        val claimParams = ClaimParams(
            dateStr,
            ServiceInfo(nodeItem.operatorAddress, serverType.ordinal),
            MyApplication.instance.accountLiveData.value!!.address
        )
        val json2sign = Gson().toJson(claimParams)

        val web3jECkeyPair =
            org.web3j.crypto.ECKeyPair.create(MyApplication.instance.accountLiveData.value!!.privateKey)
        val dataBytes = Sign.signMessage(
            Hash.sha256(json2sign.toByteArray()),
            web3jECkeyPair,
            false
        )
        val signData = Numeric.toHexString(dataBytes.signatureDataToBytes(), withPrefix = false)
        var publicKeyCompressed = MyApplication.instance.accountLiveData.value!!.publicKeyCompressed
        // Strip a leading "0x" prefix
        if (publicKeyCompressed.length > 1 && publicKeyCompressed[0] == '0' && publicKeyCompressed[1] == 'x') {
            publicKeyCompressed = publicKeyCompressed.substring(2)
        }
        val claimToChainBean =
            ClaimToChainBean(
                claimParams,
                ClaimSignature(
                    publicKeyCompressed,
                    signData
                )
            )

        val json4Body = Gson().toJson(claimToChainBean)
        val body = json4Body.toRequestBody("application/json".toMediaTypeOrNull())

        // The result of claimToChain is returned as is.
        val store = NodeServerClient.instance.createStore(serverEndPoint.endpoint)
        return store.claimToChain(body)


    }
}

/**
 * The signature as the node server reads it: r and s, 32 bytes each.
 */
fun Sign.SignatureData.signatureDataToBytes(): ByteArray = r + s
