/*
 * Loads an image file's full contents and passes the bytes to EncryptAndUploadImage.
 */
package com.renvonex.chat.ui.Chat.GroupChat

import java.io.File

fun EncryptAndUploadImage.readImageFileAndHandle(imageFile: File) {
    val bytes = imageFile.readBytes()
    this.invoke(bytes)
}
