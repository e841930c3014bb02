/*
 * Click listener that only dismisses the connect dialog and takes no callback.
 */
package com.renvonex.chat.ui.dialog

import android.view.View

class ConnectServerTcpSuccessClickListener(val dialog: ConnectServerDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
