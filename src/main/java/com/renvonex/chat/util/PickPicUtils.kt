package com.renvonex.chat.util

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.io.File

/**
 * Turns the uri a picker or camera hands back into a file path that can be read.
 */
object PickPicUtils {
    fun getPathFromUri(context: Context, uri: Uri): String? {
        if (uri.scheme == null || uri.scheme == ContentResolver.SCHEME_FILE) return uri.path
        val path = runCatching {
            context.contentResolver.query(uri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)?.use {
                if (it.moveToFirst()) it.getString(0) else null
            }
        }.getOrNull()
        if (path != null && File(path).canRead()) return path
        // No readable file behind the uri: its content is copied to the cache.
        return context.contentResolver.openInputStream(uri)?.use { input ->
            File(context.cacheDir, "pick_${System.currentTimeMillis()}").also { file ->
                file.outputStream().use { input.copyTo(it) }
            }.path
        }
    }
}
