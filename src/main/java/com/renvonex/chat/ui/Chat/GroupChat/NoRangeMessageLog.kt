/*
 * A callable object that logs a fixed "no range message" error.
 */
package com.renvonex.chat.ui.Chat.GroupChat

import android.util.Log

internal object NoRangeMessageLog : () -> Int {
    override fun invoke(): Int = Log.e("groupGetMsgReq", "no range message")
}
