/*
 * Keeps one OnEventListener set by setOnEventListener; reading it before that throws
 * UninitializedPropertyAccessException.
 */
package com.renvonex.chat.im.core

import com.renvonex.chat.im.core.listener.OnEventListener

class MsgDispatcher {
    internal lateinit var onEventListener: OnEventListener

    fun setOnEventListener(listener: OnEventListener) {
        this.onEventListener = listener
    }
}
