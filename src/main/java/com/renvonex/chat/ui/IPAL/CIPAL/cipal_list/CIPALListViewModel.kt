/*
 * Loads the IPAL node list for one server type, keeps the nodes that have an endpoint of that
 * type, and measures them over and over. start fills displays off the main thread, then
 * runPingTests launches one ping per entry and a five-second timer. Each timer tick re-sorts
 * displays by delay and signals pingFinished, and when the timer ends it starts the next round.
 * start must run first, because cipalType and context are lateinit and connectHistory,
 * getOperatorAddress and openAppTab read them.
 */
package com.renvonex.chat.ui.IPAL.CIPAL.cipal_list

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renvonex.chat.MyApplication
import com.renvonex.chat.bean.ChangeMainTabEvent
import com.renvonex.chat.constant.InjectorUtils
import com.renvonex.chat.constant.Environment
import com.renvonex.chat.constant.environment
import com.renvonex.chat.restful.chain_rpc.IPAL_SERVER_TYPE
import com.renvonex.chat.restful.chain_rpc.bean.IPALItemDisplay
import com.renvonex.chat.restful.chain_rpc.bean.NodeIPALItem
import com.renvonex.chat.restful.node_server_api.NodeServerStore
import com.renvonex.chat.ui.MainActivity.MainActivity
import com.renvonex.chat.ui.view.BottomNavigation.NavigationMenu
import com.renvonex.chat.util.SPUtil
import com.renvonex.chat.util.ipal.QueryIPALUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import org.greenrobot.eventbus.EventBus
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

class CIPALListViewModel : ViewModel() {
    /**
     * start replaces the whole list; ping coroutines then write each entry's delay in place and
     * timer ticks sort it, all on the main thread.
     */
    var displays = mutableListOf<IPALItemDisplay>()
    /**
     * Set to true on each timer tick so observers can redraw the current order.
     */
    val pingFinished: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    lateinit var cipalType: IPAL_SERVER_TYPE
    lateinit var context : Context
    inner class ConnectIPAL(val name: String, val type: Int, val address: String){}

    /**
     * Stays null until ConnectHistoryObserver posts a history entry or the current node.
     */
    var connectResult = MutableLiveData<ConnectIPAL?>(null)

    companion object {
        // Each round pings every display that has an endpoint of cipalType; an entry without one
        // keeps its previous delay.
        private fun runPingTests(viewModel: CIPALListViewModel) {
            viewModel.displays.forEach { display ->
                val endpoint = display.ipalItem.endpoints.firstOrNull {
                    it.type == viewModel.cipalType.ordinal.toString()
                }?.endpoint
                endpoint?.also { address ->
                    viewModel.viewModelScope.launch(Dispatchers.Main) {
                        // The delay is assigned whenever the ping returns, so a slow ping may land
                        // after several sorting ticks.
                        display.delay = viewModel.pingEndpoint(address)
                    }
                }
            }

            // The timer ticks about once a second for five seconds, then onFinish starts a new
            // round, so pings repeat until onCleared cancels the newest timer.
            viewModel.pingTimer = object : CountDownTimer(5000, 1000) {
                override fun onFinish() {
                    viewModel.viewModelScope.launch(Dispatchers.Main) {
                        runPingTests(viewModel)
                    }
                }

                override fun onTick(millisUntilFinished: Long) {
                    // Ascending order puts the fastest replies first; for example, delays 120, 40
                    // and an unreachable Int.MAX_VALUE sort to 40, 120, Int.MAX_VALUE.
                    if (viewModel.displays.size > 1)
                        viewModel.displays.sortBy {
                            it.delay
                        }

                    viewModel.pingFinished.value = true
                }

            }
            viewModel.pingTimer?.start()
        }
    }

    fun start(
        context: Context,
        type: IPAL_SERVER_TYPE,
        exceptionHandler: (Exception)->Unit
    ) {
        this.context = context
        cipalType = type
        viewModelScope.launch {
            try {
                val ipals = withContext(Dispatchers.IO) {
                    QueryIPALUtils.getIPALList()
                }
                // A node is kept only if one of its endpoints has a type string equal to the
                // ordinal of the requested type.
                displays = ipals.mapNotNull { ipal ->
                    ipal.endpoints
                        .firstOrNull { it.type == type.ordinal.toString() }
                        ?.let {
                            // In product builds, test nodes are only listed in develop mode
                            if (environment != Environment.PRODUCT || SPUtil<Boolean>("develop_mode").get(false) || !ipal.details.startsWith("test")) {
                                // Int.MAX_VALUE - 1 marks an entry that has not been measured yet.
                                // It sorts after timed chat servers and after APPS_SERVER
                                // successes at Int.MAX_VALUE - 2, but ahead of failures at
                                // Int.MAX_VALUE.
                                IPALItemDisplay(Int.MAX_VALUE - 1, ipal)
                            }else null
                        }
                }.toMutableList()

                // Switches to the main thread because runPingTests creates a CountDownTimer and
                // sets pingFinished.value.
                withContext(Dispatchers.Main) {
                    runPingTests(this@CIPALListViewModel)
                }
            } catch (exception: Exception) {
                // A failure in the list query or the mapping reaches the caller on the main
                // thread, and no ping round starts.
                withContext(Dispatchers.Main) {
                    exceptionHandler(exception)
                }
            }
        }
    }

    private var pingTimer: CountDownTimer? = null

    /**
     * Returns a delay that can be sorted: elapsed milliseconds for chat servers, fixed ranks for
     * other types, and Int.MAX_VALUE when the call throws.
     */
    private suspend fun pingEndpoint(endpoint: String): Int {
        return when (cipalType) {
            IPAL_SERVER_TYPE.CHAT_SERVER -> withContext(Dispatchers.IO) {
                try {
                    val start = System.currentTimeMillis()
                    val okHttpClient =  OkHttpClient.Builder().run {
                        connectTimeout(5, TimeUnit.SECONDS)
                        readTimeout(1, TimeUnit.SECONDS)
                        writeTimeout(1, TimeUnit.SECONDS)

                        build()
                    }

                    val retrofit = Retrofit.Builder()
                        .baseUrl(endpoint)
                        .client(okHttpClient)
                        .build()

                    val nodeServerAPIStore =
                        retrofit.create(NodeServerStore::class.java)

                    nodeServerAPIStore.ping()

                    // The elapsed time includes building the client and Retrofit as well as the
                    // ping round trip.
                    return@withContext (System.currentTimeMillis() - start).toInt()
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    return@withContext Integer.MAX_VALUE
                }

            }
            IPAL_SERVER_TYPE.APPS_SERVER -> withContext(Dispatchers.IO) {
                try {
                    val okHttpClient =  OkHttpClient.Builder().run {
                        connectTimeout(5, TimeUnit.SECONDS)
                        readTimeout(1, TimeUnit.SECONDS)
                        writeTimeout(1, TimeUnit.SECONDS)

                        build()
                    }

                    val rootRetrofit = Retrofit.Builder()
                        .baseUrl(endpoint)
                        .client(okHttpClient)
                        .build()

                    val queryRootStore =
                        rootRetrofit.create(NodeServerStore::class.java)

                    queryRootStore.getRoot()

                    // App servers are not timed, so every successful getRoot gets the same rank;
                    // sortBy is stable, so their order among themselves stays as it was.
                    return@withContext Int.MAX_VALUE - 2
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    return@withContext Integer.MAX_VALUE
                }
            }
            else ->  Int.MAX_VALUE - 1
        }
    }

    /**
     * Stopping the newest timer prevents another round from being scheduled, and cancelling the
     * scope drops any pings still pending.
     */
    override fun onCleared() {
        this.pingTimer?.cancel()
        viewModelScope.cancel()
    }

    /**
     * Reports the newest claim of this type, or the node in use, to connectResult.
     */
    fun connectHistory(owner: LifecycleOwner) {
        // Needs cipalType from start; the observation lasts as long as owner is active.
        InjectorUtils.provideCipalHistoryRepository().dao.getLatestHistoryByType(cipalType)
            .observe(owner, ConnectHistoryObserver(this))
    }

    /**
     * Returns an empty string when there is no current node for the type or when the type is
     * neither chat nor apps server.
     */
    fun getOperatorAddress(): String {
        val ipal = when (cipalType) {
            IPAL_SERVER_TYPE.CHAT_SERVER -> MyApplication.instance.nodeIpalItem
            IPAL_SERVER_TYPE.APPS_SERVER -> MyApplication.instance.nodeLiveData.value
            else -> null
        }

        return ipal?.operatorAddress ?: ""
    }

    /**
     * Acts only for APPS_SERVER items marked as the user's own that expose an endpoint of that
     * type. It switches the main tab to Application and opens MainActivity through the context
     * saved by start.
     */
    fun openAppTab(item: NodeIPALItem, isMy: Boolean) {
        when (cipalType) {
            IPAL_SERVER_TYPE.APPS_SERVER -> {
                if (isMy) {
                    val endpoint = item.endpoints.firstOrNull {
                        it.type == cipalType.ordinal.toString()
                    }
                    endpoint?.also {
                        EventBus.getDefault().post(ChangeMainTabEvent(NavigationMenu.Application))
                        context.startActivity(Intent(context, MainActivity::class.java))
                    }
                }

            }
            else -> {}
        }
    }
}
