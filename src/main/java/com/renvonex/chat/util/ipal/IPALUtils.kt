/*
 * Registers this app with the chain's official chat node and polls the chain until that
 * registration transaction succeeds or a minute passes. connectToOfficialNode looks up the node,
 * asks for registration and hands the returned hash to queryTransactionHashList. That function
 * writes a success or failure row to the history repository before calling back. queryMyNodeServer
 * resolves which node serves the current account for a given server type. A node counts as serving
 * a type only if its endpoint list has that type.
 */
package com.renvonex.chat.util.ipal

import android.content.Context
import com.renvonex.chat.MyApplication
import com.renvonex.chat.R
import com.renvonex.chat.constant.Environment
import com.renvonex.chat.constant.InjectorUtils
import com.renvonex.chat.constant.environment
import com.renvonex.chat.db.cipal_history.CIPALHistoryEntity
import com.renvonex.chat.restful.serverUrl
import com.renvonex.chat.restful.chain_rpc.ChainApiStore
import com.renvonex.chat.restful.chain_rpc.IPAL_SERVER_TYPE
import com.renvonex.chat.restful.chain_rpc.bean.NodeIPALItem
import com.renvonex.chat.restful.node_server_api.data.ClaimToChainResponse
import com.renvonex.chat.util.BackgroundThread
import java.util.Calendar
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object IPALUtils {
    /**
     * Types are matched by comparing the enum ordinal as a string, so ordinal 2 matches a type
     * field of "2". NoServerEndPoint is thrown at each of three points: no matching service info,
     * a null node lookup, or no matching endpoint.
     */
    suspend fun queryMyNodeServer(type: IPAL_SERVER_TYPE): NodeIPALItem {
        val cipalRetribute = Retrofit.Builder()
            .baseUrl(serverUrl(
                when (environment) {
                    Environment.PRODUCT -> "http://rpc.chain.example"
                    Environment.TEST -> "http://203.0.113.10/nch/"
                }
            ))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ChainApiStore::class.java)

        // A logged-in account is required here, because a null account value throws
        // NullPointerException.
        val address = MyApplication.instance.accountLiveData.value!!.address
        val cipalQuery = cipalRetribute.getCipalQuery(address)
        val nodeAddress =
            cipalQuery.result?.serviceInfos?.firstOrNull { it.type == type.ordinal.toString() }?.address
                ?: throw NoServerEndPoint()


        val nodeItem = QueryIPALUtils.queryNodeItem(nodeAddress)
        if (nodeItem == null) throw NoServerEndPoint()

        if (!nodeItem.endpoints.any { it.type == type.ordinal.toString() }) throw NoServerEndPoint()

        return nodeItem
    }

    suspend fun connectToOfficialNode(context: Context, callback: suspend () -> Unit) {
        val contractAddress = if (environment == Environment.PRODUCT) {
            "nch1productofficialnodeplaceholder"
        } else {
            "nch1testofficialnodeplaceholder"
        }
        val nodeItem = QueryIPALUtils.queryNodeItem(contractAddress)
            ?: throw NoServerEndPoint()
        // This checks for endpoint type "1" as a literal string, not an enum ordinal.
        if (!nodeItem.endpoints.any { it.type == 1.toString() }) throw EndPointEmptyException()

        val result = RegisterToChainUtils.reqRegister(nodeItem, IPAL_SERVER_TYPE.CHAT_SERVER)
        // Any result that is not a ClaimToChainResponse is reported as EndPointEmptyException.
        if (result !is ClaimToChainResponse) throw EndPointEmptyException()

        val hash = result.hash
        // Only a result code of "0" with a non-null hash continues to polling, since the hash is
        // what the chain is queried by.
        if (result.result != "0" || hash == null) throw RegisterIPALFailedException(result.message)

        // startTime is captured once and passed unchanged to every retry, so the one-minute limit
        // counts from the first poll.
        val startTime = Calendar.getInstance()
        withContext(BackgroundThread.instance.dispatcher) {
            queryTransactionHashList(
                hash,
                startTime,
                nodeItem,
                context
            ) { if (!it) throw RegisterIPALFailedException("Can not find transaction") else callback() }
        }
    }

    private suspend fun queryTransactionHashList(
        hash: String,
        startTime: Calendar,
        nodeItem: NodeIPALItem,
        context: Context,
        callback: suspend (sucess: Boolean) -> Unit
    ) {
        try {
            val currentTime = Calendar.getInstance()
            // Give up after a minute and record the claim as failed
            if (currentTime.timeInMillis - startTime.timeInMillis > 60 * 1000) {
                // Status -1 marks a failed claim in history, and the success path below uses 1.
                InjectorUtils.provideCipalHistoryRepository()
                    .addHistory(
                        CIPALHistoryEntity(
                            nodeItem.moniker,
                            IPAL_SERVER_TYPE.CHAT_SERVER,
                            nodeItem.operatorAddress,
                            Calendar.getInstance(),
                            -1,
                            hash,
                            context.getString(R.string.cipal_claim_failed_message)
                        )
                    )
                callback(false)
                return
            }

            val cipalRetribute = Retrofit.Builder()
                .baseUrl(serverUrl(
                    when (environment) {
                        Environment.PRODUCT -> "http://rpc.chain.example"
                        Environment.TEST -> "http://203.0.113.10/nch/"
                    }
                ))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ChainApiStore::class.java)
            val transaction = cipalRetribute.getTransaction(hash)
            // A missing log list or an unsuccessful first log counts as still pending. The
            // exception sends control to the catch, which retries.
            if (transaction.logs == null || transaction.logs!![0].success.not()) throw IllegalStateException("Transaction not yet successful")

            InjectorUtils.provideCipalHistoryRepository()
                .addHistory(
                    CIPALHistoryEntity(
                        nodeItem.moniker,
                        IPAL_SERVER_TYPE.CHAT_SERVER,
                        nodeItem.operatorAddress,
                        Calendar.getInstance(),
                        1,
                        hash,
                        ""
                    )
                )
            // callback(true) runs inside the try, so an exception from it other than
            // RegisterIPALFailedException triggers another poll and another history row.
            callback(true)

        } catch (e: Exception) {
            // A failure that the callback reports ends the polling; other errors retry after a second
            if (e is RegisterIPALFailedException) throw e
            delay(1000)
            val dispatcher = BackgroundThread.instance.dispatcher
            withContext(dispatcher) {
                // Each retry is a nested call rather than a loop, so the depth grows by one per
                // poll until the time limit ends it.
                queryTransactionHashList(hash, startTime, nodeItem, context, callback)
            }
        }
    }

}
