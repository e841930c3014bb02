/*
 * Compresses the image at a path with Luban as an RxJava function, synchronously, leaving files
 * under 100 KB as they are.
 */
package com.renvonex.chat.util

import android.content.Context
import io.reactivex.functions.Function
import top.zibin.luban.Luban
import java.io.File

class CompressImageFunction(private val context: Context) : Function<String, List<File>> {

    override fun apply(t: String): List<File> {
        return Luban.with(context).load(t).ignoreBy(100).get()
    }
}
