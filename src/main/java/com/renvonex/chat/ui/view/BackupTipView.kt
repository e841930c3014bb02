/*
 * A banner that prompts the user to back up their account, their contacts, or both, and hides
 * itself when neither is needed. checkBackup runs in the owner's coroutineScope and loads the
 * current user's account record. It then picks a BackupMode from the snooze time, the last contact
 * backup time, the account backup flag and a count-and-hash check of the contacts, and finally
 * switches to the main thread to set visibility. Tapping the later button hides the banner and
 * stores the current time, which mutes the prompt for the rest of that calendar day.
 */
package com.renvonex.chat.ui.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.renvonex.chat.MyApplication
import com.renvonex.chat.R
import com.renvonex.chat.constant.InjectorUtils
import com.renvonex.chat.db.account.AccountRepository
import com.renvonex.chat.db.database.AccountDatabase
import com.renvonex.chat.ui.Backup.BackupActivity
import com.renvonex.chat.ui.BackupContact.BackupContactActivity
import com.renvonex.chat.util.Numeric

import java.util.Calendar
import java.util.Date

import kotlinx.android.synthetic.main.view_backup_tip.view.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.web3j.crypto.Hash

class BackupTipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The owner must assign this before checkBackup is called or the later button is tapped, or
     * Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var coroutineScope: CoroutineScope

    /**
     * Built on first use from the application-wide database, so no database work happens while the
     * view is inflated.
     */
    private val accountRepository by lazy {
        AccountRepository.create(AccountDatabase.getInstance(context.applicationContext).accountDao)
    }

    init {
        // Attaching to this makes the synthetic properties such as tvAccountBackup resolve to the
        // inflated children; the click listeners below need them.
        LayoutInflater.from(context).inflate(R.layout.view_backup_tip, this, true)
        tvAccountBackup.setOnClickListener {
            context.startActivity(Intent(context, BackupActivity::class.java))
        }
        tvContactsBackup.setOnClickListener {
            context.startActivity(Intent(context, BackupContactActivity::class.java))
        }
        // The banner hides at once; the snooze is then saved in the background. This needs
        // accountLiveData to hold a value, and nothing is saved if no account row exists.
        tvBackupLater.setOnClickListener {
            visibility = View.GONE
            coroutineScope.launch {
                accountRepository.getAccount(MyApplication.instance.accountLiveData.value!!.userID)
                    ?.also {
                        it.laterBackupTime = Calendar.getInstance()
                        accountRepository.updateAccount(it)
                    }
            }
        }
    }

    /**
     * Null hides the whole banner, All shows both buttons, and NeedAccount and NeedContacts each
     * show a single button.
     */
    enum class BackupMode {
        Null,
        NeedAccount,
        NeedContacts,
        All
    }

    fun checkBackup() {
        coroutineScope.let {
            it.launch {
                // True only when the date has today's year and day of year in the default time
                // zone, so 23:59 yesterday counts as not today.
                fun Date.isSameDay(): Boolean {
                    val now = Calendar.getInstance()
                    now.time = Date(System.currentTimeMillis())

                    val c = Calendar.getInstance()
                    c.time = this

                    return c[Calendar.YEAR] == now[Calendar.YEAR] && c[Calendar.DAY_OF_YEAR] - now[Calendar.DAY_OF_YEAR] == 0
                }

                val accountEntity = accountRepository.getAccount(
                    MyApplication.instance
                        .accountLiveData.value!!.userID
                )

                // With no stored account the banner keeps its current visibility.
                if (accountEntity == null) return@launch
                val laterBackupTime = accountEntity.laterBackupTime
                val contactBackupTime = accountEntity.contactBackupTime

                // Branch order matters: a snooze set today overrides everything else. A zero
                // timeInMillis means the time was never set.
                val backupMode = when {
                    laterBackupTime.timeInMillis != 0L && laterBackupTime.time.isSameDay() -> {
                        BackupMode.Null
                    }
                    // Contacts have never been backed up, so they are only requested if any exist.
                    contactBackupTime.timeInMillis == 0L -> {
                        val contacts = InjectorUtils.provideContactRepository().getContactsForBackupDirect()
                        if (contacts.isEmpty()) {
                            if (accountEntity.backupAccount) {
                                BackupMode.Null
                            } else {
                                BackupMode.NeedAccount
                            }
                        } else {
                            if (accountEntity.backupAccount) {
                                BackupMode.NeedContacts
                            } else {
                                BackupMode.All
                            }
                        }
                    }
                    // Contacts were backed up today, so only the account flag decides.
                    contactBackupTime.time.isSameDay() -> {
                        if (accountEntity.backupAccount) {
                            BackupMode.Null
                        } else {
                            BackupMode.NeedAccount
                        }
                    }
                    else -> {
                        val contacts = InjectorUtils.provideContactRepository().getContactsForBackupDirect()
                        // Contacts changed if the count or the hash of all aliases differs from the last backup
                        val isContactChanged = if (contacts.isEmpty() && accountEntity.contactSize == 0) {
                            false
                        } else if (contacts.size != accountEntity.contactSize) {
                            true
                        } else {
                            // The hash is SHA-256 over the aliases joined in the order the
                            // repository returns them, written as hex. The same aliases in a
                            // different order therefore give a different hash.
                            val contactHash = Numeric.toHexString(Hash.sha256(contacts.fold("") { acc, it ->
                                acc + it.alias
                            }.toByteArray()))

                            contactHash != accountEntity.contactHash
                        }

                        if (isContactChanged) {
                            if (accountEntity.backupAccount) {
                                BackupMode.NeedContacts
                            } else {
                                BackupMode.All
                            }
                        } else {
                            if (accountEntity.backupAccount) {
                                BackupMode.Null
                            } else {
                                BackupMode.NeedAccount
                            }
                        }
                    }
                }

                // View properties are set inside withContext(Dispatchers.Main), since the scope's
                // dispatcher is set by the owner.
                withContext(Dispatchers.Main) {
                    when (backupMode) {
                        BackupMode.Null -> {
                            visibility = View.GONE
                        }
                        BackupMode.All -> {
                            tvAccountBackup.visibility = View.VISIBLE
                            tvContactsBackup.visibility = View.VISIBLE
                            visibility = View.VISIBLE
                        }
                        BackupMode.NeedAccount -> {
                            tvAccountBackup.visibility = View.VISIBLE
                            tvContactsBackup.visibility = View.GONE
                            visibility = View.VISIBLE
                        }
                        BackupMode.NeedContacts -> {
                            tvAccountBackup.visibility = View.GONE
                            tvContactsBackup.visibility = View.VISIBLE
                            // Only this mode switches the contacts button to the single-button
                            // label.
                            tvContactsBackup.text = context.getString(R.string.contacts_backup_one_btn)
                            visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
    }
}
