/*
 * Reads the first file of the received list, deletes it, then passes its bytes on for encryption
 * and upload.
 */
package com.renvonex.chat.ui.Chat.GroupChat

import io.reactivex.functions.Consumer
import java.io.File

class SendImageMessageConsumer(
    private val lambda: EncryptAndUploadImage
) : Consumer<List<File>> {
    override fun accept(files: List<File>) {
        // An empty list or a missing first file does nothing.
        if (files.isNotEmpty() && files[0].exists()) {
            val imageFile = File(files[0].absolutePath)
            val bytes = imageFile.readBytes()
            files[0].delete()
            lambda.invoke(bytes)
        }
    }
}
