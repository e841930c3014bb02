/*
 * Mutable reply to a JavaScript request: an integer status, default 0, and an optional result.
 */
package com.renvonex.chat.ui.myWebview.nativePlugin

import com.renvonex.chat.util.NotProguard

@NotProguard
class JSReqCallbackBean(var status: Int = 0, var result: Any? = null)
