/*
 * Drives the connection dialog shown while the app finds a chat server node and connects to it.
 * startSearch starts a ChatIPALConnectManager, which reports progress through the
 * connectServerImpl callbacks. Each callback sets one of three loading icons in
 * ConnectServerDialog to success or failure, and on failure shows back, retry or settings buttons.
 * Once endpoints arrive, connectServerTCP starts IMService with the address list and polls the
 * app-wide online flag once a second for up to 20 seconds. The host Activity must also implement
 * CoroutineScope, since every step is launched in it.
 */
package com.renvonex.chat.ui.MainActivity

import android.app.Activity
import android.content.Intent
import android.os.CountDownTimer
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.renvonex.chat.MyApplication
import com.renvonex.chat.R
import com.renvonex.chat.restful.chain_rpc.IPAL_SERVER_TYPE
import com.renvonex.chat.service.IMService
import com.renvonex.chat.ui.IPAL.CIPAL.cipal_list.CIPALActivity
import com.renvonex.chat.ui.IPAL.IPALSettingActivity
import com.renvonex.chat.ui.dialog.ConnectServerDialog
import com.renvonex.chat.ui.dialog.ToastDialog
import com.renvonex.chat.util.ConnectNodeInitUtils
import com.renvonex.chat.util.ipal.ChatIPALConnectManager
import com.renvonex.chat.util.ipal.IPALUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CTSManager(val activity: Activity) : FCTSManager {

    /**
     * The cast runs at construction, so an Activity that is not a CoroutineScope throws
     * ClassCastException here; every launch below is cancelled together with that scope.
     */
    val scope = activity as CoroutineScope

    /**
     * Lazy so that connectServerImpl, declared below, is already initialized when the manager is
     * first built; an eager initializer here would run first and pass null.
     */
    private val connectManager by lazy {
        ChatIPALConnectManager(connectServerImpl)
    }

    val dialog = ConnectServerDialog(activity)

    /**
     * Callbacks that ChatIPALConnectManager invokes as the search advances; they only update the
     * dialog or hand work on to the next stage.
     */
    val connectServerImpl: ChatIPALConnectManager.ConnectToServerImpl = object : ChatIPALConnectManager.ConnectToServerImpl {
        // The endpoints move to the last stage, where the TCP connection is attempted and tracked
        // by ivLoading3.
        override fun onEndpointsReceived(addresses: List<String>) {
            connectServerTCP(addresses)
        }


        // clearAnimation stops any running animation before the static success icon replaces it on
        // the first progress row.
        override fun onConnected() {
            dialog.findViewById<ImageView>(R.id.ivLoading1).clearAnimation()
            dialog.findViewById<ImageView>(R.id.ivLoading1)
                .setImageResource(R.drawable.icon_dailog_connect_success)
        }

        override fun onGatewayFetched() {
            dialog.findViewById<ImageView>(R.id.ivLoading2).clearAnimation()
            dialog.findViewById<ImageView>(R.id.ivLoading2)
                .setImageResource(R.drawable.icon_dailog_connect_success)
        }

        // Unlike the gateway failure, this offers no retry: the back button posts -2 to
        // unreadCountLiveData for its observers to react to, then closes the dialog.
        override fun onConnectFailed() {
            dialog.findViewById<ImageView>(R.id.ivLoading1).clearAnimation()
            dialog.findViewById<TextView>(R.id.tvError).text =
                dialog.context.getText(R.string.dialog_connect_relogin_error)
            dialog.findViewById<TextView>(R.id.tvError).visibility = View.VISIBLE
            dialog.findViewById<Button>(R.id.btnBack).visibility = View.VISIBLE
            dialog.findViewById<Button>(R.id.btnBack).setOnClickListener {
                MyApplication.instance.unreadCountLiveData.postValue(-2)
                dialog.dismiss()
            }
        }

        // Called when the gateway lookup fails. The retry button runs getServerNodeGateway again
        // on IO with the same address and callback, so a later result still reaches the manager
        // through that callback.
        override fun connectToGateway(
            manager: ChatIPALConnectManager,
            address: String,
            callback: (List<String>) -> Unit
        ) {
            fun reset() {
                scope.launch (Dispatchers.IO) { connectManager.getServerNodeGateway(address, callback) }
            }

            fun setting() {
                activity.startActivity(
                    Intent(activity, IPALSettingActivity::class.java)
                )
            }

            dialog.findViewById<ImageView>(R.id.ivLoading2).clearAnimation()
            dialog.findViewById<ImageView>(R.id.ivLoading2)
                .setImageResource(R.drawable.icon_dailog_connect_fail)
            dialog.findViewById<TextView>(R.id.tvError).text =
                dialog.context.getText(R.string.dialog_connect_reset_cipal_error)
            dialog.findViewById<TextView>(R.id.tvError).visibility = View.VISIBLE
            dialog.findViewById<Button>(R.id.btnRetry).visibility = View.VISIBLE
            dialog.findViewById<Button>(R.id.btnSetCIPAL).visibility = View.VISIBLE
            dialog.findViewById<Button>(R.id.btnRetry).setOnClickListener { reset() }
            dialog.findViewById<Button>(R.id.btnSetCIPAL).setOnClickListener { setting() }
        }

        // Falls back to the official node, passing a block that restarts the whole search. If that
        // throws, the user is told to pick a chat server node first.
        override fun onNoEndPoint() {
                scope.launch {
                    try {
                        IPALUtils.connectToOfficialNode(activity) {
                            connectManager.start()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // Dialogs must be built on Main, while this launch uses the scope's
                        // default dispatcher.
                        withContext(Dispatchers.Main) {
                            val content = activity.getString(R.string.cipal_first_select)
                            val data = ToastDialog.ToastDialogData(
                                R.string.dialog_tips_title,
                                content, R.string.right
                            )
                            val toastDialog = ToastDialog(activity, data)
                            toastDialog.show()
                            // The connect dialog is dismissed before the user confirms, so leaving
                            // the toast does not return to it.
                            dialog.dismiss()
                            toastDialog.setConfirmListener {
                                it.dismiss()
                                val intent1 = Intent(
                                    activity,
                                    CIPALActivity::class.java
                                )
                                // CHAT_SERVER tells CIPALActivity which kind of node list to show.
                                intent1.putExtra("CIPAL_TYPE", IPAL_SERVER_TYPE.CHAT_SERVER)
                                activity.startActivity(intent1)
                            }
                        }
                    }
                }
        }
    }


    /**
     * Each call launches a new start(); nothing checks whether an earlier search is still running.
     */
    fun startSearch() {
        scope.launch {
            connectManager.start()
        }
    }

    /**
     * TCP Server connector
     */
    private fun connectServerTCP(addresses: List<String>) {
        // Node init runs on IO in parallel and is not awaited, so IMService may start before it
        // finishes.
        scope.launch(Dispatchers.IO) {
            ConnectNodeInitUtils.init()
        }

        val intent = Intent(activity, IMService::class.java)
        intent.putExtra("CONNECT_DIRECT", true)
        // Copied into an ArrayList because Intent.putExtra needs a Serializable list; addresses
        // [a, b] become SERVER_LIST [a, b].
        val list = ArrayList<String>()
        addresses.forEach { list.add(it) }
        intent.putExtra("SERVER_LIST", list)
        activity.startService(intent) 

        // lateinit lets the nested success function cancel the timer by name, because inside the
        // launched coroutine this refers to the CoroutineScope, not the timer.
        lateinit var timer: CountDownTimer
        // 20000 ms total with 1000 ms ticks gives about 20 checks of the online flag before
        // onFinish treats the attempt as failed.
        timer = object : CountDownTimer(20000, 1000) {
            override fun onFinish() {
                scope.launch (Dispatchers.Main) {
                    // Stops the service started with this same intent. Retry calls
                    // connectServerTCP again, which restarts the service and a fresh 20-second
                    // timer.
                    activity.stopService(intent)

                    fun reset() {
                        connectServerTCP(addresses)
                    }

                    fun setting() {
                        activity.startActivity(Intent(activity, IPALSettingActivity::class.java))
                    }

                    dialog.findViewById<ImageView>(R.id.ivLoading3).clearAnimation()
                    dialog.findViewById<ImageView>(R.id.ivLoading3).setImageResource(R.drawable.icon_dailog_connect_fail)
                    dialog.findViewById<TextView>(R.id.tvError).text = dialog.context.getText(R.string.dialog_connect_reset_cipal_error)
                    dialog.findViewById<TextView>(R.id.tvError).visibility = View.VISIBLE
                    dialog.findViewById<Button>(R.id.btnRetry).visibility = View.VISIBLE
                    dialog.findViewById<Button>(R.id.btnSetCIPAL).visibility = View.VISIBLE
                    dialog.findViewById<Button>(R.id.btnRetry).setOnClickListener { reset() }
                    dialog.findViewById<Button>(R.id.btnSetCIPAL).setOnClickListener { setting() }
                }
            }

            override fun onTick(millisUntilFinished: Long) {
                // Cancelling the timer here keeps onFinish from stopping the service after a
                // connection that has already succeeded.
                fun success(value: Boolean) {
                    scope.launch(Dispatchers.Main) {
                        if (value) {
                            dialog.findViewById<ImageView>(R.id.ivLoading3).clearAnimation()
                            dialog.findViewById<ImageView>(R.id.ivLoading3)
                                .setImageResource(R.drawable.icon_dailog_connect_success)
                            dialog.findViewById<Button>(R.id.tvStart).visibility = View.VISIBLE
                            dialog.findViewById<Button>(R.id.tvStart).setOnClickListener {
                                dialog.dismiss()
                            }
                            dialog.dismiss()
                            timer.cancel()
                        } else {
                            dialog.cancel()
                            timer.cancel()
                        }
                    }
                }
                // Only a true value counts; null or false leaves the timer running. Going online
                // at 7 s ends the wait at the next tick, while staying offline reaches onFinish at
                // 20 s.
                MyApplication.instance.isOnlineLiveData.value?.let { if (it) success(true) }
            }
        }
        timer.start()

    }
}
