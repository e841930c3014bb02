package com.renvonex.chat.ui.IPAL

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renvonex.chat.MyApplication
import com.renvonex.chat.R
import com.renvonex.chat.logIn
import com.renvonex.chat.restful.chain_rpc.IPAL_SERVER_TYPE
import com.renvonex.chat.service.IMService
import com.renvonex.chat.stubs.http.HttpStubs
import com.renvonex.chat.ui.IPAL.CIPAL.cipal_history.CIPALClaimingActivity
import com.renvonex.chat.ui.IPAL.CIPAL.cipal_history.CIPALHistoryActivity
import com.renvonex.chat.ui.IPAL.CIPAL.cipal_history.CIPALHistoryDetailActivity
import com.renvonex.chat.ui.IPAL.CIPAL.cipal_list.CIPALActivity
import com.renvonex.chat.util.SPUtil
import com.renvonex.chat.util.ipal.QueryIPALUtils
import com.renvonex.chat.util.logOut
import com.renvonex.chat.waitFor
import java.time.Duration
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Settings → chat server (CIPAL): the node list with pings, search, a claim and its history, against the stub chain and nodes. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class CIPALTest {
    private val stubs = HttpStubs(listOf("127.0.0.1:7001")).start()
    private val app get() = MyApplication.instance
    private lateinit var screen: Activity
    private lateinit var controller: ActivityController<CIPALActivity>

    /** Logs out as the app does, so the next test's account opens its own database. */
    @After
    fun stop() {
        val out = GlobalScope.launch { logOut(screen) {} }
        waitFor { out.isCompleted }
        stubs.stop()
    }

    /** Turns the main looper and its clock a second at a time (the pings repeat on a timer) until [done]. */
    private fun tick(done: () -> Boolean) = waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); done() }

    private fun RecyclerView.texts(id: Int) = (0 until childCount).map { getChildAt(it).findViewById<TextView>(id).text.toString() }

    /** Opens the node list from the IPAL settings' [row] (chat or apps server). */
    private fun openList(row: Int = R.id.llCommunicationIPAL): RecyclerView {
        Robolectric.buildActivity(IPALSettingActivity::class.java).setup().get().findViewById<View>(row).performClick()
        controller = Robolectric.buildActivity(CIPALActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        screen = controller.get()
        return screen.findViewById(R.id.cipalRecycler)
    }

    /** The three nodes with their measured latency (the offline one unreachable), after the first-run guide is closed; search by name. */
    @Test
    fun theNodeListShowsMeasuredLatencyAndSearchNarrowsIt() {
        logIn("carol")
        val list = openList()
        val content = screen.findViewById<ViewGroup>(android.R.id.content)
        repeat(3) { content.getChildAt(content.childCount - 1).performClick() }
        tick { list.texts(R.id.tvConnect) == listOf("Connect", "Connect", "Unreachable") }
        assertEquals(listOf("1.", "2.", "3."), list.texts(R.id.tvNo))
        assertEquals("offline", list.texts(R.id.tvIPALID)[2])
        assertEquals(setOf("official", "second"), list.texts(R.id.tvIPALID).take(2).toSet())
        list.texts(R.id.tvDelay).take(2).forEach { assertTrue(it, Regex("\\S+ \\d+ms").matches(it)) }
        assertTrue(list.texts(R.id.tvDelayLevel).take(2).all { it in setOf("Low", "Medium", "High") })
        // The unreachable row shows no delay, and neither it nor its button can be tapped.
        val offline = list.getChildAt(2)
        assertFalse(offline.findViewById<View>(R.id.llDelay).isShown)
        assertFalse(offline.findViewById<View>(R.id.tvConnect).performClick() || offline.performClick())

        // Connected to "official": a search row that showed "second" is reused for it, and its Connected button takes no tap.
        app.nodeIpalItem = runBlocking { QueryIPALUtils.queryNodeItem(HttpStubs.OFFICIAL_NODE) }
        screen.findViewById<View>(R.id.llSearch).performClick()
        tick { content.findViewById<EditText>(R.id.etSearch) != null }
        val search = (screen as CIPALActivity).supportFragmentManager.fragments.last().requireView()
        val results = search.findViewById<RecyclerView>(R.id.cipalRecycler)
        search.findViewById<EditText>(R.id.etSearch).setText("sec")
        tick { results.texts(R.id.tvIPALID) == listOf("second") }
        search.findViewById<EditText>(R.id.etSearch).setText("")
        search.findViewById<EditText>(R.id.etSearch).setText("offi")
        tick { results.texts(R.id.tvConnect) == listOf("Connected") }
        assertFalse(results.getChildAt(0).findViewById<View>(R.id.tvConnect).performClick())
    }

    /** Connect asks for the password and refuses a wrong one; the right one claims the node, and once
     *  IMService has the chain's answer the history shows the claim succeeded and its detail the hash. */
    @Test
    fun aClaimAsksThePasswordAndItsHistoryShowsItSucceeded() {
        val account = logIn("dave")
        SPUtil<Boolean>("cipal_guide").put(true)
        openList()
        // Built again after a turn of the device, the screen still lists the nodes.
        screen = controller.recreate().get()
        val list = screen.findViewById<RecyclerView>(R.id.cipalRecycler)
        tick { list.texts(R.id.tvIPALID).indexOf("second").let { it >= 0 && list.texts(R.id.tvConnect)[it] == "Connect" } }
        list.getChildAt(list.texts(R.id.tvIPALID).indexOf("second")).findViewById<View>(R.id.tvConnect).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.et).setText("wrong-password")
        dialog.findViewById<View>(R.id.btnTwoOk).performClick()
        tick { dialog.findViewById<TextView>(R.id.tvError).text == screen.getString(R.string.error_wrong_password) }
        dialog.findViewById<EditText>(R.id.et).setText("password-1")
        dialog.findViewById<View>(R.id.btnTwoOk).performClick()
        var claiming: Intent? = null
        tick { claiming = shadowOf(app).nextStartedActivity; claiming?.component?.className == CIPALClaimingActivity::class.java.name }
        assertEquals(HttpStubs.SECOND_NODE, stubs.chain.claimOf(account.address, 1))

        Robolectric.buildService(IMService::class.java).create().startCommand(0, 1)
        val history = Robolectric.buildActivity(CIPALHistoryActivity::class.java, Intent(app, CIPALHistoryActivity::class.java)
            .putExtra("CIPAL_TYPE", IPAL_SERVER_TYPE.CHAT_SERVER)).setup().get()
        val rows = history.findViewById<RecyclerView>(R.id.cipalHistoryRecycler)
        tick { rows.texts(R.id.tvClaimStatus) == listOf("Succeeded") }
        val notes = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        assertEquals(listOf("ipal"), notes.map { it.channelId }.filter { it != "foreground" })
        rows.getChildAt(0).findViewById<View>(R.id.root).performClick()
        val detail = Robolectric.buildActivity(CIPALHistoryDetailActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        tick { detail.findViewById<TextView>(R.id.tvTXID).text == claiming!!.getStringExtra("EXTRA_CIPAL_HISTORY") }
    }

    /** The apps list holds the node that offers apps, by reachability; connecting to it needs no claim. */
    @Test
    fun anAppsNodeIsTakenAtOnce() {
        logIn("erin")
        val list = openList(R.id.llAppIPAL)
        tick { list.texts(R.id.tvConnect) == listOf("Connect") }
        list.getChildAt(0).findViewById<View>(R.id.tvConnect).performClick()
        tick { screen.findViewById<TextView>(R.id.tvClaimStatus).text == "Succeeded" }
        assertEquals("official", screen.findViewById<TextView>(R.id.tvCipalID).text)
        assertEquals(HttpStubs.OFFICIAL_NODE, app.nodeLiveData.value!!.operatorAddress)
    }
}
