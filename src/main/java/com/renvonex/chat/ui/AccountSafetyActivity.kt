/*
 * Presents account-safety settings whose menu rows open the backup, contact backup and contact
 * restore screens or a password-change warning dialog, and whose title bar closes the screen.
 * Account deletion is gated behind two chained confirmation dialogs, each naming the current
 * account. Only after the second confirmation does it run the deletion on the IO dispatcher, then
 * log out and close.
 */
package com.renvonex.chat.ui

import android.content.Intent
import com.renvonex.chat.MyApplication
import com.renvonex.chat.R
import com.renvonex.chat.base.BaseActivity
import com.renvonex.chat.ui.Backup.BackupActivity
import com.renvonex.chat.ui.BackupContact.BackupContactActivity
import com.renvonex.chat.ui.RestoreContact.RestoreContactActivity
import com.renvonex.chat.ui.dialog.ChangePasswordWarningDialog
import com.renvonex.chat.ui.dialog.ToastDialog
import com.renvonex.chat.util.deleteAccount
import kotlinx.android.synthetic.main.activity_account_safety.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.renvonex.chat.util.logOut

class AccountSafetyActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_account_safety
    }

    override fun initData() {
    }

    override fun initAction() {
        titleBar.setOnClickListener {
            finish()
        }
        settingMenuBackup.setOnClickListener {
            startActivity(Intent(this, BackupActivity::class.java))
        }

        settingMenuChangePassword.setOnClickListener {
            ChangePasswordWarningDialog(this).show()
        }

        settingMenuBackupContact.setOnClickListener {
            startActivity(Intent(this, BackupContactActivity::class.java))
        }

        settingMenuRestoreContact.setOnClickListener {
            startActivity(Intent(this, RestoreContactActivity::class.java))
        }
        btnDelete.setOnClickListener {

            // The current account is read once here and captured by both dialogs; the non-null
            // assertion throws if no account is loaded.
            val account = MyApplication.instance.accountLiveData.value!!
            val context = this@AccountSafetyActivity.context

            // The account name fills the placeholder in the string resource, so the warning names
            // the account being removed.
            val content = String.format(getString(R.string.dialog_delete_account_content), account.name)
            val data = ToastDialog.ToastDialogData(R.string.dialog_delete_account_title, content, R.string.dialog_delete_account_ok, R.string.cancel)
            val dialog = ToastDialog(context, data)
            dialog.show()
            // The first dialog's confirm only dismisses it and opens the second dialog; nothing is
            // deleted yet.
            dialog.setConfirmListener {
                it.dismiss()
                // Second confirmation before the account is actually deleted
                val content = String.format(getString(R.string.dialog_delete_account_confirm_content), account.name)
                val data = ToastDialog.ToastDialogData(R.string.dialog_delete_account_confirm_title, content, R.string.dialog_delete_account_confirm_ok, R.string.cancel)
                val dialog = ToastDialog(context, data)
                dialog.show()
                // Here dialog refers to the second dialog, shadowing the outer one.
                dialog.setConfirmListener {
                    dialog.dismiss()
                    showLoading2()
                    // Deletion runs off the main thread; the loading indicator stays up until
                    // logOut's callback dismisses it.
                    launch(Dispatchers.IO) {
                        deleteAccount(account, context)
                        // The deleted account is logged out (on the main thread, to the login
                        // screen); the screen closes only after deleteAccount has returned.
                        logOut(context) {
                            dismissLoading()
                            context.finish()
                        }
                    }

                }
            }
        }
    }


}
