/*
 * Turns a view click into a call of the stored listener with the stored UpdateAPKDialog.
 */
package com.renvonex.chat.ui.dialog

import android.view.View

class UpdateAPKDialogCancelListener(val dialog: UpdateAPKDialog, val listener: ((UpdateAPKDialog)) -> Unit):View.OnClickListener {
    override fun onClick(view: View?) {
        listener(dialog)
    }
}
