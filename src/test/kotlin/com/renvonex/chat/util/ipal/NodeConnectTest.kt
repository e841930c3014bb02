package com.renvonex.chat.util.ipal

import android.os.Looper
import com.renvonex.chat.MyApplication
import com.renvonex.chat.constant.InjectorUtils
import com.renvonex.chat.db.account.AccountEntity
import com.renvonex.chat.db.contact.searchAllContactByPublicKeyDirect
import com.renvonex.chat.db.database.UserDatabase
import com.renvonex.chat.stubs.http.Group
import com.renvonex.chat.stubs.http.GroupBook
import com.renvonex.chat.stubs.http.HttpStubs
import com.renvonex.chat.util.ConnectNodeInitUtils
import com.renvonex.chat.util.crypto.ECKeyPair
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The search for a chat server after login, against the HTTP stand-ins, wired as CTSManager wires it. */
@RunWith(RobolectricTestRunner::class)
class NodeConnectTest {
    private val groups = GroupBook()
    private val stubs = HttpStubs(listOf("127.0.0.1:7001"), groups)
    private val app get() = MyApplication.instance
    private val events = mutableListOf<Any>()
    private var pending: Job? = null

    private val manager: ChatIPALConnectManager by lazy { ChatIPALConnectManager(object : ChatIPALConnectManager.ConnectToServerImpl {
        override fun onNoEndPoint() {
            events += "no server"
            pending = GlobalScope.launch(Dispatchers.IO) { IPALUtils.connectToOfficialNode(app) { manager.start() } }
        }
        override fun connectToGateway(manager: ChatIPALConnectManager, endpoint: String, callback: (List<String>) -> Unit) {
            events += "no gateway"
        }
        override fun onEndpointsReceived(endpoints: List<String>) {
            events.add(endpoints)
            pending = GlobalScope.launch(Dispatchers.IO) { ConnectNodeInitUtils.init() }
        }
        override fun onConnected() {}
        override fun onGatewayFetched() {}
        override fun onConnectFailed() { events += "failed" }
    }) }

    @Before
    fun start() {
        stubs.start()
        val key = ECKeyPair.generate()
        app.accountLiveData.value = AccountEntity("alice", null, false, userID = 1).apply { privateKey = key.privateKey }
    }

    @After
    fun stop() = stubs.stop()

    /** Runs the search off the main thread, as the app does, while the main looper turns. */
    private fun search() {
        val job = GlobalScope.launch(Dispatchers.IO) {
            manager.start()
            while (pending?.isCompleted == false) pending!!.join()
        }
        val end = System.currentTimeMillis() + 30_000
        while (!job.isCompleted && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aFreshAccountClaimsTheOfficialNodeGetsTheGatewayAndStoresWhatTheNodeOffers() {
        groups.groups["02aa"] = Group("02aa", "02bb", "Cats", created = Date(1_000_000))
        groups.groups["02cc"] = Group("02cc", "02bb", "Dogs", created = Date(2_000_000))
        search()
        assertEquals(listOf("no server", listOf("127.0.0.1:7001")), events)
        assertEquals(HttpStubs.OFFICIAL_NODE, stubs.chain.claimOf(app.accountLiveData.value!!.address, 1))
        assertEquals(HttpStubs.OFFICIAL_NODE, app.nodeLiveData.value!!.operatorAddress)
        val support = runBlocking { InjectorUtils.provideContactRepository().searchAllContactByPublicKeyDirect(stubs.node.customerPublicKey) }
        assertEquals(2, support!!.contactType)
        val recommended = runBlocking(Dispatchers.IO) { UserDatabase.getInstance(1).groupRecommendationDao.getAllRecommendations() }
        assertEquals(setOf("Cats", "Dogs"), recommended.map { it.alias }.toSet())
    }

    @Test
    fun aNodeThatTheChainNoLongerKnowsEndsInNoServer() {
        search()
        events.clear()
        app.nodeIpalItem = null
        stubs.chain.removeNode(HttpStubs.OFFICIAL_NODE)
        search()
        assertEquals(listOf<Any>("no server"), events)
        assertNull(app.nodeIpalItem)
    }
}
