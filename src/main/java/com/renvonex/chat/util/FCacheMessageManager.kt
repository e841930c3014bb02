/*
 * An open class with no members, so subclasses inherit nothing from it.
 */
package com.renvonex.chat.util

open class FCacheMessageManager {
}
