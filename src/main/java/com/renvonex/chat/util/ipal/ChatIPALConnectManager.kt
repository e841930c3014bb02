/*
 * Connects the chat client to its node server: start looks up the chat-server record, stores it on
 * the application, picks an endpoint, refreshes app records, then asks that endpoint for gateway
 * endpoints. Progress and failures are reported through ConnectToServerImpl callbacks, each run on
 * the main dispatcher. When the gateway fetch fails, impl.connectToGateway receives this manager,
 * the endpoint and the original callback.
 */
package com.renvonex.chat.util.ipal

import com.renvonex.chat.MyApplication
import com.renvonex.chat.constant.Constants
import com.renvonex.chat.restful.chain_rpc.IPAL_SERVER_TYPE
import com.renvonex.chat.restful.node_server_api.NodeServerClient
import com.renvonex.chat.util.exceptions.ServerNodeGatewayException
import java.util.Vector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChatIPALConnectManager(val impl: ConnectToServerImpl) {
    interface ConnectToServerImpl {
        /**
         * By default a missing endpoint is reported the same way as any other connection failure.
         */
        fun onNoEndPoint() = onConnectFailed()
        fun onConnecting() {}
        fun connectToGateway(manager: ChatIPALConnectManager, endpoint: String, callback: (List<String>) -> Unit)
        fun onEndpointsReceived(endpoints: List<String>)
        fun onConnected()
        fun onGatewayFetched()
        fun onConnectFailed()
    }

    /**
     * Returns endpoints only when result is 0 and the list is non-empty; every other outcome,
     * including a null account value, is rethrown as ServerNodeGatewayException.
     */
    suspend fun getGateway(endpoint: String): List<String> = try {
        val client = NodeServerClient.instance.createStore(endpoint)
        val ownerPk = MyApplication.instance.accountLiveData.value!!.publicKey
        val gateways = client.getGateway(ownerPk)
        if (gateways.result == 0 && gateways.endpoints.isNotEmpty()) {
            gateways.endpoints
        } else {
            throw Exception()
        }
    } catch (connectGateWayEx: Exception) {
        connectGateWayEx.printStackTrace()
        throw ServerNodeGatewayException()
    }

    /**
     * Any exception, including one thrown by the callback, goes to impl.connectToGateway instead
     * of propagating.
     */
    suspend fun getServerNodeGateway(endpoint: String, callback: (List<String>) -> Unit) {
        val endpoints: List<String>
        try {
            endpoints = getGateway(endpoint)
            withContext(Dispatchers.Main) {
                impl.onGatewayFetched()
                callback(endpoints)
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                impl.connectToGateway(this@ChatIPALConnectManager, endpoint, callback)
            }
        }
    }

    /**
     * onConnected fires before the gateway fetch, so it signals that the node record was found,
     * not that gateway endpoints arrived.
     */
    suspend fun start() {
        try {
            val nodeIPAL = IPALUtils.queryMyNodeServer(IPAL_SERVER_TYPE.CHAT_SERVER)
            MyApplication.instance.nodeIpalItem = nodeIPAL
            // chat server endpoints have type "1"
            val endpoint = nodeIPAL.endpoints.firstOrNull { it.type == 1.toString() }
                ?.endpoint!!
            QueryAppsIPAL.query()
            withContext(Dispatchers.Main) {
                impl.onConnected()
            }
            getServerNodeGateway(endpoint) {
                it.toString()
                Constants
                Vector(it)
                impl.onEndpointsReceived(it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            withContext(Dispatchers.Main) {
                // Only NoServerEndPoint reaches onNoEndPoint; a missing type "1" endpoint throws a
                // NullPointerException and ends in onConnectFailed.
                if (e is NoServerEndPoint) {
                    impl.onNoEndPoint()
                } else {
                    impl.onConnectFailed()
                }
            }
        }
    }
}
