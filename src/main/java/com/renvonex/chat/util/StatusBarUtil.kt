/*
 * Declares the StatusBarUtil singleton object, which holds no members.
 */
package com.renvonex.chat.util

object StatusBarUtil {
}
