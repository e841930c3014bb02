/*
 * Each instance reads and writes one key in the private "settings" file. get compares the stored
 * value's class with the default's boxed class, and put picks the editor method by the value's
 * runtime type. getValue, putValue and save only forward.
 */
package com.renvonex.chat.util

import android.content.Context
import com.renvonex.chat.MyApplication

/**
 * One stored setting under [key] in the app's shared preferences. A value of another type than
 * the default's reads as the default.
 */
class SPUtil<T>(private val key: String) {

    private val preferences
        get() = MyApplication.instance.getSharedPreferences("settings", Context.MODE_PRIVATE)

    @Suppress("UNCHECKED_CAST")
    fun get(def: T): T {
        val stored = preferences.all[key] ?: return def
        // With a null default any stored value is returned unchecked. javaObjectType lets an Int
        // default match a stored java.lang.Integer.
        return if (def == null || def!!::class.javaObjectType.isInstance(stored)) stored as T else def
    }

    fun getValue(def: T): T = get(def)

    fun put(value: T) {
        val editor = preferences.edit()
        when (value) {
            // A null value deletes the key, so later reads return the default.
            null -> editor.remove(key)
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    fun putValue(value: T) = put(value)

    fun save(value: T) = put(value)
}
