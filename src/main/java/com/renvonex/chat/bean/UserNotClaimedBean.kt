/*
 * Holds one public key string and, as a plain class, compares by reference.
 */
package com.renvonex.chat.bean

class UserNotClaimedBean(
    val publicKey: String
)
