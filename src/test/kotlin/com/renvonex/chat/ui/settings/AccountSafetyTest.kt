/*
 * Exercises the account safety screens end to end under Robolectric. The tests reveal and verify
 * the private key, change the password and log in with the new one, back up and restore contacts
 * with a group through stub HTTP servers, delete the account, and replace a short password. Each
 * test logs in a named account with logIn, then builds activities one by one, clicks their views
 * and checks the intents they start before building the next activity itself. Work that does not
 * finish within a click is awaited with waitFor or by idling the main looper. Stored results are
 * checked through AccountRepository over the account database.
 */
package com.renvonex.chat.ui.settings

import android.app.Dialog
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.renvonex.chat.MyApplication
import com.renvonex.chat.R
import com.renvonex.chat.constant.InjectorUtils
import com.renvonex.chat.db.contact.ContactEntity
import com.renvonex.chat.restful.chain_rpc.bean.NodeIPALItem
import com.renvonex.chat.stubs.http.Group
import com.renvonex.chat.stubs.http.GroupBook
import com.renvonex.chat.stubs.http.HttpStubs
import com.renvonex.chat.ui.BackupContact.BackupContactActivity
import com.renvonex.chat.ui.RestoreContact.RestoreContactActivity
import com.renvonex.chat.util.crypto.ECKeyPair
import com.renvonex.chat.util.crypto.getSharedKey
import com.renvonex.chat.db.account.AccountRepository
import com.renvonex.chat.db.database.AccountDatabase
import com.renvonex.chat.forgetLastLogin
import com.renvonex.chat.logIn
import com.renvonex.chat.ui.AccountSafetyActivity
import com.renvonex.chat.ui.Backup.BackupActivity
import com.renvonex.chat.ui.ChangePasswordActivity
import com.renvonex.chat.ui.LoginActivity
import com.renvonex.chat.ui.view.LoginInput
import com.renvonex.chat.ui.Backup.CheckPrivateKeyActivity
import com.renvonex.chat.ui.Backup.SetPasswordActivity
import org.robolectric.shadows.ShadowToast
import org.web3j.crypto.Wallet
import org.web3j.crypto.WalletFile
import org.web3j.protocol.ObjectMapperFactory
import com.renvonex.chat.ui.MainActivity.MainActivity
import com.renvonex.chat.util.Numeric
import com.renvonex.chat.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Account safety: the key backup, the password change, the contact backup and the deletion. */
@RunWith(RobolectricTestRunner::class)
class AccountSafetyTest {

    /** Each test's account gets its own user database, as after a logout. */
    @Before
    fun freshUserData() {
        forgetLastLogin()
    }
    /**
     * This is a getter, not a stored field, so each use returns the application Robolectric has
     * set up for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * The !! makes a missing view fail the test at the lookup rather than at a later click.
     */
    private fun <T : View> Dialog.view(id: Int): T = findViewById<T>(id)!!

    /** Types [password] into the shown password dialog and confirms it. */
    private fun enterPassword(password: String, dialog: Dialog = ShadowDialog.getLatestDialog()) {
        dialog.view<EditText>(R.id.et).setText(password)
        dialog.view<Button>(R.id.btnTwoOk).performClick()
    }

    @Test
    fun thePrivateKeyIsShownAndOnlyTheRightOneVerifies() {
        val account = logIn("keeper")
        val backup = Robolectric.buildActivity(BackupActivity::class.java).setup().get()
        // Page 1 of the pager is the one whose fragment shows the key. Idling lets that fragment
        // be created before fragments[1] is read.
        backup.requireViewById<ViewPager>(R.id.backupPager).currentItem = 1
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val page = backup.supportFragmentManager.fragments[1].requireView()
        page.requireViewById<Button>(R.id.btnConfirm).performClick()
        enterPassword("password-1")
        // The password check does not finish within the click, so the test polls until the next
        // dialog with an OK button is shown.
        waitFor { ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnOk) != null }
        ShadowDialog.getLatestDialog().view<Button>(R.id.btnOk).performClick()
        val shown = page.requireViewById<TextView>(R.id.tvPrivateKey).text.toString()
        // The key is shown in the same hex form that Numeric.toHexString gives for the account's
        // private key bytes.
        assertEquals(Numeric.toHexString(account.privateKey), shown)
        page.requireViewById<Button>(R.id.btnConfirm).performClick()
        assertEquals(CheckPrivateKeyActivity::class.java.name, shadowOf(backup).nextStartedActivity.component!!.className)

        val check = Robolectric.buildActivity(CheckPrivateKeyActivity::class.java).setup().get()
        // Only the last hex digit is changed: 0 becomes 1 and anything else becomes 0. The input
        // keeps its length but differs from the shown key; for example, ...ab3 becomes ...ab0.
        check.requireViewById<EditText>(R.id.etPrivateKey).setText(shown.dropLast(1) + if (shown.last() == '0') "1" else "0")
        check.requireViewById<Button>(R.id.btnVerifyPrivateKey).performClick()
        ShadowDialog.getLatestDialog().view<Button>(R.id.btnOk).performClick()
        // After a mismatch, dismissing its dialog leaves the input field empty.
        assertEquals("", check.requireViewById<EditText>(R.id.etPrivateKey).text.toString())
        check.requireViewById<EditText>(R.id.etPrivateKey).setText(shown)
        check.requireViewById<Button>(R.id.btnVerifyPrivateKey).performClick()
        ShadowDialog.getLatestDialog().view<Button>(R.id.btnOk).performClick()
        // A correct key leads to MainActivity, and the stored account is afterwards marked with
        // backupAccount true.
        waitFor { shadowOf(check).nextStartedActivity?.component?.className == MainActivity::class.java.name }
        val dao = AccountDatabase.getInstance(app).getAccountDao()
        assertEquals(true, runBlocking { AccountRepository.getInstance(dao).findAccountByName("keeper")!!.backupAccount })
    }

    @Test
    fun aChangedPasswordLogsIn() {
        val account = logIn("changer")
        val safety = Robolectric.buildActivity(AccountSafetyActivity::class.java).setup().get()
        safety.requireViewById<View>(R.id.settingMenuChangePassword).performClick()
        // The change-password menu first shows a confirmation dialog; confirming it starts
        // ChangePasswordActivity.
        ShadowDialog.getLatestDialog().view<Button>(R.id.btnConfirm).performClick()
        assertEquals(ChangePasswordActivity::class.java.name, shadowOf(safety).nextStartedActivity.component!!.className)

        val change = Robolectric.buildActivity(ChangePasswordActivity::class.java).setup().get()
        // The change is authorized by entering the private key in hex, not the old password.
        change.requireViewById<EditText>(R.id.etPrivateKey).setText(Numeric.toHexString(account.privateKey))
        change.requireViewById<EditText>(R.id.etPassword).setText("NewPass-22")
        change.requireViewById<EditText>(R.id.etPasswordRepeat).setText("NewPass-22")
        change.requireViewById<Button>(R.id.btnConfirm).performClick()
        waitFor { ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnOk) != null }
        ShadowDialog.getLatestDialog().view<Button>(R.id.btnOk).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(change).nextStartedActivity.component!!.className)

        // Clearing the live account value leaves no one logged in, so only LoginActivity's login
        // can set it again below.
        MyApplication.instance.accountLiveData.value = null
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // accounts fills in asynchronously, and the entry is then selected by its name rather than
        // by a fixed position.
        waitFor { login.accounts.any { it.name == "changer" } }
        login.selectedIndex = login.accounts.indexOfFirst { it.name == "changer" }
        login.requireViewById<LoginInput>(R.id.inputPassword).input = "NewPass-22"
        login.requireViewById<Button>(R.id.btnLogin).performClick()
        waitFor { MyApplication.instance.accountLiveData.value != null }
        // Logging in with NewPass-22 gives back the same public key, so the new password opens the
        // existing key.
        assertEquals(account.publicKey, MyApplication.instance.accountLiveData.value!!.publicKey)
    }

    @Test
    fun contactsAndAGroupComeBackFromTheirBackup() {
        val groups = GroupBook()
        // The GroupBook is kept in a local so the group can be registered in it after the stubs
        // have started.
        val stubs = HttpStubs(listOf("127.0.0.1:7001"), groups).start()
        try {
            val account = logIn("saver")
            // The application's node item is pointed at the stub node's URL, so the endpoint the
            // app uses during backup and restore is the stub.
            MyApplication.instance.nodeIpalItem = NodeIPALItem(HttpStubs.OFFICIAL_NODE, "official", "", "",
                listOf(NodeIPALItem.EndPoint("1", stubs.node.url)), NodeIPALItem.Bond("nch", "1"))
            val contacts = InjectorUtils.provideContactRepository()
            // The group's private key is stored wrapped by getSharedKey with the account's key.
            // CryptoTest shows such a value opens only with the account key.
            val groupKey = ECKeyPair.generate()
            val groupId = Numeric.toHexString(groupKey.publicKey)
            // The group record is keyed by the group's hex public key, the same id the group
            // contact below uses, and it carries the account's public key.
            groups.groups[groupId] = Group(groupId, account.publicKey, "Climbers")
            runBlocking {
                // The three ordinary contacts get fresh random keys; only their aliases are
                // checked after the restore.
                listOf("ann", "bob", "cy").forEach { contacts.createContact(ContactEntity(Numeric.toHexString(ECKeyPair.generate().publicKey), it)) }
                InjectorUtils.provideGroupWithMembersRepository().createGroupContact(ContactEntity(groupId, "Climbers",
                    groupPrivateKey = Numeric.toHexString(getSharedKey(account.privateKey, groupKey.privateKey))))
            }

            val backup = Robolectric.buildActivity(BackupContactActivity::class.java).setup().get()
            backup.requireViewById<Button>(R.id.btn).performClick()
            // tvList gets text once the contacts to back up have been listed, and only then is
            // confirm pressed.
            waitFor { backup.findViewById<TextView>(R.id.tvList)?.text?.isNotEmpty() == true }
            backup.requireViewById<Button>(R.id.btnConfirm).performClick()
            enterPassword("password-1")
            // Success shows a dialog whose tv view is visible. Its btn closes it, after which the
            // activity is finishing.
            waitFor { ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv)?.isShown == true }
            ShadowDialog.getLatestDialog().view<Button>(R.id.btn).performClick()
            assertEquals(true, backup.isFinishing)

            // Every contact the backup covered is deleted, so anything found after the restore
            // came back from the backup.
            runBlocking { contacts.getContactsForBackupDirect().forEach { contacts.deleteContact(it) } }
            val restore = Robolectric.buildActivity(RestoreContactActivity::class.java).setup().get()
            restore.requireViewById<Button>(R.id.btn).performClick()
            waitFor { restore.findViewById<Button>(R.id.btnConfirm)?.isEnabled == true }
            // Back to the warning and on again, the confirm step still restores.
            restore.onBackPressed()
            // Idling lets the back navigation take effect before btn is looked up again.
            shadowOf(android.os.Looper.getMainLooper()).idle()
            restore.requireViewById<Button>(R.id.btn).performClick()
            waitFor { restore.findViewById<Button>(R.id.btnConfirm)?.isEnabled == true }
            restore.requireViewById<Button>(R.id.btnConfirm).performClick()
            enterPassword("password-1")
            waitFor { ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv)?.isShown == true }
            val back = runBlocking { contacts.getContactsForBackupDirect() }
            // The filters treat contactType 0 as person contacts and 1 as the group. Strangers are
            // left out, so only the three named contacts are compared.
            assertEquals(setOf("ann", "bob", "cy"), back.filter { it.contactType == 0 && !it.stranger }.map { it.alias }.toSet())
            assertEquals(listOf("Climbers"), back.filter { it.contactType == 1 && it.publicKey == groupId }.map { it.alias })
        } finally {
            stubs.stop()
        }
    }

    @Test
    fun aDeletedAccountEndsAtTheLoginScreen() {
        logIn("leaver")
        val safety = Robolectric.buildActivity(AccountSafetyActivity::class.java).setup().get()
        // Deletion asks twice, each time through a dialog's btnTwoOk, before the activity finishes
        // and LoginActivity starts.
        safety.requireViewById<Button>(R.id.btnDelete).performClick()
        ShadowDialog.getLatestDialog().view<Button>(R.id.btnTwoOk).performClick()
        ShadowDialog.getLatestDialog().view<Button>(R.id.btnTwoOk).performClick()
        waitFor { safety.isFinishing }
        assertEquals(LoginActivity::class.java.name, shadowOf(safety).nextStartedActivity.component!!.className)
        val dao = AccountDatabase.getInstance(app).getAccountDao()
        // After deletion, no stored account row has the name leaver.
        assertEquals(null, runBlocking { AccountRepository.getInstance(dao).findAccountByName("leaver") })
    }

    /** A wrong password is refused in the dialog; a short right one leads to setting a new password, which must be strong and repeated. */
    @Test
    fun aShortPasswordIsReplacedBeforeTheKeyIsShown() {
        // The account is logged in with the six-character password pass12. Entering it correctly
        // leads to SetPasswordActivity instead of to the key.
        logIn("shorty", password = "pass12")
        val backup = Robolectric.buildActivity(BackupActivity::class.java).setup().get()
        backup.requireViewById<ViewPager>(R.id.backupPager).currentItem = 1
        shadowOf(android.os.Looper.getMainLooper()).idle()
        backup.supportFragmentManager.fragments[1].requireView().requireViewById<Button>(R.id.btnConfirm).performClick()
        // The dialog is kept because the wrong-password error appears inside it, and the second
        // attempt must be typed into that same dialog.
        val dialog = ShadowDialog.getLatestDialog()
        enterPassword("pass13")
        // pass13 differs by one character. It is refused with the wrong-password text in tvError,
        // and the dialog stays open.
        waitFor { dialog.findViewById<TextView>(R.id.tvError).isShown }
        assertEquals(app.getString(R.string.error_wrong_password), dialog.view<TextView>(R.id.tvError).text.toString())
        enterPassword("pass12", dialog)
        waitFor { !dialog.isShowing }
        assertEquals(SetPasswordActivity::class.java.name, shadowOf(backup).nextStartedActivity.component!!.className)

        val set = Robolectric.buildActivity(SetPasswordActivity::class.java).setup().get()
        fun submit(password: String, repeat: String) {
            set.requireViewById<EditText>(R.id.etPassword).setText(password)
            set.requireViewById<EditText>(R.id.etPasswordRepeat).setText(repeat)
            set.requireViewById<Button>(R.id.btnConfirm).performClick()
        }
        // abcdefg1 has no capital letter and is refused for complexity. Abcdefg1 with a different
        // repeat is refused as inconsistent. Only a matching Abcdefg1 is accepted.
        submit("abcdefg1", "abcdefg1")
        assertEquals(app.getString(R.string.error_password_complexity), ShadowToast.getTextOfLatestToast())
        submit("Abcdefg1", "Abcdefg2")
        assertEquals(app.getString(R.string.error_password_inconsistency), ShadowToast.getTextOfLatestToast())
        submit("Abcdefg1", "Abcdefg1")
        waitFor { set.isFinishing }
        val stored = runBlocking { AccountRepository.getInstance(AccountDatabase.getInstance(app).getAccountDao()).findAccountByName("shorty")!! }
        // Wallet.decrypt throws when the password does not open the keystore, so this call
        // completing shows the stored keystore now opens with Abcdefg1.
        Wallet.decrypt("Abcdefg1", ObjectMapperFactory.getObjectMapper().readValue(stored.keystore, WalletFile::class.java))
    }

    @Test
    fun withNoBackupOnTheServerTheRestoreStopsWaitingAndOffersNothing() {
        // The stubs start with an empty list, which is the case the test name describes as no
        // backup on the server.
        val stubs = HttpStubs(emptyList()).start()
        try {
            logIn("newcomer")
            val restore = Robolectric.buildActivity(RestoreContactActivity::class.java).setup().get()
            restore.requireViewById<Button>(R.id.btn).performClick()
            shadowOf(android.os.Looper.getMainLooper()).idle()
            // Idling first lets the loading dialog appear, so it is seen showing before the wait
            // for it to close.
            assertEquals(true, restore.getLoadingDialog().isShowing)
            waitFor { !restore.getLoadingDialog().isShowing }
            // With nothing to restore, confirm stays disabled.
            assertEquals(false, restore.requireViewById<Button>(R.id.btnConfirm).isEnabled)
        } finally {
            stubs.stop()
        }
    }
}
