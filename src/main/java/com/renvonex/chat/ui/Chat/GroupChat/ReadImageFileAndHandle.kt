package com.renvonex.chat.ui.Chat.GroupChat

import java.io.File

fun SendImageMessageLambda1.readImageFileAndHandle(imageFile: File) {
    // Loads the whole file into memory before handing it on.
    val bytes = imageFile.readBytes()
    this.invoke(bytes)
}
