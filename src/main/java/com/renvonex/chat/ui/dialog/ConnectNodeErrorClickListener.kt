/*
 * Click listener that dismisses the connect dialog first, then runs the callback.
 */
package com.renvonex.chat.ui.dialog

import android.view.View

class ConnectNodeErrorClickListener(val dialog: ConnectServerDialog, val callback: () -> Unit) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        callback.invoke()
    }

}
