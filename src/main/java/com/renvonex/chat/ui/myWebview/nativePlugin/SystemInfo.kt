/*
 * Carries the system language string as its only, read-only field.
 */
package com.renvonex.chat.ui.myWebview.nativePlugin

import com.renvonex.chat.util.NotProguard

@NotProguard
class SystemInfo(val language: String) {

}
