/*
 * An empty singleton object with no members, so it keeps no state.
 */
package com.renvonex.chat.util

object DayUtils {

}
