/*
 * A Retrofit interface that lists the chain REST endpoints, each a suspend GET whose response body
 * is converted into the matching bean type.
 */
package com.renvonex.chat.restful.chain_rpc

import com.renvonex.chat.restful.chain_rpc.bean.CIPALList
import com.renvonex.chat.restful.chain_rpc.bean.IPALList
import com.renvonex.chat.restful.chain_rpc.bean.NodeIPALInfo
import com.renvonex.chat.restful.chain_rpc.bean.Transaction

import retrofit2.http.GET
import retrofit2.http.Path

interface ChainApiStore {

    /**
     * The hash is placed into the path segment, so a call with "abc" requests "txs/abc" relative
     * to the base URL.
     */
    @GET(value = "txs/{txHash}")
    suspend fun getTransaction(@Path("txHash") txHash: String): Transaction

    @GET(value = "ipal/list")
    suspend fun getIpalList() : IPALList

    /**
     * On a non-successful HTTP status, Retrofit's suspend support throws instead of returning a
     * NodeIPALInfo.
     */
    @GET(value = "ipal/node/{address}")
    suspend fun getNodeIpalInfo(@Path("address") address: String) : NodeIPALInfo

    @GET(value = "cipal/query/{address}")
    suspend fun getCipalQuery(@Path("address") address: String): CIPALList
}
