/*
 * Drives the account screens under Robolectric against the shared account database: splash to
 * register, registering and logging in, refusing bad input, importing a key as hex or as a
 * keystore, and deleting from the login list. The @Before method empties the repository first,
 * because the database outlives a single test. The private helpers chain as register, then
 * loginScreen, then logIn. Each builds a real activity with setup() and then polls with waitFor
 * until asynchronous database work reaches the views. Where a screen navigated is read by popping
 * the next started activity from the application's shadow.
 */
package com.renvonex.chat.ui

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.renvonex.chat.MyApplication
import com.renvonex.chat.R
import com.renvonex.chat.db.account.AccountEntity
import com.renvonex.chat.db.account.AccountRepository
import com.renvonex.chat.db.database.AccountDatabase
import com.renvonex.chat.stubs.http.UpdateServer
import com.renvonex.chat.ui.Import.ImportActivity
import com.renvonex.chat.ui.Import.KeystoreFragment
import com.renvonex.chat.ui.Import.PrivateKeyFragment
import com.renvonex.chat.ui.MainActivity.MainActivity
import com.renvonex.chat.ui.view.LoginInput
import com.renvonex.chat.util.Numeric
import com.renvonex.chat.util.crypto.ECKeyPair
import com.renvonex.chat.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.web3j.crypto.Wallet
import org.web3j.protocol.ObjectMapperFactory
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AccountsTest {
    /**
     * A getter rather than a stored value, so every access returns the application of the
     * Robolectric run in progress.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Also a getter: each access asks AccountRepository.getInstance for the repository over the
     * DAO of the current application's database instance.
     */
    private val repository get() = AccountRepository.getInstance(AccountDatabase.getInstance(app).getAccountDao())

    /** The account database stays open across tests (a singleton): each test starts with no account. */
    @Before
    fun noAccounts() = runBlocking { repository.getAllAccounts().forEach { repository.deleteAccount(it) } }

    /**
     * Pops the next activity started anywhere in the application and turns its class name into a
     * Class for assertEquals. It returns null when nothing was started, which the wrong-password
     * test relies on. Popping consumes the intent, so a second call after one navigation returns
     * null.
     */
    private fun nextStarted(): Class<*>? =
        shadowOf(app).nextStartedActivity?.component?.className?.let { Class.forName(it) }

    /**
     * setup() drives the activity through create, start and resume and makes it visible, and the
     * live instance is returned; the controller is not kept, so nothing destroys these screens.
     */
    private fun <T : Activity> start(c: Class<T>): T = Robolectric.buildActivity(c).setup().get()

    @Test
    fun splashOffersTheUpdateThenGoesToRegisterWithNoAccount() {
        // Starts the stub update server and publishes a release with an English note and an empty
        // payload, so the splash screen has an update to offer.
        val update = UpdateServer().apply { start() }
        update.publish(1, UpdateServer.Release("1.1.0", "1.0.0", mapOf("en" to "news"), ByteArray(0)))
        // The splash is pointed at the stub through this property; the finally block clears it so
        // later tests never reach a stopped server.
        System.setProperty("renvonex.server", update.url)
        // Granted before the splash starts, so its permission checks pass without a prompt.
        shadowOf(app).grantPermissions(
            Manifest.permission.INTERNET, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        try {
            val splash = start(SplashActivity::class.java)
            // The update check runs off the main thread, so the test polls until the dialog and
            // its close button exist before clicking.
            waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.ivClose) != null }
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.ivClose).performClick()
            // Register follows the declined update and the one-second timer, a second later.
            waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); splash.isFinishing }
            assertEquals(RegisterActivity::class.java, nextStarted())
        } finally {
            System.clearProperty("renvonex.server")
            update.stop()
        }
    }

    /**
     * Fills the register form with the same password twice, confirms the dialog that the create
     * button raises, and waits for the screen to finish. Because it pops the started
     * LoginActivity, a later nextStarted call sees only what happens after it.
     */
    private fun register(name: String, password: String) {
        val activity = start(RegisterActivity::class.java)
        activity.findViewById<LoginInput>(R.id.inputAccountName).input = name
        activity.findViewById<LoginInput>(R.id.inputPassword).input = password
        activity.findViewById<LoginInput>(R.id.inputRepeatPassword).input = password
        activity.findViewById<Button>(R.id.btnCreate).performClick()
        // The two-button dialog exists as soon as the click returns; its OK button goes on with
        // creating the account.
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btnTwoOk).performClick()
        waitFor { activity.isFinishing }
        assertEquals(LoginActivity::class.java, nextStarted())
    }

    /**
     * Starts a fresh login screen and waits until its asynchronously loaded account list holds
     * every given name; with no names, containsAll is true at once.
     */
    private fun loginScreen(vararg names: String): LoginActivity {
        val activity = start(LoginActivity::class.java)
        waitFor { activity.accounts.map { it.name }.containsAll(names.toList()) }
        return activity
    }

    private fun logIn(activity: LoginActivity, name: String, password: String) {
        // Picks the account by setting the screen's selected index directly instead of opening the
        // spinner; indexOfFirst gives -1 if the name is absent.
        activity.selectedIndex = activity.accounts.indexOfFirst { it.name == name }
        activity.findViewById<LoginInput>(R.id.inputPassword).input = password
        activity.findViewById<Button>(R.id.btnLogin).performClick()
    }

    @Test
    fun registeredAccountsLogInWithTheirOwnPasswords() {
        // Two accounts with different passwords, so a login that ignored the selected account or
        // its own password would fail one of the two rounds.
        register("alice", "alice-pw")
        register("bob", "bob-pw1")
        for ((name, password) in listOf("alice" to "alice-pw", "bob" to "bob-pw1")) {
            // A new login screen for each round, because the previous one finished when its login
            // succeeded.
            val login = loginScreen("alice", "bob")
            logIn(login, name, password)
            waitFor { login.isFinishing }
            assertEquals(MainActivity::class.java, nextStarted())
            // The logged-in account is published on the application's LiveData, and its stored
            // public key must be the hex of the key derived from its own private key.
            val account = MyApplication.instance.accountLiveData.value!!
            assertEquals(name, account.name)
            assertEquals(Numeric.toHexString(ECKeyPair.fromPrivateKey(account.privateKey).publicKey), account.publicKey)
        }
    }

    @Test
    fun emptyNameAndWrongPasswordAreRefused() {
        // No name is typed. The toast is checked right after the click, and no confirmation dialog
        // may have been created.
        val register = start(RegisterActivity::class.java)
        register.findViewById<LoginInput>(R.id.inputPassword).input = "secret-pw"
        register.findViewById<LoginInput>(R.id.inputRepeatPassword).input = "secret-pw"
        register.findViewById<Button>(R.id.btnCreate).performClick()
        assertEquals(app.getString(R.string.error_empty_account_name), ShadowToast.getTextOfLatestToast())
        assertNull(ShadowDialog.getLatestDialog())

        // A wrong password for an existing account shows the error toast, keeps the screen open
        // and starts nothing.
        register("carol", "carol-pw")
        val login = loginScreen("carol")
        logIn(login, "carol", "not-carol-pw")
        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.error_wrong_password) }
        assertFalse(login.isFinishing)
        assertNull(nextStarted())
    }

    /**
     * Waits until the import activity holds a fragment of the requested class whose view has been
     * created, then returns that fragment; the class decides which form gets filled.
     */
    private fun importPage(activity: ImportActivity, page: Class<out Fragment>): Fragment {
        waitFor { activity.supportFragmentManager.fragments.any { page.isInstance(it) && it.view != null } }
        return activity.supportFragmentManager.fragments.first { page.isInstance(it) }
    }

    /**
     * Clicks the single button of the success dialog. By the time the click returns, the import
     * must have finished the activity, opened MainActivity and made the imported account current,
     * with the public key of the given pair.
     */
    private fun confirmImport(activity: ImportActivity, name: String, key: ECKeyPair) {
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<Button>(R.id.btnOne)?.isShown == true }
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btnOne).performClick()
        assertTrue(activity.isFinishing)
        assertEquals(MainActivity::class.java, nextStarted())
        val account = MyApplication.instance.accountLiveData.value!!
        assertEquals(name, account.name)
        assertEquals(Numeric.toHexString(key.publicKey), account.publicKey)
    }

    /** With no account yet, Register's "I have an account" leads to the login screen, which offers the import. */
    @Test
    fun importFromPrivateKeyAndFromKeystore() {
        val key = ECKeyPair.generate()
        val register = start(RegisterActivity::class.java)
        register.findViewById<View>(R.id.btnToLogin).performClick()
        // The intent Register started is handed to the built LoginActivity, so it runs with
        // whatever Register put in it.
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(register).nextStartedActivity).setup().get()
        waitFor { login.accounts is ArrayList } // the account table's (empty) list has reached the screen
        // Checked only after the list has arrived: an empty account list must not make the login
        // screen leave.
        assertFalse(login.isFinishing)
        login.findViewById<View>(R.id.btnImport).performClick()
        val byKey = Robolectric.buildActivity(ImportActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        val view = importPage(byKey, PrivateKeyFragment::class.java).requireView()
        // The private key goes into the form as the Numeric hex string of its bytes.
        view.findViewById<EditText>(R.id.etPrivateKey).setText(Numeric.toHexString(key.privateKey))
        view.findViewById<EditText>(R.id.etAlias).setText("dave")
        view.findViewById<EditText>(R.id.etPassword).setText("dave-pw-1")
        view.findViewById<EditText>(R.id.etPasswordRepeat).setText("dave-pw-1")
        view.findViewById<Button>(R.id.btnImport).performClick()
        confirmImport(byKey, "dave", key)

        val other = ECKeyPair.generate()
        // A web3j light wallet encrypted with erin-pw and serialised to JSON by web3j's
        // ObjectMapper; the app's key pair is first converted to web3j's own ECKeyPair type.
        val keystore = ObjectMapperFactory.getObjectMapper().writeValueAsString(
            Wallet.createLight("erin-pw", org.web3j.crypto.ECKeyPair.create(other.privateKey))
        )
        // This ImportActivity is started directly rather than from the login screen.
        val byKeystore = start(ImportActivity::class.java)
        val form = importPage(byKeystore, KeystoreFragment::class.java).requireView()
        form.findViewById<EditText>(R.id.etKeystore).setText(keystore)
        form.findViewById<EditText>(R.id.etAlias).setText("erin")
        // The keystore form has no repeat field; the password typed must open the keystore.
        form.findViewById<EditText>(R.id.etPassword).setText("erin-pw")
        form.findViewById<Button>(R.id.btnImport).performClick()
        confirmImport(byKeystore, "erin", other)
    }

    @Test
    fun takenNameOrKeyAndWrongKeystorePasswordAreRefused() {
        val key = ECKeyPair.generate()
        // Stored straight through the repository, with the private key set after construction, so
        // that both heidi's name and her key are taken.
        runBlocking { repository.createAccount(AccountEntity("heidi", "", false).apply { privateKey = key.privateKey }) }
        // Waits for the given error toast, then resets the toast record so that the next check
        // cannot pass on this same toast.
        fun refused(error: Int) {
            waitFor { ShadowToast.getTextOfLatestToast() == app.getString(error) }
            ShadowToast.reset()
        }

        val register = start(RegisterActivity::class.java)
        for (id in listOf(R.id.inputPassword, R.id.inputRepeatPassword)) register.findViewById<LoginInput>(id).input = "heidi-pw"
        register.findViewById<LoginInput>(R.id.inputAccountName).input = "heidi"
        register.findViewById<Button>(R.id.btnCreate).performClick()
        // The name is only refused after the dialog is confirmed, so the dialog is accepted before
        // the toast is awaited.
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btnTwoOk).performClick()
        refused(R.string.error_exist_account_name)

        // Alias heidi with a fresh key is refused for the name, and alias ivan with heidi's key is
        // refused for the key; neither finishes the screen.
        for ((alias, error) in listOf("heidi" to R.string.error_exist_account_name, "ivan" to R.string.error_exist_account)) {
            val import = start(ImportActivity::class.java)
            val view = importPage(import, PrivateKeyFragment::class.java).requireView()
            view.findViewById<EditText>(R.id.etPrivateKey).setText(Numeric.toHexString((if (alias == "ivan") key else ECKeyPair.generate()).privateKey))
            view.findViewById<EditText>(R.id.etAlias).setText(alias)
            for (id in listOf(R.id.etPassword, R.id.etPasswordRepeat)) view.findViewById<EditText>(id).setText("import-pw")
            view.findViewById<Button>(R.id.btnImport).performClick()
            refused(error)
            assertFalse(import.isFinishing)
        }

        // Heidi's key again, in a keystore sealed with judy-pw but opened with another password:
        // the failure dialog's title must appear.
        val byKeystore = start(ImportActivity::class.java)
        val form = importPage(byKeystore, KeystoreFragment::class.java).requireView()
        form.findViewById<EditText>(R.id.etKeystore).setText(
            ObjectMapperFactory.getObjectMapper().writeValueAsString(Wallet.createLight("judy-pw", org.web3j.crypto.ECKeyPair.create(key.privateKey)))
        )
        form.findViewById<EditText>(R.id.etAlias).setText("judy")
        form.findViewById<EditText>(R.id.etPassword).setText("not-judy-pw")
        form.findViewById<Button>(R.id.btnImport).performClick()
        val failed = app.getString(R.string.import_keystore_fail_title)
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tvTitle)?.text?.toString() == failed }
        // None of the refused attempts may have added a row, so heidi is the only account left.
        assertEquals(listOf("heidi"), runBlocking { repository.getAllAccounts() }.map { it.name })
    }

    @Test
    fun accountDeletedFromTheListIsGone() {
        runBlocking {
            for (name in listOf("frank", "grace")) {
                // The accounts are inserted directly, so the login screen is the only UI this test
                // drives.
                repository.createAccount(AccountEntity(name, "", false).apply { privateKey = ECKeyPair.generate().privateKey })
            }
        }
        val login = loginScreen("frank", "grace")
        val position = login.accounts.indexOfFirst { it.name == "frank" }
        // A fresh adapter over the login screen builds the dropdown row for frank's position, and
        // its delete view is clicked without opening the spinner.
        val row = LoginActivity.AccountNameSpinnerAdapter(login).getDropDownView(position, null, null)
        row.findViewById<android.view.View>(R.id.tvDelete).performClick()
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btnTwoOk).performClick()
        // The removal reaches the screen asynchronously. Grace must stay, and the repository must
        // return null for frank.
        waitFor { login.accounts.none { it.name == "frank" } }
        assertTrue(login.accounts.any { it.name == "grace" })
        assertNull(runBlocking { repository.getAccount("frank") })
    }
}
