package com.renvonex.chat.util

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import com.renvonex.chat.restful.node_server_api.NodeServerClient
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody

class DownloadManager {

    /**
     * Callbacks by key; DownloadCompleteAction removes an entry once its download completes.
     */
    val callbacks: MutableMap<String, ((Boolean) -> Unit)> = mutableMapOf()

    /** Fetches the image `id` from the node server into the chat image directory; callback gets the outcome. */
    fun download(id: String, callback: (Boolean) -> Unit) {
        callbacks[id] = callback
        NodeServerClient.createStoreWithDefault().getImage(id)
            .subscribeOn(Schedulers.io())
            .subscribe(DownloadBodyConsumer(this, id, callback), DownloadErrorConsumer(callback), DownloadCompleteAction(this, id))
    }

    /**
     * Copies the body into file in 1024-byte chunks. An IOException is printed, the partial file is
     * deleted and the exception is rethrown; the input stream is closed either way.
     */
    fun saveBody(body: ResponseBody, file: File) {
        val inputStream = body.byteStream()
        try {
            FileOutputStream(file).use { fileOutputStream ->
                val buffer = ByteArray(1024)
                var bytes = inputStream.read(buffer)
                while (bytes != -1) {
                    fileOutputStream.write(buffer, 0, bytes)
                    bytes = inputStream.read(buffer)
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
            file.delete()
            throw e
        } finally {
            try {
                inputStream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    companion object {
        /**
         * Built on first access; lazy is synchronized by default, so one instance is shared.
         */
        val instance: DownloadManager by lazy {
            DownloadManager()
        }
    }
}
