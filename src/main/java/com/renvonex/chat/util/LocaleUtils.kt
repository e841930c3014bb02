/*
 * An empty singleton object; it declares no members or behaviour.
 */
package com.renvonex.chat.util

object LocaleUtils
