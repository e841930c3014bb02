/*
 * Re-encrypts the current account's private key under a new password when the confirm button is
 * tapped. viewImportPrivateKey.submitImport hands back an account entity and a password, and a
 * null entity only hides the loading indicator. Otherwise a coroutine builds a web3j light wallet
 * file, stores it as JSON in the current account's keystore field and saves the account through
 * AccountRepository. It then shows a success dialog on the main thread, and the dialog's OK button
 * opens MainActivity.
 */
package com.renvonex.chat.ui

import android.content.Intent
import com.google.gson.Gson
import com.renvonex.chat.MyApplication
import com.renvonex.chat.R
import com.renvonex.chat.base.BaseActivity
import com.renvonex.chat.db.account.AccountRepository
import com.renvonex.chat.db.database.AccountDatabase
import com.renvonex.chat.ui.MainActivity.MainActivity
import com.renvonex.chat.ui.dialog.ResultWithIconDialog
import kotlinx.android.synthetic.main.activity_change_password.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.web3j.crypto.ECKeyPair
import org.web3j.crypto.Wallet

class ChangePasswordActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_change_password
    override fun initAction() {
        btnConfirm.setOnClickListener {
            showLoading2()
            viewImportPrivateKey.submitImport { accountEntity, password ->
                if (accountEntity != null) {
                    launch {
                        // Re-encrypt the private key under the new password
                        val ecKeyPair = ECKeyPair.create(accountEntity.privateKey)
                        // createLight uses web3j's lighter scrypt parameters, so key derivation is
                        // faster than with Wallet.createStandard.
                        val wallet = Wallet.createLight(password, ecKeyPair)
                        // The new keystore goes onto the account held in accountLiveData, and the
                        // non-null assertion throws if no account is loaded.
                        val account = MyApplication.instance.accountLiveData.value!!
                        account.keystore = Gson().toJson(wallet)
                        AccountRepository.getInstance(
                            AccountDatabase.getInstance(context.applicationContext).getAccountDao()
                        )
                            .updateAccount(MyApplication.instance.accountLiveData.value!!)
                        // The dialog is built and shown on the main thread because it creates and
                        // touches views.
                        withContext(Dispatchers.Main) {
                            val dialog = ResultWithIconDialog(
                                context,
                                ResultWithIconDialog.ResultWithIconDialogData(
                                    R.mipmap.icon_smile_face,
                                    R.string.dialog_import_private_key_success_title,
                                    getString(R.string.dialog_import_private_key_success_content),
                                    R.string.dialog_import_private_key_success_button
                                )
                            )
                            dismissLoading()
                            dialog.show()
                            dialog.setOkListener {
                                startActivity(Intent(context, MainActivity::class.java))
                            }
                        }
                    }
                } else {
                    // A null entity means submitImport produced no account, so the only step left
                    // is to hide the loading indicator shown on tap.
                    dismissLoading()
                }
            }
        }
    }

    override fun initData() {

    }
}
