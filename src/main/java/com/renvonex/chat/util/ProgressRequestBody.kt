package com.renvonex.chat.util

import java.io.File
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink

/**
 * An upload body (the file when one is given, else the bytes) that reports the share written so
 * far, 0 to 1, as it goes.
 */
class ProgressRequestBody(
    file: File?,
    bytes: ByteArray = ByteArray(0),
    private val mediaType: String,
    private val updateProgress: (Float) -> Unit
) : RequestBody() {
    private val content = file?.readBytes() ?: bytes

    override fun contentType(): MediaType? = mediaType.toMediaTypeOrNull()

    override fun contentLength(): Long = content.size.toLong()

    override fun writeTo(sink: BufferedSink) {
        var written = 0
        while (written < content.size) {
            val count = minOf(8192, content.size - written)
            sink.write(content, written, count)
            written += count
            updateProgress(written.toFloat() / content.size)
        }
    }
}
