/*
 * Imports an account from pasted keystore JSON. The import button validates the fields, then runs
 * on the hosting ImportActivity's IO coroutine to parse the JSON into a web3j WalletFile and
 * decrypt it with the password. On success it builds an AccountEntity with the decrypted private
 * key and passes it to ImportActivity.register on the main thread. Any failure shows a ToastDialog
 * instead.
 */
package com.renvonex.chat.ui.Import

import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import com.renvonex.chat.MyApplication
import com.renvonex.chat.R
import com.renvonex.chat.base.BaseFragment
import com.renvonex.chat.db.account.AccountEntity
import com.renvonex.chat.ui.dialog.ToastDialog
import com.renvonex.chat.util.Numeric
import com.renvonex.chat.util.crypto.ECKeyPair
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.web3j.crypto.Wallet
import org.web3j.crypto.WalletFile
import org.web3j.protocol.ObjectMapperFactory
import java.io.IOException

class KeystoreFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_import_keystore
    }

    override fun initAction() {
        requireView().findViewById<Button>(R.id.btnImport).setOnClickListener {
            val keystore: String = requireView().findViewById<EditText>(R.id.etKeystore).text.toString()
            val alias: String = requireView().findViewById<EditText>(R.id.etAlias).text.toString()
            val password: String = requireView().findViewById<EditText>(R.id.etPassword).text.toString()

            // Checks run in order and only the first failing one is reported; an empty string
            // means all passed, so a blank keystore with a blank alias shows only the keystore
            // message.
            var error = when {
                keystore.isBlank() -> getString(R.string.error_keystore_empty)
                alias.isBlank() -> getString(R.string.error_user_name_empty)
                password.isBlank() -> getString(R.string.error_empty_password)
                // Aliases of up to 1000 characters pass, and the same 1000 is formatted into the
                // message.
                alias.length > 1000 -> resources.getString(R.string.error_account_name_max).format(1000)
                else -> ""
            }
            if (error.isNotBlank()) {
                Toast.makeText(MyApplication.instance, error, Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }

            showLoading2()
            (activity as ImportActivity).launch(Dispatchers.IO) {
                // Any exception from decryption or key conversion becomes null, which selects the
                // failure dialog below.
                val ecKeyPair: ECKeyPair? = try {
                    var walletFile: WalletFile? = null
                    try {
                        val mapper = ObjectMapperFactory.getObjectMapper()
                        walletFile = mapper.readValue(keystore, WalletFile::class.java)
                    } catch (e: IOException) {
                        // an unreadable keystore leaves walletFile null, so decrypt fails below
                    }
                    // web3j throws here when the password does not match the keystore.
                    val walletKeyPair = Wallet.decrypt(password, walletFile)
                    // The decrypted BigInteger private key is written as hex and rebuilt as the
                    // app's own ECKeyPair type.
                    val ecKeypair = ECKeyPair.fromPrivateKey(Numeric.hexToBytes(walletKeyPair.privateKey.toString(16)))
                    ecKeypair
                } catch (e: Exception) {
                    null
                }

                withContext(Dispatchers.Main) {
                    if (ecKeyPair != null) {
                        // The keystore is stored exactly as pasted, next to the decrypted private
                        // key.
                        val account = AccountEntity(alias, keystore, true)
                        account.privateKey = ecKeyPair.privateKey
                        (activity as ImportActivity).register(account)
                    } else {
                        // This fragment dismisses loading only on failure; the success branch
                        // hands off to register without dismissing it.
                        dismissLoading()
                        val content = getString(R.string.import_keystore_fail_content)

                        ToastDialog(
                            activity!!,
                            data = ToastDialog.ToastDialogData(
                                title = R.string.import_keystore_fail_title,
                                content = content,
                                okStr = R.string.import_keystore_fail_btn
                            )
                        ).show()
                    }
                }
            }
        }
    }

    override fun initData() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
