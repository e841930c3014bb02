/*
 * Declares callbacks for connecting, disconnecting and a failed connection attempt.
 */
package com.renvonex.chat.im.core.listener

interface IMSConnectStatusCallback {
    fun onConnected()
    fun onDisconnected()
    fun onConnectFailed()
}
