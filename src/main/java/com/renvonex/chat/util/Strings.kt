/*
 * Declares the Strings class with no properties or methods.
 */
package com.renvonex.chat.util

class Strings {
}
