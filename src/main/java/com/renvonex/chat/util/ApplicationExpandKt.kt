/*
 * Adds MyApplication companion helpers that show a toast from a string resource id or from text,
 * using the application instance's context.
 */
package com.renvonex.chat.util

import android.widget.Toast
import com.renvonex.chat.MyApplication

fun MyApplication.Companion.toastResId(u: Int, v: Int = Toast.LENGTH_SHORT): Unit {
    // u is the string resource id; v is the toast duration, short by default.
    val toast = Toast.makeText(instance.getApplicationContext(), u, v)
    toast.show()
}

fun MyApplication.Companion.toastText(u: String?, v: Int = Toast.LENGTH_SHORT): Unit {
    val toast = Toast.makeText(instance.getApplicationContext(), u, v)
    toast.show()
}
