/*
 * Converts between UTF-8 text and GZIP bytes in memory. On an IOException, compress and decompress
 * both print the stack trace and return an empty array instead of throwing.
 */
package com.renvonex.chat.util

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.nio.charset.Charset
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

/**
 * README: GZIP压缩
 */
object GZIPUtils {

    fun compress(src: String): ByteArray{
        // Empty input yields an empty array, not a GZIP header and trailer.
        if(src.isEmpty()) return ByteArray(0)

        var bout = ByteArrayOutputStream()
        try{
            GZIPOutputStream(bout).apply {
                write(src.toByteArray(Charset.forName("utf-8")))
                // close() writes the GZIP trailer into bout, so bout must be read only after it.
                close()
            }.run {
                return bout.toByteArray()
            }
        }catch(e: IOException){
            e.printStackTrace()
        }finally{
            try{bout.close()}catch(e: IOException){e.printStackTrace()}
        }
        return ByteArray(0)
    }

    fun decompress(src: ByteArray): ByteArray{
        var bout = ByteArrayOutputStream()
        var bin = ByteArrayInputStream(src)
        var gin: GZIPInputStream? = null

        try{
            // The constructor reads the GZIP header, so empty or non-GZIP input throws here and
            // the method returns an empty array.
            gin = GZIPInputStream(bin)
            var buf = ByteArray(1024)
            var len = 0
            while ( (gin.read(buf).also { len = it }) != -1){
                bout.write(buf, 0, len)
            }
            bout.flush()
            return bout.toByteArray()
        }catch (e: IOException){
            e.printStackTrace()
        }finally{
            try{
                gin?.close()
                bin.close()
                bout.close()
            }catch (e: IOException){
                e.printStackTrace()
            }
        }
        return ByteArray(0)
    }
}
