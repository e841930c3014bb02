package com.renvonex.chat.service

import android.content.Intent
import com.renvonex.chat.MyApplication
import com.renvonex.chat.im.core.netty.NettyTcpClient
import com.renvonex.chat.logIn
import com.renvonex.chat.stubs.im.ImServer
import com.renvonex.chat.waitFor
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ServiceController

/** IMService against the stub IM server, started as CTSManager starts it (CONNECT_DIRECT + SERVER_LIST). */
@RunWith(RobolectricTestRunner::class)
class IMServiceTest {
    private val server = ImServer()
    private val port = server.start()
    private var service: ServiceController<IMService>? = null
    private val app get() = MyApplication.instance

    private fun startService() {
        NettyTcpClient.instance.reconnectInterval = 200
        val intent = Intent(app, IMService::class.java).putExtra("CONNECT_DIRECT", true)
            .putStringArrayListExtra("SERVER_LIST", arrayListOf("127.0.0.1:$port"))
        service = Robolectric.buildService(IMService::class.java, intent).create().startCommand(0, 1)
    }

    private fun online() = app.isOnlineLiveData.value == true && app.unreadCountLiveData.value == 1

    @After
    fun stop() {
        service?.destroy()
        server.stop()
    }

    /** The app goes online; when the server goes away it shows "failed" (-1), and comes back online with it. */
    @Test
    fun goesOnlineShowsFailedAndReconnects() {
        logIn("bob")
        startService()
        waitFor { online() }
        server.stop()
        waitFor { app.isOnlineLiveData.value == false && app.unreadCountLiveData.value == -1 }
        server.start(port)
        waitFor { online() }
    }
}
