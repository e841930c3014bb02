/*
 * Wraps a Kotlin lambda in a TextWatcher so an EditText can react to finished edits. The extension
 * function registers a watcher that passes the full current text to the callback after every
 * change.
 */
package com.renvonex.chat.util

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * The two empty methods leave afterTextChanged as the only hook.
 */
internal class AfterTextChangedWatcher(private val callback: (String) -> Unit) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(editable: Editable?) {
        callback(editable.toString())
    }
}

/**
 * Calls callback with the whole text after each edit.
 */
fun EditText.afterTextChanged(callback: (String) -> Unit) {
    // Each call adds another watcher, and earlier ones stay registered.
    addTextChangedListener(AfterTextChangedWatcher(callback))
}
