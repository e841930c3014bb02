/*
 * Click listener that hands its dialog to a callback without dismissing it.
 */
package com.renvonex.chat.ui.dialog

import android.view.View

class ConfirmDialogOkClickListener(val dialog: ConfirmDialog, val callback: (ConfirmDialog) -> Unit) : View.OnClickListener {
    override fun onClick(v: View?) {
        callback.invoke(dialog)
    }
}
