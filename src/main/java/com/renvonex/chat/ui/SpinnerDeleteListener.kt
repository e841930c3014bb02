/*
 * A dialog callback that dismisses the ToastDialog and deletes the account at the captured
 * position in the adapter's LoginActivity. It hands that account to SpinnerItemClickAction, which
 * runs in the activity's scope.
 */
package com.renvonex.chat.ui

import android.content.DialogInterface
import com.renvonex.chat.R
import com.renvonex.chat.ui.dialog.ToastDialog

class SpinnerDeleteListener(
    private val outerListener: LoginActivity.AccountNameSpinnerAdapter,
    private val position: Int,
    private val dialog: ToastDialog
) : (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) {
        dialog.dismiss()
        val loginActivity = outerListener.activity
        // The position is fixed when the listener is built, so it indexes whatever accounts holds
        // when the dialog fires.
        val entity = loginActivity.accounts[position]
        SpinnerItemClickAction(loginActivity.activity, entity, loginActivity.findViewById(R.id.nameSpinner))
            .run(loginActivity)
    }
}
