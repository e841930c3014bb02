/*
 * Holds a proxy host and port, with both kept as strings.
 */
package com.renvonex.chat.ui.myWebview.nativePlugin

import com.renvonex.chat.util.NotProguard

@NotProguard
class Proxy(val host: String, val port: String)
