/*
 * Holds a login authorization result as three strings: timestamp, signature and public key.
 */
package com.renvonex.chat.ui.myWebview.nativePlugin

import com.renvonex.chat.util.NotProguard

@NotProguard
class AuthLoginResult(val timestamp: String, val signature: String, val publicKey: String)
