/*
 * Checks the Apps tab after login against local HTTP stubs on one address, started per test
 * instance and stopped after each test. MainActivity is asked to search for a server. The tab's
 * page must name the node "official" and load its URL, with the loading dialog shown until the
 * page reports a title. A navigation handed to the page's WebViewClient must then open
 * AppWebViewActivity on that URL, and its title must appear in that screen's title bar.
 */
package com.renvonex.chat.ui.myWebview

import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.renvonex.chat.R
import com.renvonex.chat.logIn
import com.renvonex.chat.stubs.http.HttpStubs
import com.renvonex.chat.ui.AppWebView.AppWebViewActivity
import com.renvonex.chat.ui.MainActivity.MainActivity
import com.renvonex.chat.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The Apps tab: the apps node found after login, its page, and the pages it opens. */
@RunWith(RobolectricTestRunner::class)
class AppsTest {
    private val stubs = HttpStubs(listOf("127.0.0.1:7001")).start()

    @After
    fun stop() = stubs.stop()

    /** A navigation as the WebView hands it to its client. */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun theAppsTabShowsTheNodesPageAndOpensItsLinksInTheAppBrowser() {
        logIn("surfer")
        val app = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(MainActivity::class.java,
            Intent(app, MainActivity::class.java).putExtra("NEED_SEARCH_SERVER", true)).setup().get()
        main.requireViewById<ViewPager>(R.id.viewPager).currentItem = 2
        // fragments[2] is taken as the fragment behind page 2.
        val apps = main.supportFragmentManager.fragments[2].requireView()
        waitFor { apps.requireViewById<TextView>(R.id.tvNode).text.toString() == "official" }
        val page = apps.requireViewById<WebView>(R.id.webView)
        assertEquals(stubs.node.url, shadowOf(page).lastLoadedUrl)
        // The loader shows while the page loads, and its title takes it down.
        assertEquals(true, main.getLoadingDialog().isShowing)
        shadowOf(page).webChromeClient.onReceivedTitle(page, "Apps")
        assertEquals(false, main.getLoadingDialog().isShowing)

        val shop = stubs.node.url + "shop"
        // The client is called directly to stand for a link tap. Its return value is not checked;
        // the test instead looks for the activity it starts.
        shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, request(shop))
        var opened: Intent? = null
        // Started intents are drained until one targets AppWebViewActivity, and that intent is
        // kept in opened.
        waitFor { opened = shadowOf(app).nextStartedActivity; opened?.component?.className == AppWebViewActivity::class.java.name }
        val browser = Robolectric.buildActivity(AppWebViewActivity::class.java, opened).setup().get()
        val view = browser.requireViewById<WebView>(R.id.webView)
        assertEquals(shop, shadowOf(view).lastLoadedUrl)
        // The title reported by the page must become the browser screen's title bar text.
        shadowOf(view).webChromeClient.onReceivedTitle(view, "Shop")
        assertEquals("Shop", browser.requireViewById<TextView>(R.id.tvTitleBarTitle).text.toString())
    }
}
