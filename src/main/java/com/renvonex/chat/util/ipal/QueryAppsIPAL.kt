/*
 * Looks up a node's IPAL record and publishes it to the application's node LiveData when it lists
 * an apps-server endpoint. The address comes from the latest apps-server history entry, else the
 * application's current node item. With neither, query returns before any request. A new Retrofit
 * client is built on each call, and request errors are not caught here.
 */
package com.renvonex.chat.util.ipal

import com.renvonex.chat.MyApplication
import com.renvonex.chat.constant.InjectorUtils
import com.renvonex.chat.constant.environment
import com.renvonex.chat.db.cipal_history.getTypeLastHistoryDirect
import com.renvonex.chat.restful.serverUrl
import com.renvonex.chat.restful.chain_rpc.ChainApiStore
import com.renvonex.chat.restful.chain_rpc.IPAL_SERVER_TYPE
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object QueryAppsIPAL {
    suspend fun query() {
        val ipalRepository = InjectorUtils.provideCipalHistoryRepository()
        val recentAppsServerIPAL = ipalRepository.getTypeLastHistoryDirect(IPAL_SERVER_TYPE.APPS_SERVER)
        val nodeAddress = recentAppsServerIPAL?.nodeAddress ?: MyApplication.instance
            .nodeIpalItem?.operatorAddress ?: return

        // Ordinals 0 and 1 pick a base URL, and any other environment throws
        // NoWhenBranchMatchedException before the request.
        val baseUrl = when (environment.ordinal) {
            0 -> "http://rpc.chain.example"
            1 -> "http://203.0.113.10/nch/"
            else -> throw NoWhenBranchMatchedException()
        }

        val nodeItem = Retrofit.Builder()
            .baseUrl(serverUrl(baseUrl))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ChainApiStore::class.java)
            .getNodeIpalInfo(nodeAddress)
            .result

        // endpoint type "3" is the apps server
        nodeItem?.endpoints?.firstOrNull { it.type == 3.toString() }
            ?.let {
                // postValue can be called off the main thread, and observers receive the whole
                // node item, not just the matched endpoint.
                MyApplication.instance.nodeLiveData.postValue(nodeItem)
            }
    }
}
