/*
 * Logs the LoginActivity into the account selected in its list. On an IO coroutine it decrypts
 * that account's web3j keystore with the typed password and rebuilds a key pair from the recovered
 * private key. The login is accepted only if that key pair's public key hex equals the stored
 * publicKey. Then the account becomes the default, is published through MyApplication, and
 * MainActivity opens. Any other outcome dismisses the loading state and shows the wrong-password
 * toast.
 */
package com.renvonex.chat.ui

import android.content.Intent
import android.widget.Toast
import com.renvonex.chat.MyApplication
import com.renvonex.chat.R
import com.renvonex.chat.db.account.AccountEntity
import com.renvonex.chat.ui.MainActivity.MainActivity
import com.renvonex.chat.ui.view.LoginInput
import com.renvonex.chat.util.Numeric
import com.renvonex.chat.util.SPUtil
import com.renvonex.chat.util.crypto.ECKeyPair
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.web3j.crypto.Wallet
import org.web3j.crypto.WalletFile
import org.web3j.protocol.ObjectMapperFactory
import com.renvonex.chat.util.toastResId

class LoginAction(private val activity: LoginActivity) {

    fun login() {
        // Decrypting the keystore (scrypt) is slow, so it runs off the main thread.
        activity.launch(Dispatchers.IO) {
            // selectedIndex must be a valid index into accounts at the moment the coroutine
            // starts.
            val account = activity.accounts[activity.selectedIndex]

            decrypt(account)?.let {
                account.privateKey = it.privateKey
                val pubKey = Numeric.toHexString(it.publicKey)

                // Plain string equality, so the stored publicKey must be exactly the string
                // Numeric.toHexString yields for the same bytes, including any prefix and letter
                // case.
                if (pubKey == account.publicKey) {
                    // Persists this account's userID under "default_account" before any UI work.
                    val spUtil = SPUtil<Int>("default_account")
                    spUtil.put(account.userID)

                    // LiveData.setValue must be called on the main thread, and so must starting
                    // and finishing activities, so these steps switch back from IO.
                    withContext(Dispatchers.Main) {
                        MyApplication.instance.accountLiveData.value = account

                        val intent = Intent(activity, MainActivity::class.java)
                        intent.putExtra("NEED_SEARCH_SERVER", true)
                        activity.startActivity(intent)
                        activity.dismissLoading()
                        // Finishing after startActivity takes the login screen off the back stack.
                        activity.finish()
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        activity.dismissLoading()
                        MyApplication.toastResId(R.string.error_wrong_password, Toast.LENGTH_LONG)
                    }
                }
            } ?: run {
                withContext(Dispatchers.Main) {
                    activity.dismissLoading()
                    MyApplication.toastResId(R.string.error_wrong_password, Toast.LENGTH_LONG)
                }
            }
        }
    }

    // Decrypts the account keystore with the entered password; null on any failure
    private fun decrypt(account: AccountEntity) = try {
        // A missing keystore or password input is turned into an exception so that the outer catch
        // returns null.
        val data = account.keystore ?: throw NullPointerException("keystore")
        val pass = activity.findViewById<LoginInput>(R.id.inputPassword).input
        ?: throw NullPointerException("password")

        // Unparseable keystore JSON leaves walletFile null, and Wallet.decrypt then throws, which
        // also ends in null.
        val walletFile = try {
            val mapper = ObjectMapperFactory.getObjectMapper()
            mapper.readValue(data, WalletFile::class.java)
        } catch (e: IOException) {
            null
        }
        val encrypt = Wallet.decrypt(pass, walletFile)

        // BigInteger.toString(16) adds no "0x" and no leading zeros, so the hex can be shorter
        // than the key's byte length; the value 255 gives "ff".
        val privateHexKey = encrypt.privateKey.toString(16)
        ECKeyPair.fromPrivateKey(Numeric.hexToBytes(privateHexKey))
    } catch (e: Exception) {
        null
    }
}
