/*
 * Warns about changing the password, and its button opens ChangePasswordActivity and closes the
 * warning.
 */
package com.renvonex.chat.ui.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import com.renvonex.chat.R
import com.renvonex.chat.ui.ChangePasswordActivity
import kotlinx.android.synthetic.main.dialog_change_password_warning.*

class ChangePasswordWarningDialog(context: Context) : Dialog(context, R.style.ProgressDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.dialog_change_password_warning)

        btnConfirm.setOnClickListener {
            context.startActivity(Intent(context, ChangePasswordActivity::class.java))
            dismiss()
        }
    }

    override fun show() {
        // Window attributes are set before super.show, so the dialog appears anchored to the
        // bottom with a y offset of 50 pixels.
        val lp = window?.attributes
        lp?.y = 50
        window?.attributes = lp
        window?.setGravity(Gravity.BOTTOM)
        super.show()
    }

}
