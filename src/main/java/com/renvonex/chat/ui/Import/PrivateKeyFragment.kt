/*
 * Imports an account from a private key. The ImportPrivateKey view supplies an account and
 * password. On the activity's IO coroutine, the key is encrypted with that password into a light
 * web3j wallet file, and Gson serializes it as the account's keystore. The account then goes to
 * ImportActivity.register on the main thread.
 */
package com.renvonex.chat.ui.Import

import android.widget.Button
import com.google.gson.Gson
import com.renvonex.chat.R
import com.renvonex.chat.base.BaseFragment
import com.renvonex.chat.ui.view.ImportPrivateKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.web3j.crypto.ECKeyPair
import org.web3j.crypto.Wallet

class PrivateKeyFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_import_private_key
    }

    override fun initAction() {
        requireView().findViewById<Button>(R.id.btnImport).setOnClickListener {
            val importPty = requireView().findViewById<ImportPrivateKey>(R.id.viewImportPrivateKey)

            importPty.submitImport { account, password ->
                showLoading2()
                // A null account ends the attempt with loading cleared and no message from this
                // fragment.
                if (account == null) {
                    dismissLoading()
                    return@submitImport
                }
                (activity as ImportActivity).launch(Dispatchers.IO) {
                    val privateKey = account.privateKey
                    // createLight uses web3j's lighter scrypt settings, and its WalletFile result
                    // is what gets serialized.
                    val credentials = Wallet.createLight(password, ECKeyPair.create(privateKey))
                    account.keystore = Gson().toJson(credentials)

                    withContext(Dispatchers.Main) {
                        (activity as ImportActivity).register(account)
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
