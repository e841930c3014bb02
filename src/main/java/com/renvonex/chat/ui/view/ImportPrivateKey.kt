/*
 * A compound LinearLayout that collects a hex private key, an alias and a password typed twice,
 * validates them in submitImport and passes the result to a caller-supplied callback. The init
 * block inflates the layout and reads the import_mode attribute. It builds a two-colour password
 * hint, wires two show/hide eye toggles and attaches the live strength indicator from
 * InputPasswordUtil. In mode 1 the alias is checked and any 32-byte key is accepted; in any other
 * mode the key must equal the current account's key as hex. The callback receives a new
 * AccountEntity on success and null on failure, each time with the typed password.
 */
package com.renvonex.chat.ui.view

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.renvonex.chat.MyApplication
import com.renvonex.chat.R
import com.renvonex.chat.db.account.AccountEntity
import com.renvonex.chat.ui.dialog.ResultWithIconDialog
import com.renvonex.chat.util.Numeric
import com.renvonex.chat.util.afterTextChanged

class ImportPrivateKey @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Visibility flags for the two password fields; false means masked, and each click switches
     * the icon and transformation to the opposite state before flipping its flag.
     */
    private var passwordVisible = false
    private var repeatPasswordVisible = false
    /**
     * Set from the import_mode attribute: 1 enables alias validation, and any other value requires
     * the key to match the current account. The alias row is hidden only inside the attrs block,
     * so a view built without attributes keeps the row visible even though importMode stays 0.
     */
    private var importMode = 0

    init {
        LayoutInflater.from(context).inflate(R.layout.view_import_private_key, this, true)

        attrs?.let {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.ImportPrivateKey)
            importMode = ta.getInt(R.styleable.ImportPrivateKey_import_mode, 0)
            ta.recycle()
            if (importMode == 0) {
                findViewById<LinearLayout>(R.id.llSetAlias).visibility = View.GONE
            }
        }

        // The hint joins two strings, the first tinted LoginHint and the second PrimaryColor; each
        // span covers only its own builder, so append keeps both colours.
        val tvPasswordHint: TextView = findViewById(R.id.tvPasswordHint)
        val text1: SpannableStringBuilder
        context.apply {
            text1 = SpannableStringBuilder(getText(R.string.set_password_password_hint1))
            text1.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(this, R.color.LoginHint)),
                0,
                text1.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        var text2: SpannableStringBuilder
        getContext().apply {
            text2 = SpannableStringBuilder(getText(R.string.set_password_password_hint2))
            text2.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(this, R.color.PrimaryColor)),
                0,
                text2.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        tvPasswordHint.text = text1.append(text2)

        // Toggles masking of the main password field, then puts the cursor back at the end of the
        // text so typing continues after the last character.
        findViewById<LinearLayout>(R.id.llRight).setOnClickListener {
            if (passwordVisible) {
                findViewById<ImageView>(R.id.ivRight).setImageResource(R.drawable.close_eye)
                findViewById<EditText>(R.id.etPassword).transformationMethod = PasswordTransformationMethod.getInstance()
            } else {
                findViewById<ImageView>(R.id.ivRight).setImageResource(R.drawable.open_eye)
                findViewById<EditText>(R.id.etPassword).transformationMethod = HideReturnsTransformationMethod.getInstance()
            }
            val pwd: EditText = findViewById<EditText>(R.id.etPassword)
            pwd.setSelection(pwd.text.length)
            passwordVisible = !passwordVisible
        }

        // Same toggle for the repeat field, tracked by its own flag so the two fields are shown or
        // hidden independently.
        findViewById<LinearLayout>(R.id.llRightRepeat).setOnClickListener {
            if (repeatPasswordVisible) {
                findViewById<ImageView>(R.id.ivRightRepeat).setImageResource(R.drawable.close_eye)
                findViewById<EditText>(R.id.etPasswordRepeat).transformationMethod =
                    PasswordTransformationMethod.getInstance()
            } else {
                findViewById<ImageView>(R.id.ivRightRepeat).setImageResource(R.drawable.open_eye)
                findViewById<EditText>(R.id.etPasswordRepeat).transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
            }
            val pwd: EditText = findViewById<EditText>(R.id.etPasswordRepeat)
            pwd.setSelection(pwd.text.length)
            repeatPasswordVisible = !repeatPasswordVisible
        }

        // Update the strength and length indicators whenever the password text changes
        findViewById<EditText>(R.id.etPassword).afterTextChanged { s ->
            findViewById<TextView>(R.id.tvPasswordSize).setTextColor(
                InputPasswordUtil.applyStrengthIndicator(
                    context,
                    s.toString(),
                    findViewById<ProgressBar>(R.id.pbPasswordLevel),
                    findViewById<TextView>(R.id.tvPasswordLevel)
                )
            )
            // Shows the current length, for example 10 for a ten-character password, in the colour
            // that applyStrengthIndicator returned just above.
            findViewById<TextView>(R.id.tvPasswordSize).text =
                String.format(context.getString(R.string.set_password_size), s.length)
        }
    }

    /**
     * Resolves every path through the callback: validation errors show a toast and pass null, and
     * a 32-byte key passes a new account. Any other key passes null at once and null again when
     * the error dialog's OK is pressed.
     */
    fun submitImport(importHandler: (accountToUnlock: AccountEntity?, password: String) -> Unit) {
        var strKeystore: String = findViewById<EditText>(R.id.etPrivateKey).text.toString()
        val inputAlias: String = findViewById<EditText>(R.id.etAlias).text.toString()
        val inputPassword: String = findViewById<EditText>(R.id.etPassword).text.toString()
        val inputPasswordRepeat: String = findViewById<EditText>(R.id.etPasswordRepeat).text.toString()

        // Checks run in order and only the first failure is reported: blank key, empty password or
        // repeat, fewer than 8 characters, more than 16, mismatch. For example, a 20-character
        // password that matches its repeat yields error_password_max formatted with 16.
        var errorMsg: String = if (strKeystore.isBlank())
            context.getString(R.string.error_private_key_empty)
        else when {
            inputPassword.isEmpty() || inputPasswordRepeat.isEmpty() -> resources.getString(R.string.error_empty_password)
            inputPassword.length < 8 -> resources.getString(R.string.error_password_less)
                .format(8)
            inputPassword.length > 16 -> resources.getString(R.string.error_password_max)
                .format(16)
            inputPassword != inputPasswordRepeat -> resources.getString(R.string.error_password_inconsistency)
            else -> ""
        }

        // In mode 1 an alias problem replaces any earlier error, so an empty alias plus a short
        // password reports only the alias message; with a valid alias the earlier message stands.
        if (importMode == 1) {
            errorMsg = when {
                inputAlias.isEmpty() -> resources.getString(R.string.error_empty_account_name)
                inputAlias.length > 1000 -> resources.getString(R.string.error_account_name_max)
                    .format(1000)
                else -> errorMsg
            }
        } else {
            // The entered key must match the current account's key; otherwise it is treated as invalid
            val account = MyApplication.instance.accountLiveData.value!!
            // The !! above requires a current account to be set. A mismatch blanks the key rather
            // than setting errorMsg, so it skips the toast and ends at the error dialog below.
            if (Numeric.toHexString(account.privateKey) != strKeystore) {
                strKeystore = ""
            }
        }

        // Any message ends the import here; the toast uses the application context.
        if (errorMsg.isNotBlank()) {
            Toast.makeText(MyApplication.instance.applicationContext, errorMsg, Toast.LENGTH_LONG).show()
            importHandler(null, inputPassword)
            return
        }

        if (strKeystore.isNotBlank()) {
            var isValidKey = false
            try {
                // Only exactly 32 decoded bytes are accepted, and any exception while decoding
                // leaves isValidKey false; the key is decoded again below for the account.
                if (Numeric.hexToBytes(strKeystore).size == 32) {
                    isValidKey = true
                }
            } catch (e: Exception) {
                // Malformed hex is treated as an invalid key
            }
            if (isValidKey) {
                val privateKey = Numeric.hexToBytes(strKeystore)
                // Success path: the decoded bytes become the new entity's privateKey, and the
                // handler receives it together with the password.
                val account = AccountEntity(inputAlias, "", true)
                account.privateKey = privateKey
                importHandler(account, inputPassword)
                return
            }
        }

        // Reached when the key is blank or invalid and no other error was found: the handler hears
        // of the failure before the dialog appears, and the OK listener reports null a second
        // time.
        importHandler(null, inputPassword)

        context.let {
            ResultWithIconDialog(
                it, ResultWithIconDialog.ResultWithIconDialogData(
                    R.mipmap.icon_cry_face,
                    R.string.dialog_import_private_key_error_title,
                    context.getString(R.string.dialog_import_private_key_error_content),
                    R.string.dialog_import_private_key_error_button
                )
            ).also { dlg ->
                dlg.show()
                dlg.setOkListener {
                    importHandler(null, inputPassword)
                }
            }
        }
    }
}
