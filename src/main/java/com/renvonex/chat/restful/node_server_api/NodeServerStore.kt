/*
 * Declares the node server's HTTP endpoints as the Retrofit interface that
 * NodeServerClient.createStore turns into a working proxy. Most methods are suspend functions that
 * return decoded beans. Image upload and download return RxJava Observables instead. Methods
 * tagged ResponseFormat("json") pass that format to the converter.
 */
package com.renvonex.chat.restful.node_server_api

import com.renvonex.chat.restful.ResponseFormat
import com.renvonex.chat.restful.node_server_api.data.ClaimToChainResponse
import com.renvonex.chat.restful.node_server_api.data.CustomerInfo
import com.renvonex.chat.restful.node_server_api.data.GatewayBean
import com.renvonex.chat.restful.node_server_api.data.GroupInfo
import com.renvonex.chat.restful.node_server_api.data.GroupRecommendation
import com.renvonex.chat.restful.node_server_api.data.UploadBean
import io.reactivex.Observable
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming

interface NodeServerStore :FNodeServerStore{

    /**
     * getRoot and ping return Unit, so the body is discarded and only success or an HTTP error
     * reaches the caller.
     */
    @GET("/")
    suspend fun getRoot()

    @GET("v1/ping")
    suspend fun ping()

    @GET("v1/service/customer")
    @ResponseFormat("json")
    suspend fun getCustomer():CustomerInfo

    @GET("v1/service/gateway")
    @ResponseFormat("json")
    suspend fun getGateway(@Query("pub_key") pubKey: String): GatewayBean

    /**
     * Takes an already-built RequestBody, so the caller serializes the claim before sending it.
     */
    @POST("v1/ipal/claim")
    @ResponseFormat("json")
    suspend fun claimToChain(@Body params: RequestBody): ClaimToChainResponse

    @GET("v1/group/{publicKey}")
    @ResponseFormat("json")
    suspend fun getGroupInfo(@Path("publicKey") publicKey:String):GroupInfo

    /**
     * Multipart upload of a single part; the result comes back through the RxJava2 adapter.
     */
    @Multipart
    @POST("v1/image")
    @ResponseFormat("json")
    fun uploadFile(@Part file : MultipartBody.Part): Observable<UploadBean>

    @GET("v1/image/{hash}")
    @Streaming
    @ResponseFormat("json")
    fun getImage(@Path("hash") hash:String): Observable<ResponseBody>

    @GET("v1/group/recommendation")
    @ResponseFormat("json")
    suspend fun getGroupRecommendation():GroupRecommendation
}
