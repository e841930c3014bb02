/*
 * Fetches IPAL data from the chain RPC service on Dispatchers.IO. Each request picks its base URL
 * from the environment ordinal and builds a new Retrofit client. getIPALList returns the full node
 * list, and queryNodeItem returns one node's record by address, or null. Both pass every failure
 * on to the caller.
 */
package com.renvonex.chat.util.ipal

import com.renvonex.chat.constant.environment
import com.renvonex.chat.restful.serverUrl
import com.renvonex.chat.restful.chain_rpc.ChainApiStore
import com.renvonex.chat.restful.chain_rpc.bean.NodeIPALItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object QueryIPALUtils {

    suspend fun getIPALList(): List<NodeIPALItem> = withContext(Dispatchers.IO) {
        try {
            val baseUrl = when (environment.ordinal) {
                0 -> "http://rpc.chain.example"
                1 -> "http://203.0.113.10/nch/"
                else -> throw NoWhenBranchMatchedException()
            }
            val result = Retrofit.Builder()
                .baseUrl(serverUrl(baseUrl))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ChainApiStore::class.java)
                .getIpalList().result

            // A null result becomes Exception("None"), and the catch below rethrows it unchanged,
            // so no empty list is ever returned.
            result ?: throw Exception("None")
        } catch (e: Exception) {
            throw e
        }
    }

    /**
     * Unlike getIPALList, a null result comes back as null instead of being thrown.
     */
    suspend fun queryNodeItem(nodeAddress: String): NodeIPALItem? = withContext(Dispatchers.IO) {
        try {
            val baseUrl = when (environment.ordinal) {
                0 -> "http://rpc.chain.example"
                1 -> "http://203.0.113.10/nch/"
                else -> throw NoWhenBranchMatchedException()
            }
            Retrofit.Builder()
                .baseUrl(serverUrl(baseUrl))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ChainApiStore::class.java)
                .getNodeIpalInfo(nodeAddress)
                .result
        } catch (e: Exception) {
            // Logs the stack trace, then rethrows so the caller still sees the failure.
            e.printStackTrace()
            throw e
        }
    }
}
