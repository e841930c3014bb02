/*
 * Shows a main-thread dialog about a logon from another device, giving the logon time and the
 * device type. Any dialog already held by the shared LoginTimeOutManager is dismissed and
 * replaced. The new dialog's dismiss listener gets both the manager and the message.
 */
package com.renvonex.chat.im

import com.renvonex.chat.R
import com.renvonex.chat.proto.NetMessageProto
import com.renvonex.chat.ui.dialog.ToastWithoutTitleDialog
import com.renvonex.chat.util.LoginTimeOutDismissListener
import com.renvonex.chat.util.LoginTimeOutManager
import com.renvonex.chat.util.MyActivityManager
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal inline fun logonNotify(msg: NetMessageProto.NetMsg) = GlobalScope.launch(Dispatchers.Main) {
    val loginTimeOutManager = LoginTimeOutManager.instance
    val activity = MyActivityManager.instance.activityRef?.get() ?: return@launch
    val logonNotify = NetMessageProto.LogonNotify.parseFrom(msg.data)

    // 0 = iOS, 1 = Android, 2 = PC
    val device = when (logonNotify.deviceType?.ordinal) {
        0 -> "iOS"
        1 -> activity.getText(R.string.android)
        2 -> "PC"
        else -> activity.getText(R.string.other)
    }

    loginTimeOutManager.dialog?.dismiss()
    // msgTime is read as epoch milliseconds and shown as 24-hour local time, so a 9:05 pm logon
    // reads 21:05.
    loginTimeOutManager.dialog = ToastWithoutTitleDialog(activity, ToastWithoutTitleDialog.ToastWithoutDialogData(String.format(activity.getString(R.string.logon_notify), SimpleDateFormat("HH:mm").format(Calendar.getInstance().apply { timeInMillis = msg.head.msgTime }.time), device), R.string.right))
        .apply {
            setOnDismissListener(LoginTimeOutDismissListener(loginTimeOutManager, msg))
        }
    loginTimeOutManager.dialog?.show()
}
