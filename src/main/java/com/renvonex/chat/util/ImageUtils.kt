/*
 * Saves images into an images folder inside a directory named after the package on external
 * storage, then asks the media scanner to index each saved file so galleries can list it. Both
 * methods name the file by the current time in milliseconds, create the folder if needed, write
 * the file, scan it, and show the given toast only when a file was written. The bitmap method
 * always re-encodes as JPEG. The byte method writes the bytes unchanged and picks the suffix from
 * their first bytes.
 */
package com.renvonex.chat.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import android.widget.Toast
import com.renvonex.chat.MyApplication
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

object ImageUtils {

    /**
     * The suffix only sets the file name; the bitmap is encoded as JPEG at full quality whatever
     * suffix is passed.
     */
    fun saveBitmapToGallery(
        context: Context,
        bitmap: Bitmap, toast: String, suffix: String = "jpg"
    ) {
        // Two saves in the same millisecond with the same suffix get the same name, and the later
        // write replaces the earlier file.
        val fileName: String = System.currentTimeMillis().toString() + "." + suffix
        val rootDir = File(Environment.getExternalStorageDirectory(), context.packageName)
        val mm = File(rootDir, "images")
        var file: File? = null
        // mkdirs() returns false when the folder already exists, so isDirectory covers that case;
        // if neither holds, file stays null and nothing is saved, scanned or toasted.
        if (mm.mkdirs() || mm.isDirectory) {
            file = File(mm, fileName)
            try {
                // use closes the stream even when compress or flush throws.
                FileOutputStream(file).use { out ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                    out.flush()
                }
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
                file = null
            } catch (e: IOException) {
                e.printStackTrace()
                file = null
            }
        }
        // file is set only when the directory exists and writing did not throw; both
        // exceptions are logged and clear it.
        if (file != null) {
            // The scan is requested with the application context, while the completion broadcast
            // below goes through the caller's context.
            MediaScannerConnection.scanFile(
                    MyApplication.instance.applicationContext,
                    arrayOf(file.absolutePath),
                    null,
                    object : MediaScannerConnection.OnScanCompletedListener {
                        override fun onScanCompleted(path: String?, uri: Uri?) {
                            // uri is null when the scanner did not insert the file, and that null
                            // is still broadcast.
                            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                            intent.data = uri
                            context.sendBroadcast(intent)
                        }

                    })
            MyApplication.toastText(toast, Toast.LENGTH_SHORT)
        }
    }


    @SuppressLint("ObsoleteSdkInt")
    fun saveBytesToGallery(
        context: Context,
        bytes: ByteArray, toast: String
    ) {
        // Pick the file suffix from the leading magic bytes of the image
        val suffix =
                Numeric.toHexString(bytes.take(4).toByteArray()).uppercase().let { magic ->
                    when {
                        // Up to four leading bytes are hex-encoded and matched by prefix; an array
                        // shorter than four bytes gives a shorter string, and empty or unmatched
                        // input falls back to jpg.
                        magic.startsWith("89504E47") -> "png"
                        magic.startsWith("47494638") -> "gif"
                        magic.startsWith("424D") -> "bmp"
                        magic.startsWith("49492A00") -> "tif"
                        magic.startsWith("FFD8FF") -> "jpg"
                        else -> "jpg"
                    }
                }

        val fileName: String = System.currentTimeMillis().toString() + "." + suffix
        val rootDir = File(Environment.getExternalStorageDirectory(), context.packageName)
        val mm = File(rootDir, "images")
        var file: File? = null
        if (mm.mkdirs() || mm.isDirectory) {
            file = File(mm, fileName)
            // writeBytes is not inside a try, so an IOException here reaches the caller and the
            // scan and toast are skipped.
            file.writeBytes(bytes)
        }
        // file is non-null whenever the folder exists, because a failed write throws instead of
        // clearing it.
        if (file != null) {
            MediaScannerConnection.scanFile(
                    MyApplication.instance.applicationContext,
                    arrayOf(file.absolutePath),
                    null,
                    object : MediaScannerConnection.OnScanCompletedListener {
                        override fun onScanCompleted(path: String?, uri: Uri?) {
                            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                            intent.data = uri
                            context.sendBroadcast(intent)
                        }
                    })
            MyApplication.toastText(toast, Toast.LENGTH_SHORT)
        }
    }

}
