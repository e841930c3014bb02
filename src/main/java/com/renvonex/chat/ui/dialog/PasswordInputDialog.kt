/*
 * Checks a typed password against the current account's stored keystore before a protected action
 * goes ahead. OK validates the length first, then decrypts the keystore on an IO coroutine and
 * rebuilds a key pair. Back on the main thread, it compares that key pair's public key with the
 * account's stored one. The result is reported through PasswordInputDialogListener: showLoading
 * comes first, then either hideLoading and onPasswordError, or a dismiss followed by
 * onPasswordConfirmed.
 */
package com.renvonex.chat.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.renvonex.chat.MyApplication
import com.renvonex.chat.R
import com.renvonex.chat.util.Numeric
import com.renvonex.chat.util.crypto.ECKeyPair
import kotlinx.android.synthetic.main.dialog_password_input.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.web3j.crypto.Wallet
import org.web3j.crypto.WalletFile
import org.web3j.protocol.ObjectMapperFactory
import java.io.IOException
import com.renvonex.chat.util.afterTextChanged

class PasswordInputDialog(context: Context, private val data: PasswordInputDialogData, private val listener: PasswordInputDialogListener) :
    Dialog(context, R.style.ProgressDialog) {

    /**
     * Title and button texts are string resource ids read in onCreate; the hint is a plain string.
     */
    data class PasswordInputDialogData(val title: Int, val hint: String, val cancelStr: Int, val okStr: Int)

    /**
     * A blank message hides the error line, so the same call both clears and shows errors.
     */
    private fun showError(str: String) {
        if (str.isBlank()) {
            this@PasswordInputDialog.tvError.visibility = View.GONE
        } else {
            this@PasswordInputDialog.tvError.visibility = View.VISIBLE
            this@PasswordInputDialog.tvError.text = str
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_password_input)
        this@PasswordInputDialog.tvTitle.text = context.getString(data.title)
        this@PasswordInputDialog.et.hint = data.hint
        this@PasswordInputDialog.btnTwoCancel.text = context.getString(data.cancelStr)
        this@PasswordInputDialog.btnTwoOk.text = context.getString(data.okStr)
        // Focus and the soft keyboard are requested 200 ms later so that they happen once the
        // dialog's window is up.
        this@PasswordInputDialog.btnTwoOk.postDelayed({
            this@PasswordInputDialog.et.isFocusable = true
            this@PasswordInputDialog.et.isFocusableInTouchMode = true
            this@PasswordInputDialog.et.requestFocus()
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(this@PasswordInputDialog.et, 0)
        }, 200)

        this@PasswordInputDialog.btnTwoCancel.setOnClickListener {
            dismiss()
        }

        // Clearing the field hides any earlier error; editing to a non-empty text leaves it shown.
        this@PasswordInputDialog.et.afterTextChanged {
            if (it.isEmpty()) {
                showError("")
            }
        }
        setOnOkClickListener()
    }

    /**
     * Called from onCreate; calling it again just replaces the OK handler with the same behaviour.
     */
    fun setOnOkClickListener() {
        this@PasswordInputDialog.btnTwoOk.setOnClickListener {
            val pw = this@PasswordInputDialog.et.text.toString()
            val errorInfo: String = when {
                pw.isEmpty() -> context.getString(R.string.error_empty_password)
                // The placeholder is filled with the minimum length, so a 5-character password
                // gets this message, while a 6-character one passes to decryption.
                pw.length < 6 -> context.getString(R.string.error_password_less).format(6)
                else -> ""
            }
            if (errorInfo != "") {
                showError(errorInfo)
            } else {
                listener.showLoading()
                GlobalScope.launch(Dispatchers.IO) {
                    // This requires a logged-in account; the !! throws if accountLiveData holds no
                    // value.
                    val userEntity = MyApplication.instance.accountLiveData.value!!
                    // Any exception while parsing, decrypting or rebuilding the key yields null
                    // here, which the check below reports as a wrong password.
                    val ecKeyPair: ECKeyPair? = try {
                        val walletFile: WalletFile? = try {
                            ObjectMapperFactory.getObjectMapper()
                                .readValue(userEntity.keystore, WalletFile::class.java)
                        } catch (e: IOException) {
                            null
                        }
                        val walletKeyPair = Wallet.decrypt(pw, walletFile)
                        // The BigInteger private key goes through hex to bytes so it can be
                        // rebuilt as the app's own ECKeyPair type.
                        val hex: String = walletKeyPair.privateKey.toString(16)
                        val privateKey = Numeric.hexToBytes(hex)
                        ECKeyPair.fromPrivateKey(privateKey)
                    } catch (e: Exception) {
                        null
                    }
                    // Views and listener callbacks must run on the main thread.
                    withContext(Dispatchers.Main) {
                        // The password counts as correct only if the derived public key,
                        // hex-encoded, equals the account's stored publicKey string.
                        if (ecKeyPair == null || Numeric.toHexString(ecKeyPair.publicKey) != userEntity.publicKey) { //密码错误
                            listener.hideLoading()
                            listener.onPasswordError()
                            val err = context.getString(R.string.error_wrong_password)
                            showError(err)
                        } else {
                            // hideLoading is not called on success, so the listener must end its
                            // own loading state; it also receives this dialog as a
                            // DialogInterface.
                            dismiss()
                            listener.onPasswordConfirmed(pw, ecKeyPair, this@PasswordInputDialog)
                        }
                    }
                }

            }
        }
    }
}
