/*
 * When any dialog it is attached to is dismissed, sets the given LoginTimeOutManager's dialog to
 * null, whichever dialog that was.
 */
package com.renvonex.chat.util

import android.content.DialogInterface
import com.renvonex.chat.proto.NetMessageProto

class LoginTimeOutDismissListener(private val manager: LoginTimeOutManager, msg: NetMessageProto.NetMsg) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
        dialog.apply {
            manager.dialog = null
        }

    }
}
