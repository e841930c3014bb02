package com.renvonex.chat.util

import android.net.ConnectivityManager
import android.net.Network
import com.renvonex.chat.MyApplication

/**
 * Tells the app whether the device has a network: isConnectedLiveData follows the default
 * network. Callbacks come on a binder thread, so the value is posted.
 */
class NetWorkAvailableCallback : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        MyApplication.instance.isConnectedLiveData.postValue(true)
    }

    override fun onLost(network: Network) {
        MyApplication.instance.isConnectedLiveData.postValue(false)
    }
}
