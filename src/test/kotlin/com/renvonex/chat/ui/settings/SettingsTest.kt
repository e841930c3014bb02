/*
 * Checks the settings screens under Robolectric. The tests choose a language and see it after
 * restarts, clear all chat history, run the update check against a stub update server through
 * download and install, and use the Me tab's name, address copy, menu rows and rename. Each
 * activity is built directly, often from the intent the previous screen started. Work that does
 * not finish within a click is awaited with waitFor. Data is set up through the InjectorUtils
 * repositories and read back from them or from the account database.
 */
package com.renvonex.chat.ui.settings

import android.app.DownloadManager
import android.content.Intent
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.renvonex.chat.R
import com.renvonex.chat.constant.InjectorUtils
import com.renvonex.chat.db.contact.ContactEntity
import com.renvonex.chat.db.message.MessageEntity
import com.renvonex.chat.db.session.LastMessage
import com.renvonex.chat.db.session.SessionStoreEntity
import com.renvonex.chat.db.session.updateSession
import com.renvonex.chat.forgetLastLogin
import com.renvonex.chat.logIn
import com.renvonex.chat.stubs.http.HttpStubs
import com.renvonex.chat.stubs.http.UpdateServer
import com.renvonex.chat.ui.AboutActivity
import com.renvonex.chat.ui.ChatHistoryActivity
import com.renvonex.chat.ui.ChangeAccountNameActivity
import android.content.ClipboardManager
import android.widget.EditText
import androidx.viewpager.widget.ViewPager
import com.renvonex.chat.db.account.AccountRepository
import com.renvonex.chat.db.database.AccountDatabase
import com.renvonex.chat.ui.dialog.UpdateAPKDialog
import com.renvonex.chat.ui.view.AboutMenu
import android.widget.TextView
import com.yanzhenjie.permission.Permission
import kotlinx.coroutines.Job
import org.robolectric.RuntimeEnvironment
import com.renvonex.chat.ui.GeneralSettingActivity
import com.renvonex.chat.ui.LanguageActivity
import com.renvonex.chat.ui.MainActivity.MainActivity
import com.renvonex.chat.ui.SettingActivity
import com.renvonex.chat.db.message.ChatMessageType
import com.renvonex.chat.util.Numeric
import com.renvonex.chat.util.crypto.ECKeyPair
import com.renvonex.chat.waitFor
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.renvonex.chat.ui.AccountSafetyActivity
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The Me tab and the settings screens: account name, language, chat history and the update check. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    /** Each test's account gets its own user database, as after a logout. */
    @Before
    fun freshUserData() {
        forgetLastLogin()
    }

    @Test
    fun aChosenLanguageIsKeptAndAppliedToTheRestartedScreens() {
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        settings.requireViewById<View>(R.id.settingMenuLanguage).performClick()
        val intent = shadowOf(settings).nextStartedActivity
        val languages = Robolectric.buildActivity(LanguageActivity::class.java, intent).setup().get()
        val list = languages.requireViewById<RecyclerView>(R.id.rvLanguage)
        // A RecyclerView creates view holders only after it is measured and laid out. A 1000 by
        // 2000 area is enough here for positions 0 to 2 to exist.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        // Position 2 is the entry the following assertions show as locale zh.
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val restart = shadowOf(languages).nextStartedActivity
        assertEquals(MainActivity::class.java.name, restart.component!!.className)
        // FLAG_ACTIVITY_CLEAR_TASK removes the existing screens, so the whole app restarts from
        // MainActivity in the new language.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK)

        val again = Robolectric.buildActivity(LanguageActivity::class.java).setup().get()
        // A newly built activity already carries the saved choice in its configuration, so the
        // choice outlasts the language screen.
        assertEquals("zh", again.resources.configuration.locales[0].language)
        val shown = again.requireViewById<RecyclerView>(R.id.rvLanguage).apply { measure(0, 0); layout(0, 0, 1000, 2000) }
        // Only the chosen row shows its check mark; the other rows use INVISIBLE, not GONE.
        assertEquals(View.VISIBLE, shown.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.ivChecked).visibility)
        assertEquals(View.INVISIBLE, shown.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ivChecked).visibility)

        // A restarted screen speaks the chosen language: English, Chinese again, then the (English) system's.
        fun languageTitle() = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
            .requireViewById<View>(R.id.settingMenuLanguage).requireViewById<TextView>(R.id.tvTitle).text.toString()
        // The title is still Chinese from the first choice, before the loop switches languages.
        assertEquals("语言", languageTitle())
        // Position 1 gives English, 2 gives Chinese and 0 gives the system language, which is
        // English here. Each freshly built SettingActivity shows the matching title.
        for ((position, title) in listOf(1 to "Language", 2 to "语言", 0 to "Language")) {
            val list = Robolectric.buildActivity(LanguageActivity::class.java).setup().get().requireViewById<RecyclerView>(R.id.rvLanguage)
            list.measure(0, 0); list.layout(0, 0, 1000, 2000)
            list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            assertEquals(title, languageTitle())
        }
    }

    @Test
    fun clearingAllHistoryEmptiesTheChats() {
        logIn("talker")
        val contact = runBlocking {
            // A contact with a random key supplies the sessionID that both the session and the
            // message below use.
            InjectorUtils.provideContactRepository().createContact(ContactEntity(Numeric.toHexString(ECKeyPair.generate().publicKey), "ann"))
        }
        val now = Calendar.getInstance()
        runBlocking {
            // One session and one message for that contact give the clearing something to remove.
            InjectorUtils.provideSessionRepository().updateSession(SessionStoreEntity(1,
                LastMessage("00", false, false, now, ChatMessageType.TEXT, contact.publicKey), true, sessionID = contact.sessionID))
        }
        val messages = InjectorUtils.provideMessageRepository()
        runBlocking(Dispatchers.IO) { messages.insertMessage(MessageEntity(contact.sessionID, ChatMessageType.TEXT, "00", false, false, now)) }

        val general = Robolectric.buildActivity(GeneralSettingActivity::class.java).setup().get()
        general.requireViewById<View>(R.id.settingMenuChatHistory).performClick()
        val history = Robolectric.buildActivity(ChatHistoryActivity::class.java, shadowOf(general).nextStartedActivity).setup().get()
        history.requireViewById<View>(R.id.settingMenuClearAll).performClick()
        // Confirming the dialog starts the clearing, which the test polls until the session list
        // is empty.
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btnTwoOk).performClick()
        val sessions = InjectorUtils.provideSessionRepository().sessionDao
        waitFor { runBlocking(Dispatchers.IO) { sessions.getSessionList().isEmpty() } }
        // The message history read for the contact's session is empty too.
        assertEquals(0, runBlocking(Dispatchers.IO) { messages.messageDao.getHistory(contact.sessionID, 0, 10).size })
    }

    @Test
    fun theUpdateCheckOffersDownloadsAndInstallsANewerReleaseAndNoneWhenCurrent() {
        val stubs = HttpStubs(emptyList()).start()
        try {
            // With the published release at 1.0.0, the menu shows V1.0.0 and its point indicator
            // stays GONE.
            stubs.update.publish(1, UpdateServer.Release("1.0.0", "1.0.0", mapOf("en" to "Same"), ByteArray(8)))
            val current = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
            // The test waits until no child job of the activity's coroutine context is active, so
            // the check has finished before the menu is read.
            waitFor { current.coroutineContext[Job]!!.children.none { it.isActive } }
            val menu = current.requireViewById<AboutMenu>(R.id.aboutMenuUpdate)
            assertEquals("V1.0.0", menu.requireViewById<TextView>(R.id.tvValue).text.toString())
            assertEquals(View.GONE, menu.requireViewById<View>(R.id.ivReaPoint).visibility)

            stubs.update.publish(1, UpdateServer.Release("9.1.0", "1.0.0", mapOf("en" to "Faster sync"), ByteArray(8)))
            // Every storage permission is granted before the activity is built, so the update flow
            // below does not have to ask for one.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*Permission.Group.STORAGE)
            val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
            val update = about.requireViewById<AboutMenu>(R.id.aboutMenuUpdate)
            // A 9.1.0 release is shown as V9.1.0 with the point visible, and tapping the menu
            // opens the update dialog.
            waitFor { update.requireViewById<TextView>(R.id.tvValue).text.toString() == "V9.1.0" }
            assertEquals(View.VISIBLE, update.requireViewById<View>(R.id.ivReaPoint).visibility)
            update.performClick()
            waitFor { ShadowDialog.getLatestDialog() is UpdateAPKDialog }
            // The dialog shows the English release note given in the published release.
            assertEquals("Faster sync", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvContent).text.toString())

            ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnUpdate).performClick()
            val downloads = shadowOf(about.getSystemService(DownloadManager::class.java))
            // The download id is not known in advance, so the first id from 0 to 99 that has a
            // request is taken.
            val id = (0L..99L).first { downloads.getRequest(it) != null }
            val request = shadowOf(downloads.getRequest(id))
            // The URL is the stub's base URL followed by download/1/9.1.0, which carries the
            // number and the version published above.
            assertEquals("${stubs.update.url}download/1/9.1.0", request.uri.toString())
            assertEquals(true, ShadowDialog.getLatestDialog().findViewById<View>(R.id.pb).isShown)
            // Marking the request successful and sending ACTION_DOWNLOAD_COMPLETE with its id acts
            // as the system's completion notice. The app then starts an activity with the APK MIME
            // type.
            request.status = DownloadManager.STATUS_SUCCESSFUL
            about.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
            waitFor { shadowOf(about).nextStartedActivity?.type == "application/vnd.android.package-archive" }
        } finally {
            stubs.stop()
        }
    }

    @Test
    fun theMeTabShowsCopiesAndRenamesTheAccount() {
        val account = logIn("mia")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Page 3 of the pager is the Me tab, whose fragment is read as fragments[3].
        main.requireViewById<ViewPager>(R.id.viewPager).currentItem = 3
        val me = main.supportFragmentManager.fragments[3].requireView()
        assertEquals("mia", me.requireViewById<TextView>(R.id.tvAccountName).text.toString())
        // Tapping the address copies the account's public key to the clipboard.
        me.requireViewById<View>(R.id.bgAddressCopy).performClick()
        val clipboard = main.getSystemService(ClipboardManager::class.java)
        assertEquals(account.publicKey, clipboard.primaryClip!!.getItemAt(0).text.toString())
        // The rows below the address are laid out with a height, and open their screens.
        for ((row, screen) in listOf(R.id.meMenuAccount to AccountSafetyActivity::class.java, R.id.meMenuSetting to SettingActivity::class.java,
                R.id.meMenuAbout to AboutActivity::class.java)) {
            // A zero height would mean a collapsed row, so each row must have space and must start
            // its screen when clicked.
            assertTrue(me.requireViewById<View>(row).height > 0)
            me.requireViewById<View>(row).performClick()
            assertEquals(screen.name, shadowOf(main).nextStartedActivity.component!!.className)
        }

        // The rename screen is built from the intent the Me tab started. After it finishes, the
        // same Me view shows the new name without being rebuilt.
        me.requireViewById<View>(R.id.llEditName).performClick()
        val rename = Robolectric.buildActivity(ChangeAccountNameActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        rename.requireViewById<EditText>(R.id.etAccountName).setText("mia2")
        rename.requireViewById<Button>(R.id.btnConfirm).performClick()
        waitFor { rename.isFinishing }
        assertEquals("mia2", me.requireViewById<TextView>(R.id.tvAccountName).text.toString())
        val dao = AccountDatabase.getInstance(RuntimeEnvironment.getApplication()).getAccountDao()
        // The renamed row keeps the same userID, so the name was changed on the existing account
        // rather than stored as a new one.
        assertEquals(account.userID, runBlocking { AccountRepository.getInstance(dao).findAccountByName("mia2")!!.userID })
    }
}
