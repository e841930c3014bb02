/*
 * Declares an empty interface; implementing it adds no members or behavior.
 */
package com.renvonex.chat.ui.MainActivity

interface FCTSManager {

}
