package com.renvonex.chat.im.core.netty

import android.os.Handler
import android.os.Looper
import com.renvonex.chat.im.core.ExecutorServiceFactory
import com.renvonex.chat.im.core.MsgDispatcher
import com.renvonex.chat.im.core.MsgTimeoutTimerManager
import com.renvonex.chat.im.core.listener.IMSConnectStatusCallback
import com.renvonex.chat.im.core.listener.OnEventListener
import com.renvonex.chat.im.core.netty.handler.TCPReadHandler
import com.renvonex.chat.proto.NetMessageProto.NetMsg
import io.netty.bootstrap.Bootstrap
import io.netty.channel.Channel
import io.netty.channel.ChannelOption
import io.netty.channel.EventLoopGroup
import io.netty.channel.nio.NioEventLoopGroup
import io.netty.channel.socket.nio.NioSocketChannel
import java.util.Vector

/**
 * The IM client over one Netty TCP channel. connect takes a list of "host:port" endpoints and
 * uses the first that answers; on connecting it sends the listener's register request
 * (pollMessage). A lost link, an error or a silent server (reconnect) closes the channel and tries
 * the list again every reconnectInterval until close. The status callback runs on the main
 * thread, since it sets LiveData.
 */
class NettyTcpClient private constructor() : FNettyTcpClient() {
    companion object {
        val instance by lazy { NettyTcpClient() }
    }

    private var servers = Vector<String>()
    private var callback: IMSConnectStatusCallback? = null
    private var group: EventLoopGroup? = null
    private var bootstrap: Bootstrap? = null
    private val mainHandler = Handler(Looper.getMainLooper())
    private val msgTimeoutTimerManager = MsgTimeoutTimerManager(this)

    @Volatile
    var channel: Channel? = null
        private set
    var executorServiceFactory: ExecutorServiceFactory? = null
        private set
    val msgDispatcher = MsgDispatcher()

    /** Writer-idle interval in ms: a heartbeat goes out after this long without a write. */
    var heartbeatInterval = 5000
    /** Pause in ms between two rounds of connecting. */
    var reconnectInterval = 3000
    private val connectTimeout = 10 * 1000

    @Volatile
    private var closed = true
    private var reconnecting = false
    /** Counts the closes: a connect loop from before the last close stops. */
    @Volatile
    private var connectRound = 0

    val heartbeatMessage: NetMsg?
        get() = onEventListener?.createMessage()

    override fun connect(servers: Vector<String>, listener: OnEventListener, callback: IMSConnectStatusCallback) {
        close()
        this.servers = servers
        this.onEventListener = listener
        this.callback = callback
        executorServiceFactory = ExecutorServiceFactory().apply { resetPrimaryExecutor() }
        group = NioEventLoopGroup(2)
        bootstrap = Bootstrap().group(group)
            .channel(NioSocketChannel::class.java)
            .option(ChannelOption.TCP_NODELAY, true)
            .option(ChannelOption.SO_KEEPALIVE, true)
            .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, connectTimeout)
            .handler(TCPChannelInitializerHandler(this))
        closed = false
        reconnect(true)
    }

    override fun reconnect() = reconnect(false)

    /**
     * Closes the current channel and connects again from the executor. isFirst: the first
     * connect after connect(), which reports no disconnection before it.
     */
    fun reconnect(isFirst: Boolean) {
        val round: Int
        synchronized(this) {
            if (closed || reconnecting) return
            reconnecting = true
            round = connectRound
        }
        closeChannel()
        val bootstrap = bootstrap ?: return
        executorServiceFactory?.primaryExecutor?.execute {
            var released = false
            try {
                if (!isFirst) {
                    onStatus { it.onDisconnected() }
                }
                while (round == connectRound) {
                    val connected = connectServer(bootstrap)
                    if (connected != null) {
                        synchronized(this) {
                            if (round == connectRound) {
                                channel = connected
                                reconnecting = false
                                released = true
                            }
                        }
                        if (!released) {
                            connected.close()
                            break
                        }
                        onStatus { it.onConnected() }
                        onEventListener?.pollMessage()?.let { send(it) }
                        break
                    }
                    onStatus { it.onConnectFailed() }
                    Thread.sleep(reconnectInterval.toLong())
                }
            } catch (e: InterruptedException) {
                // closed while waiting
            } finally {
                synchronized(this) {
                    if (!released && round == connectRound) reconnecting = false
                }
            }
        }
    }

    /**
     * One round over the endpoint list; returns the first channel that connects.
     */
    private fun connectServer(bootstrap: Bootstrap): Channel? {
        for (server in servers) {
            try {
                val address = server.substringAfter("://")
                val future = bootstrap.connect(address.substringBeforeLast(':'), address.substringAfterLast(':').toInt())
                    .awaitUninterruptibly()
                if (future.isSuccess) return future.channel()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return null
    }

    private fun onStatus(call: (IMSConnectStatusCallback) -> Unit) {
        val callback = callback ?: return
        mainHandler.post { call(callback) }
    }

    /**
     * Drops the current channel without the reconnect that its TCPReadHandler starts when it
     * goes inactive.
     */
    private fun closeChannel() {
        val old = channel ?: return
        channel = null
        try {
            old.pipeline().remove(TCPReadHandler::class.java.simpleName)
        } catch (e: NoSuchElementException) {
        }
        old.close()
    }

    override fun close() {
        synchronized(this) {
            if (closed) return
            closed = true
            connectRound++
            reconnecting = false
        }
        closeChannel()
        executorServiceFactory?.shutdownAll()
        group?.shutdownGracefully()
        group = null
        bootstrap = null
    }

    override fun isConnected(): Boolean = channel?.isActive == true

    override fun getTimeoutPeriod(): Int = 8000

    override fun getMaxRetryCount(): Int = 3

    override fun getMsgTimeoutTimerManager(): MsgTimeoutTimerManager? = msgTimeoutTimerManager

    /**
     * sendImmediately: the message waits for an answer, so its send timeout starts.
     */
    override fun sendMessage(msg: NetMsg?, sendImmediately: Boolean) {
        msg ?: return
        if (sendImmediately) {
            msgTimeoutTimerManager.add(msg)
        }
        send(msg)
    }

    fun sendMessage(msg: NetMsg?) = sendMessage(msg, false)

    fun send(msg: NetMsg) {
        val channel = channel ?: return
        if (channel.isActive) {
            channel.writeAndFlush(msg)
        }
    }
}
