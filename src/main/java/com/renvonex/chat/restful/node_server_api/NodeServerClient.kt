/*
 * Builds Retrofit proxies for the node server API from a base address. Each store gets its own
 * OkHttp client with 30-second connect, read and write timeouts. Bodies are parsed by
 * JsonOrPBConverterFactory, and the RxJava2 adapter handles methods that return Observable.
 */
package com.renvonex.chat.restful.node_server_api

import com.renvonex.chat.MyApplication
import com.renvonex.chat.restful.coverter_factory.JsonOrPBConverterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.util.concurrent.TimeUnit

object NodeServerClient {
    /**
     * Returns the object itself.
     */
    val instance get() = this

    /**
     * Uses the default address, so it throws if nodeIpalItem is null or its endpoints are empty.
     */
    fun createStoreWithDefault() = createStore()

    // Defaults to the first endpoint of the current node.
    fun createStore(address: String = MyApplication.instance.nodeIpalItem!!.endpoints[0].endpoint): NodeServerStore {
        // A new client is built on every call, so separate stores share no client instance.
        val builder = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
        return Retrofit.Builder()
            .baseUrl(address)
            .client(builder.build())
            .addConverterFactory(JsonOrPBConverterFactory())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(NodeServerStore::class.java)
    }
}
