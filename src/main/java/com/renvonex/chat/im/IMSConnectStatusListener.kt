/*
 * Reports connection changes through MyApplication's LiveData. Connecting sets unreadCountLiveData
 * to 1, while disconnecting or failing sets it to -1. Only a disconnect marks isOnlineLiveData
 * false.
 */
package com.renvonex.chat.im

import com.renvonex.chat.MyApplication
import com.renvonex.chat.im.core.listener.IMSConnectStatusCallback

class IMSConnectStatusListener : IMSConnectStatusCallback {
    override fun onConnected() {
        MyApplication.instance.unreadCountLiveData.value = 1
    }

    override fun onDisconnected() {
        MyApplication.instance.isOnlineLiveData.value = false
        MyApplication.instance.unreadCountLiveData.value = -1
    }

    override fun onConnectFailed() {
        MyApplication.instance.unreadCountLiveData.value = -1
    }
}
