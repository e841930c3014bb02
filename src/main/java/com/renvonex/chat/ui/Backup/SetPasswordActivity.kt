/*
 * Lets the user choose a backup password, checks it, and stores the current account's private key
 * encrypted under it as a keystore. initData builds the two-colour hint text, while initAction
 * wires the eye toggles, a live strength readout and the confirm button. On confirm, the password
 * goes through blank, length, character-class and match checks in that order, and the first
 * failure is shown as a toast. Otherwise an IO coroutine encrypts the key and writes the JSON
 * keystore onto the account held in MyApplication's accountLiveData. It then saves that account
 * through AccountRepository and closes the screen on the main thread.
 */
package com.renvonex.chat.ui.Backup

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ForegroundColorSpan

import androidx.core.content.ContextCompat

import com.google.gson.Gson
import com.renvonex.chat.MyApplication
import com.renvonex.chat.R
import com.renvonex.chat.base.BaseActivity
import com.renvonex.chat.db.account.AccountRepository
import com.renvonex.chat.db.database.AccountDatabase
import com.renvonex.chat.ui.view.InputPasswordUtil
import com.renvonex.chat.util.afterTextChanged

import java.util.regex.Pattern

import kotlinx.android.synthetic.main.activity_set_password.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.web3j.crypto.ECKeyPair
import org.web3j.crypto.Wallet
import com.renvonex.chat.util.toastText
import com.renvonex.chat.util.afterTextChanged

class SetPasswordActivity : BaseActivity() {
    /**
     * Both flags start false to match the masked fields; each eye tap reads its flag to choose the
     * new state, then flips it.
     */
    private var passwordVisible = false
    private var repeatPasswordVisible = false

    override fun initAction() {
        llRight.setOnClickListener {
            if (passwordVisible) {
                ivRight.setImageResource(R.drawable.close_eye)
                etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
            } else {
                ivRight.setImageResource(R.drawable.open_eye)
                etPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
            }
            // Swapping the transformation method can move the cursor, so it is put back at the end
            // of the text.
            etPassword.setSelection(etPassword.text.length)
            passwordVisible = !passwordVisible
        }
        llRightRepeat.setOnClickListener {
            if (repeatPasswordVisible) {
                ivRightRepeat.setImageResource(R.drawable.close_eye)
                etPasswordRepeat.transformationMethod = PasswordTransformationMethod.getInstance()
            } else {
                ivRightRepeat.setImageResource(R.drawable.open_eye)
                etPasswordRepeat.transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
            }
            etPasswordRepeat.setSelection(etPasswordRepeat.text.length)
            repeatPasswordVisible = !repeatPasswordVisible
        }
        // Runs on every edit: the helper updates the strength bar and label and returns a colour,
        // which is reused for the character-count line.
        etPassword.afterTextChanged {
            val color = InputPasswordUtil.applyStrengthIndicator(
                context,
                it,
                pbPasswordLevel,
                tvPasswordLevel
            )
            tvPasswordSize.setTextColor(color)
            tvPasswordSize.text = String.format(getString(R.string.set_password_size), it.length)
        }
        btnConfirm.setOnClickListener {
            // The loading indicator appears before validation, so each exit must call
            // dismissLoading: the error branch below, or the main-thread block after saving.
            showLoading2()

            val password = etPassword.text.toString()
            val repeat = etPasswordRepeat.text.toString()
            // Checks run in order and the first hit wins: blank (whitespace only counts as blank),
            // then fewer than 8 or more than 16 characters, then complexity, then mismatch. A
            // mismatch is therefore only reported for a password that already meets the rules.
            var err: String = when {
                password.isBlank() || repeat.isBlank() -> getString(R.string.error_empty_password)
                password.length < 8 -> String.format(resources.getString(R.string.error_password_less), 8)
                password.length > 16 -> String.format(resources.getString(R.string.error_password_max), 16)
                else -> {
                    // count the character classes used; at least three are required
                    var complex = 0
                    if (password.isNotBlank()) {
                        val err = Pattern.compile("[A-Z]")
                        val low = Pattern.compile("[a-z]")
                        val num = Pattern.compile("[0-9]")
                        val sym =
                            Pattern.compile("[~!@#\$%^&*()+=|{}':;',\\\\\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]")

                        if (err.matcher(password).find()) {
                            complex++
                        }
                        if (low.matcher(password).find()) {
                            complex++
                        }
                        if (num.matcher(password).find()) {
                            complex++
                        }
                        if (sym.matcher(password).find()) {
                            complex++
                        }
                    }
                    when {
                        // Example: abcdefg1 has only lowercase letters and a digit, so complex is
                        // 2 and it fails; Abcdefg1 reaches 3 and moves on to the comparison with
                        // the repeat field.
                        complex < 3 -> resources.getString(R.string.error_password_complexity)
                        password != repeat -> resources.getString(R.string.error_password_inconsistency)
                        else -> ""
                    }
                }
            }

            if (err.isNotBlank()) {
                dismissLoading()
                MyApplication.toastText(err)
            } else {
                launch(Dispatchers.IO) {
                    // The same account object from the live data gets the new keystore and is the
                    // one passed to update.
                    val privateKey = MyApplication.instance.accountLiveData.value!!.privateKey
                    val ecKeyPair = ECKeyPair.create(privateKey)
                    // web3j encrypts the key pair with the password into a WalletFile, which Gson
                    // turns into the JSON string stored as keystore.
                    val walletFile = Wallet.createLight(password, ecKeyPair)
                    MyApplication.instance.accountLiveData.value!!.keystore = Gson().toJson(walletFile)
                    AccountRepository.getInstance(
                        AccountDatabase.getInstance(applicationContext).accountDao
                    ).update(MyApplication.instance.accountLiveData.value!!)
                    // Dismissing the loading view and finishing touch the UI, so they switch back
                    // to the main dispatcher after the database write.
                    withContext(Dispatchers.Main) {
                        dismissLoading()
                        finish()
                    }
                }
            }
        }
    }

    override fun initData() {
        val spannableString_hint1 =
            SpannableStringBuilder(getText(R.string.set_password_password_hint1))
        // Each part is coloured across its full length; EXCLUSIVE_EXCLUSIVE keeps the span from
        // spreading over text appended later, so hint2 keeps the primary colour.
        spannableString_hint1.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    this,
                    R.color.LoginHint
                )
            ), 0, spannableString_hint1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val spannableString_hint2 =
            SpannableStringBuilder(getText(R.string.set_password_password_hint2))
        spannableString_hint2.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    this,
                    R.color.PrimaryColor
                )
            ), 0, spannableString_hint2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        tvPasswordHint.text = spannableString_hint1.append(spannableString_hint2)
    }

    override fun getLayoutId() = R.layout.activity_set_password
}
