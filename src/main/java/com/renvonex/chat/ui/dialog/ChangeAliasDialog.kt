/*
 * Asks for a new alias in a text field and checks that it has 1 to 1000 characters. Invalid input
 * shows a toast and keeps the dialog open. Valid input is passed to confirmAction together with
 * this dialog, and the dialog does not dismiss itself on OK, so the caller decides when to close
 * it. The keyboard is opened for the field shortly after creation.
 */
package com.renvonex.chat.ui.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import com.renvonex.chat.MyApplication
import com.renvonex.chat.R
import kotlinx.android.synthetic.main.dialog_change_alias.*

class ChangeAliasDialog(
    context: Context,
    val confirmAction: (name: String, dialog: DialogInterface) -> Unit
) :
    Dialog(context, R.style.ProgressDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_change_alias)
        et.hint = String.format(context.getString(R.string.dialog_change_alias_hint), 1000)

        btnCancel.setOnClickListener {
            dismiss()
        }

        btnOk.setOnClickListener {
            val nickname = et.text.toString()

            // Yields an error message, or an empty string when the name is valid. Example: 1001
            // characters gives the formatted maximum-length error.
            val error = when {
                nickname.length == 0 ->
                    context.resources.getString(R.string.error_empty_account_name)
                nickname.length > 1000 ->
                    context.resources.getString(R.string.error_account_name_max).format(1000)
                else -> ""
            }

            if (error != "") {
                Toast.makeText(MyApplication.instance, error, Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }

            confirmAction(nickname, this)
        }

        // Posted through btnOk with a 200 ms delay, so the focus and keyboard requests run after
        // onCreate has returned.
        btnOk.postDelayed({
            et.isFocusable = true
            et.isFocusableInTouchMode = true
            et.requestFocus()
            val inputManager: InputMethodManager =
                context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.showSoftInput(et, 0)
        }, 200)
    }
}
