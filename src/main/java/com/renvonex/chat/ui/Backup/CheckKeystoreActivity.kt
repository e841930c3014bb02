/*
 * Lets the user check a pasted keystore JSON against its password. On a button click the inputs
 * are validated, then the keystore is parsed and decrypted in a coroutine, and a result dialog
 * reports the outcome. Whether an ECKeyPair was produced decides both which dialog appears and
 * what its OK button does. On success, OK marks the current account as verified in the account
 * database and opens MainActivity; on failure, it clears the password field.
 */
package com.renvonex.chat.ui.Backup

import android.content.Intent
import android.text.Editable
import android.widget.Toast
import com.renvonex.chat.MyApplication
import com.renvonex.chat.R
import com.renvonex.chat.base.BaseActivity
import com.renvonex.chat.db.account.AccountRepository
import com.renvonex.chat.db.database.AccountDatabase
import com.renvonex.chat.ui.MainActivity.MainActivity
import com.renvonex.chat.ui.dialog.ResultWithIconDialog
import com.renvonex.chat.util.Numeric
import com.renvonex.chat.util.crypto.ECKeyPair
import kotlinx.android.synthetic.main.activity_check_keystore.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.web3j.crypto.Wallet
import org.web3j.crypto.WalletFile
import org.web3j.protocol.ObjectMapperFactory
import java.io.IOException
import com.renvonex.chat.util.toastText

class CheckKeystoreActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_check_keystore

    override fun initAction() {
        btnVerifyKeystore.setOnClickListener {

            // The loading indicator shown here is dismissed on both exits: the validation error
            // branch and the point just before the result dialog appears.
            showLoading2()

            val keystoreStr = etKeystore.text.toString()
            val passwordStr = etPassword.text.toString()

            var errMsg = ""

            // Checks run in order and only the first failure is reported. For example, a filled
            // keystore with password "abc" skips the first two branches and gets the
            // minimum-length message formatted with 6.
            when {
                keystoreStr.isBlank() -> {
                    errMsg = resources.getString(R.string.error_keystore_empty)
                }
                passwordStr.isEmpty() -> {
                    errMsg = resources.getString(R.string.error_empty_password)
                }
                passwordStr.length < 6 -> {
                    errMsg = String.format(resources.getString(R.string.error_password_less), 6)
                }
            }

            if (errMsg != "") {
                dismissLoading()
                MyApplication.toastText(errMsg, Toast.LENGTH_LONG)
                return@setOnClickListener
            }

            launch {
                // Stays null when the keystore cannot be decrypted with the password
                var ecKeyPair: ECKeyPair? = null
                try {

                    var walletFile: WalletFile? = null

                    // If parsing throws IOException, walletFile stays null. The outer catch then
                    // turns any exception from the decrypt step into the failure result.
                    try {
                        walletFile = ObjectMapperFactory.getObjectMapper()
                            .readValue(keystoreStr, WalletFile::class.java)
                    } catch (e: IOException) {
                    }

                    val credentials = Wallet.decrypt(passwordStr, walletFile)
                    val privateKey = credentials.privateKey
                    // BigInteger.toString(16) drops leading zeros, so a key whose top byte is zero
                    // gives fewer than 64 hex digits before conversion back to bytes.
                    val privateKeyHex = privateKey.toString(16)
                    ecKeyPair = ECKeyPair.fromPrivateKey(Numeric.hexToBytes(privateKeyHex))

                } catch (e: Exception) {
                }

                withContext(Dispatchers.Main) {
                    val checkKeystoreResultWithIconDialog: ResultWithIconDialog

                    // The dialog only reports the outcome. Nothing is written to storage until the
                    // user presses OK.
                    if (ecKeyPair == null) {
                        val content = getString(R.string.check_keystore_failed_content)
                        checkKeystoreResultWithIconDialog = ResultWithIconDialog(
                            context, ResultWithIconDialog.ResultWithIconDialogData(
                                R.mipmap.icon_cry_face, R.string.check_keystore_failed_title, content,
                                R.string.check_keystore_failed_ok
                            )
                        )
                    } else {
                        val content = getString(R.string.check_keystore_success_content)
                        checkKeystoreResultWithIconDialog = ResultWithIconDialog(
                            context, ResultWithIconDialog.ResultWithIconDialogData(
                                R.mipmap.icon_smile_face, R.string.check_keystore_success_title, content,
                                R.string.check_keystore_success_ok
                            )
                        )
                    }

                    dismissLoading()
                    checkKeystoreResultWithIconDialog.show()

                    checkKeystoreResultWithIconDialog.setOkListener {
                        // On failure the keystore text is kept and only the password is cleared,
                        // so the user can retype it and try again.
                        if (ecKeyPair == null) {
                            it.dismiss()

                            etPassword.setText(Editable.Factory.getInstance().newEditable(""))

                            return@setOkListener
                        }

                        // The database write runs off the main thread, and switches back to Main
                        // only to dismiss the dialog and start the next screen.
                        GlobalScope.launch(Dispatchers.Default) {
                            val accountRepository = AccountRepository.create(AccountDatabase.getInstance(context.applicationContext).getAccountDao())
                            // This requires a current account to be loaded. A null LiveData value
                            // throws here because of the non-null assertion.
                            val currAccount = MyApplication.instance.accountLiveData.value!!
                            accountRepository.verifyAccount(currAccount.userID)

                            withContext(Dispatchers.Main) {
                                it.dismiss()

                                startActivity(Intent(this@CheckKeystoreActivity, MainActivity::class.java))
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * No data needs loading before the user acts; all work starts from the verify button.
     */
    override fun initData() {
    }
}
