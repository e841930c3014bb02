/*
 * Creates a local account from a name and a password. The create button's listener validates the
 * inputs and asks for confirmation in a dialog. On confirmation a coroutine rejects duplicate
 * names, generates a key pair and stores the account with a password-encrypted keystore. It then
 * reads the row back to get its ID, saves that ID as the default account and opens the login
 * screen. initData sizes a spacer view to the status bar height.
 */
package com.renvonex.chat.ui

import android.content.Intent
import android.view.View
import android.widget.Toast

import com.google.gson.Gson
import com.renvonex.chat.MyApplication
import com.renvonex.chat.R
import com.renvonex.chat.base.BaseActivity
import com.renvonex.chat.db.account.AccountEntity
import com.renvonex.chat.db.account.AccountRepository
import com.renvonex.chat.db.database.AccountDatabase
import com.renvonex.chat.ui.dialog.ToastDialog
import com.renvonex.chat.util.SPUtil
import com.renvonex.chat.util.crypto.ECKeyPair

import kotlinx.android.synthetic.main.activity_register.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.web3j.crypto.Wallet

class RegisterActivity : BaseActivity() {
    /**
     * Lazy, so the account database and DAO are only fetched when the click handler first uses the
     * repository.
     */
    private val accountRepository : AccountRepository by lazy {
        AccountRepository.create(
            AccountDatabase.getInstance(applicationContext).getAccountDao()
        )
    }

    override fun initView() {
        btnToLogin.setOnClickListener {
            startActivity(Intent(this,LoginActivity::class.java))
        }

        btnCreate.setOnClickListener(stimulate(this))
    }
    class stimulate(val activity:RegisterActivity):View.OnClickListener{
        override fun onClick(view: View?) {
            val strAccountName = activity.inputAccountName.input
            val strPassword = activity.inputPassword.input
            val strRepeatPassword = activity.inputRepeatPassword.input
            var strErrorMessage = ""

            // The checks run in this order and only the first failing one sets the message. For
            // example, an empty name with a 3-character password reports only the empty name.
            // Length limits are applied to strPassword alone; the repeated password is only
            // checked for emptiness and equality.
            when {
                strAccountName.isEmpty() -> {
                    strErrorMessage = activity.resources.getString(R.string.error_empty_account_name)
                }
                strAccountName.length > 1000 -> {
                    strErrorMessage = activity.resources.getString(R.string.error_account_name_max).format(1000)
                }
                strPassword.isEmpty() || strRepeatPassword.isEmpty() -> {
                    strErrorMessage = activity.resources.getString(R.string.error_empty_password)
                }
                strPassword.length < 6 -> {
                    strErrorMessage = activity.resources.getString(R.string.error_password_less).format(6)
                }
                strPassword.length > 1000 -> {
                    strErrorMessage = activity.resources.getString(R.string.error_password_max).format(1000)
                }
                strPassword != strRepeatPassword -> {
                    strErrorMessage = activity.resources.getString(R.string.error_password_inconsistency)
                }
            }

            // An empty message means every check passed; otherwise the toast is shown and nothing
            // is registered.
            if (strErrorMessage != "") {
                Toast.makeText(MyApplication.instance, strErrorMessage, Toast.LENGTH_LONG).show()
                return
            }

            val dialogContent = activity.getString(R.string.dialog_content_register)
            val dialogToastDialogDataRegister = ToastDialog.ToastDialogData(
                R.string.dialog_title_warning,
                dialogContent,
                R.string.dialog_register,
                R.string.dialog_cancel
            )
            val dialog = ToastDialog(activity, dialogToastDialogDataRegister)
            dialog.show()
            // Registration happens only after the user confirms. The loading indicator is shown
            // here and is dismissed on the main thread on every path that reaches a withContext
            // block below.
            dialog.setConfirmListener {
                it.dismiss()
                activity.showLoading2()
                activity.launch {
                    // Looks up the typed name first, so an existing name ends the coroutine with
                    // an error toast before any key is generated.
                    val account = activity.accountRepository.findAccountByName(strAccountName)
                    if (account != null) {
                        withContext(Dispatchers.Main) {
                            activity.dismissLoading()
                            Toast.makeText(MyApplication.instance, R.string.error_exist_account_name, Toast.LENGTH_LONG).show()
                        }
                        return@launch
                    }
                    //create account

                    val accountKey = ECKeyPair.generate()
                    val privateKey = accountKey.privateKey
                    // Passes the private key of the freshly generated pair to web3j's ECKeyPair
                    // type, because Wallet.createLight takes that type. It encrypts the key under
                    // the entered password into a keystore file object.
                    val ecKeyPair = org.web3j.crypto.ECKeyPair.create(privateKey)
                    val keyStore = Wallet.createLight(strPassword, ecKeyPair)
                    // The keystore is stored as Gson JSON, and the raw private key is also set on
                    // the entity before it is saved.
                    val accountEntity = AccountEntity(strAccountName, Gson().toJson(keyStore), false)
                    accountEntity.privateKey = accountKey.privateKey
                    activity.accountRepository.createAccount(accountEntity)

                    // The new row's userID is obtained by reading the account back by name. This
                    // relies on the uniqueness check above; createAccount's return value is not
                    // used.
                    val account2 = activity.accountRepository.findAccountByName(accountEntity.name)

                    withContext(Dispatchers.Main) {
                        activity.dismissLoading()
                        if (account2 != null) {
                            // If the read-back fails, the loading indicator is removed and the
                            // user stays on this screen with no message.
                            SPUtil<Int>("default_account").put(account2.userID)
                            val intent = Intent(activity.context, LoginActivity::class.java)
                            activity.startActivity(intent)
                            activity.finish()
                        }
                    }
                }
            }
        }

    }

    override fun initData() {
        val mLayoutParams = block.layoutParams
        var statusBarHeight = 0
        try {
            // Looks up the platform's status_bar_height dimension by name. If it is not found (id
            // 0) or the lookup throws, the height stays 0.
            val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                statusBarHeight = context.resources.getDimensionPixelSize(resourceId)
            }
        } catch (e:Exception) {
            e.printStackTrace()
        }
        // Sets the height of the spacer's existing layout params to the status bar height, so
        // content below it starts underneath the status bar.
        mLayoutParams.height = statusBarHeight
    }
    override fun getLayoutId() = R.layout.activity_register
}
