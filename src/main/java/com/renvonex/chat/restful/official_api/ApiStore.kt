/*
 * Declares the HTTP calls as a Retrofit interface. A multipart POST uploads a contact file and
 * returns an UploadBean. Two streamed GETs fetch a contact's content or summary, keyed by public
 * key, as raw response bodies. A config/info query, taking os, version and language, returns the
 * UpdateBean that the update check reads.
 */
package com.renvonex.chat.restful.official_api

import com.renvonex.chat.restful.node_server_api.data.UploadBean

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming

interface ApiStore {

    @Multipart
    @POST("v1/contacts")
    suspend fun uploadContact(@Part file: MultipartBody.Part): UploadBean?

    @GET("v1/contacts/{publicKey}/content")
    @Streaming
    suspend fun getContactContent(@Path("publicKey") publicKey:String): ResponseBody?

    @GET("v1/contacts/{publicKey}/summary")
    @Streaming
    suspend fun getContactSummary(@Path("publicKey") publicKey:String): ResponseBody?

    @GET("config/info")
    suspend fun getConfigInfo(
        @Query("os") os: Int,
        @Query("version") version: String,
        @Query("language") language: String):UpdateBean?
}
