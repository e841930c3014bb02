/*
 * Declares an empty singleton object with no members.
 */
package com.renvonex.chat.ui.view

object DisplayUtil
