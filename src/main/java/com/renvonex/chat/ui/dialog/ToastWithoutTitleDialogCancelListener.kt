/*
 * Turns a view click into a call of the stored listener with the stored ToastWithoutTitleDialog;
 * the clicked view is ignored.
 */
package com.renvonex.chat.ui.dialog

import android.view.View

class ToastWithoutTitleDialogCancelListener(val dialog: ToastWithoutTitleDialog,
                                            val listener: ((ToastWithoutTitleDialog)) -> Unit)
    : View.OnClickListener {

    override fun onClick(view: View?) {
        listener(dialog)
    }
}
