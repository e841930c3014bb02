/*
 * An empty singleton object with no members and no state.
 */
package com.renvonex.chat.util

object FPushUtil {
}
