/*
 * Writes a downloaded image body to fileName inside BaseChatActivity.chatImageDir via
 * DownloadManager.saveBody, then reports true to callback, or false when the body is null.
 */
package com.renvonex.chat.util

import com.renvonex.chat.ui.Chat.P2PChat.BaseChatActivity

import io.reactivex.functions.Consumer

import java.io.File

import okhttp3.ResponseBody

class DownloadBodyConsumer(
    val manager: DownloadManager,
    val fileName: String,
    val callback: ((Boolean) -> Unit)
) : Consumer<ResponseBody?> {
    override fun accept(body: ResponseBody?) {
        if (body != null) {
            val filePath = "${BaseChatActivity.chatImageDir}${File.separator}$fileName"
            val temp = File(filePath)
            if (temp.exists()) {
                temp.delete()
            }
            val dest = File(filePath)
            // If saveBody throws, the exception leaves accept before callback(true) runs.
            manager.saveBody(body, dest)
            callback(true)
        } else {
            callback(false)
        }
    }
}
