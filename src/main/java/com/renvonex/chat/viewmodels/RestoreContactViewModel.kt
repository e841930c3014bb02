/*
 * Loads a contact backup from a storage server in two parts, a summary and the full content. Each
 * part is fetched as raw bytes, decrypted with the current account's private key, decompressed,
 * and parsed from UTF-8 JSON into a bean. Both parts are exposed as LiveData that is created
 * lazily, so a part is loaded only once its property is first read. A failure in either load is
 * posted to the shared error LiveData. publicKey must be set, and an account must be loaded,
 * before either property is read.
 */
package com.renvonex.chat.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.renvonex.chat.MyApplication
import com.renvonex.chat.bean.ContactBackupDataBean
import com.renvonex.chat.bean.ContactBackupSummary
import com.renvonex.chat.constant.Environment
import com.renvonex.chat.constant.environment
import com.renvonex.chat.restful.official_api.ApiStore
import com.renvonex.chat.restful.serverUrl
import com.renvonex.chat.util.GZIPUtils
import com.renvonex.chat.util.aesDecrypt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RestoreContactViewModel : ViewModel() {

    /**
     * Read inside each load's coroutine, so an unassigned key throws there; that exception is
     * caught and posted to error.
     */
    lateinit var publicKey : String
    /**
     * Shared by both loads, so an observer cannot tell from this LiveData alone which part failed.
     */
    val error = MutableLiveData<Exception>()

    /**
     * Because of the lazy delegate, the request runs once per ViewModel, and later reads return
     * the same LiveData without fetching again.
     */
    val summary by lazy {
        MutableLiveData<ContactBackupSummary>().also {
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    // A new Retrofit client is built for each load, with the host chosen by the
                    // build environment.
                    val api = Retrofit.Builder()
                        .baseUrl(serverUrl(
                            when(environment) {
                                Environment.PRODUCT -> "http://storage.example"
                                Environment.TEST -> "http://203.0.113.10"
                            }
                        ))
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()
                        .create(ApiStore::class.java)
                    val call = api.getContactSummary(publicKey)
                    // Throws a NullPointerException when no account is set; the catch below turns
                    // it into an error post.
                    val account = MyApplication.instance.accountLiveData.value!!
                    val encrypted = call!!.bytes()
                    // The backup is encrypted with the account key and then gzipped
                    val data = GZIPUtils.decompress(
                        aesDecrypt(account.privateKey, encrypted)
                    )
                    // An empty payload after decompression counts as a failure and is reported as
                    // an Exception with no message.
                    if(data.isEmpty()) throw Exception()
                    // postValue is used because this runs on an IO thread, not the main thread.
                    it.postValue(Gson().fromJson(String(data, charset = Charsets.UTF_8), ContactBackupSummary::class.java))
                } catch (exception: Exception) {
                    error.postValue(exception)
                }
            }
        }
    }

    /**
     * Same steps as summary, but it calls getContactContent and parses the JSON into
     * ContactBackupDataBean.
     */
    val content by lazy {
        MutableLiveData<ContactBackupDataBean>().also {
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    val api = Retrofit.Builder()
                        .baseUrl(serverUrl(
                            when(environment) {
                                Environment.PRODUCT -> "http://storage.example"
                                Environment.TEST -> "http://203.0.113.10"
                            }
                        ))
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()
                        .create(ApiStore::class.java)
                    val call = api.getContactContent(publicKey)
                    val account = MyApplication.instance.accountLiveData.value!!
                    val encrypted = call!!.bytes()
                    // The bytes are AES-decrypted first and then decompressed.
                    val data = GZIPUtils.decompress(
                        aesDecrypt(account.privateKey, encrypted)
                    )
                    if(data.isEmpty()) throw Exception()
                    it.postValue(Gson().fromJson(String(data, charset = Charsets.UTF_8), ContactBackupDataBean::class.java))
                } catch (exception: Exception) {
                    error.postValue(exception)
                }
            }
        }
    }

    override fun onCleared() {
        // Stops any load still running, so it does not post after the ViewModel is cleared.
        viewModelScope.cancel()
    }
}
