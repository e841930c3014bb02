/*
 * Robolectric tests that log an account in, open MainActivity with the NEED_SEARCH_SERVER extra,
 * and wait until the app asks to start IMService. They then check the claim the stub chain
 * recorded and the state the app kept. Each test gets its own GroupBook and HttpStubs, whose
 * single server address is what SERVER_LIST must hold. search() stores the activity in main, which
 * stop() passes to logOut, so a test that never calls search() leaves main unset and stop()
 * throws.
 */
package com.renvonex.chat.util.ipal

import android.content.Intent
import com.renvonex.chat.MyApplication
import com.renvonex.chat.constant.InjectorUtils
import com.renvonex.chat.db.contact.searchAllContactByPublicKeyDirect
import com.renvonex.chat.db.database.UserDatabase
import com.renvonex.chat.logIn
import com.renvonex.chat.service.IMService
import com.google.gson.JsonParser
import com.renvonex.chat.stubs.http.ChainRpcServer
import com.renvonex.chat.stubs.http.Group
import com.renvonex.chat.stubs.http.GroupBook
import com.renvonex.chat.stubs.http.HttpStubs
import com.renvonex.chat.ui.MainActivity.MainActivity
import com.renvonex.chat.waitFor
import java.util.Date
import com.renvonex.chat.util.logOut
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** After login, MainActivity searches for a chat server (CTSManager) against the HTTP stand-ins. */
@RunWith(RobolectricTestRunner::class)
class NodeConnectTest {
    private val groups = GroupBook()
    private val stubs = HttpStubs(listOf("127.0.0.1:7001"), groups).start()
    private val app get() = MyApplication.instance

    private lateinit var main: MainActivity

    /** Logs out as the app does, so the next test's account opens its own database. */
    @After
    fun stop() {
        // The logout runs in a coroutine, and waitFor blocks until that job has completed, so the
        // stub servers are stopped only after the logout is done.
        val out = GlobalScope.launch { logOut(main) {} }
        waitFor { out.isCompleted }
        stubs.stop()
    }

    /** Opens MainActivity as the login does, and returns the IMService start that the search ends in. */
    private fun search(): Intent {
        main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("NEED_SEARCH_SERVER", true)).setup().get()
        var service: Intent? = null
        // nextStartedService removes one queued start on each call, so the polling skips past any
        // other services started earlier until the IMService start turns up.
        waitFor { service = shadowOf(app).nextStartedService; service?.component?.className == IMService::class.java.name }
        return service!!
    }

    @Test
    fun aFreshAccountClaimsTheOfficialNodeAndStartsIMServiceWithTheGateway() {
        groups.groups["02aa"] = Group("02aa", "02bb", "Cats", created = Date(1_000_000))
        groups.groups["02cc"] = Group("02cc", "02bb", "Dogs", created = Date(2_000_000))
        val account = logIn("alice")
        assertEquals(listOf("127.0.0.1:7001"), search().getSerializableExtra("SERVER_LIST"))
        // The stub chain stores a claim only when it knows the node and the node offers that
        // service type, so this also shows the official node was accepted for type 1.
        assertEquals(HttpStubs.OFFICIAL_NODE, stubs.chain.claimOf(account.address, 1))
        assertEquals(HttpStubs.OFFICIAL_NODE, app.nodeLiveData.value!!.operatorAddress)
        // The loop expects one recommendation for each of the two groups seeded above, and it
        // polls because they may be stored after IMService has been started.
        waitFor { runBlocking(Dispatchers.IO) { UserDatabase.getInstance(account.userID).groupRecommendationDao.getAllRecommendations() }.size == 2 }
        val support = runBlocking { InjectorUtils.provideContactRepository().searchAllContactByPublicKeyDirect(stubs.node.customerPublicKey) }
        assertEquals(2, support!!.contactType)
    }

    /** A claimed node that the chain no longer knows ends in the "no server" path, which claims the official node. */
    @Test
    fun aNodeThatTheChainNoLongerKnowsEndsInNoServer() {
        val account = logIn("bob")
        // The node is added only so that recordClaim accepts the claim, and it is removed
        // afterwards, so the account holds a claim on a node the chain no longer lists.
        stubs.chain.addNode(ChainRpcServer.Node("nch1gone", "gone", listOf(1 to stubs.node.url)))
        val claim = JsonParser.parseString("""{"service_info":{"address":"nch1gone","type":1},"user_address":"${account.address}"}""")
        stubs.chain.recordClaim("nch1gone", claim.asJsonObject, "", "")
        stubs.chain.removeNode("nch1gone")
        search()
        // The chain keeps one node per service type, so the new claim on the official node has
        // replaced the claim on the removed node.
        assertEquals(HttpStubs.OFFICIAL_NODE, stubs.chain.claimOf(account.address, 1))
    }
}
