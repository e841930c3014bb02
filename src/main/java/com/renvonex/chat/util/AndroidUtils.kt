/*
 * Declares AndroidUtils as a singleton object that has no members.
 */
package com.renvonex.chat.util

object AndroidUtils
