/*
 * Declares an empty object with no members.
 */
package com.renvonex.chat.constant

object PrivateConstants {
}
