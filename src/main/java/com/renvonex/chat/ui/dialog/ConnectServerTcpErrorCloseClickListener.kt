/*
 * Click listener that dismisses the connect dialog before invoking the callback.
 */
package com.renvonex.chat.ui.dialog

import android.view.View

class ConnectServerTcpErrorCloseClickListener(val dialog: ConnectServerDialog, val callback: () -> Unit) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        callback.invoke()
    }
}
