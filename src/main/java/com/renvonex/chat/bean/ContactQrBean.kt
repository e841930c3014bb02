/*
 * Pairs an alias with an address; version and renvonex default to the companion constants.
 */
package com.renvonex.chat.bean

import com.renvonex.chat.util.NotProguard

@NotProguard
data class ContactQrBean(val alias: String, val address: String, val version: Int = VERSION, val renvonex: String = RENVONEX_CONTACT) {
  companion object {
    const val RENVONEX_CONTACT = "contact"
    const val VERSION = 1
  }
}
