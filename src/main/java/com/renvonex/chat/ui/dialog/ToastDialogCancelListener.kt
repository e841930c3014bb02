package com.renvonex.chat.ui.dialog

import android.view.View

class ToastDialogCancelListener: View.OnClickListener {
    /**
     * Every click throws a NullPointerException to the caller.
     */
    override fun onClick(view: View?) {
        throw NullPointerException()
    }
}
