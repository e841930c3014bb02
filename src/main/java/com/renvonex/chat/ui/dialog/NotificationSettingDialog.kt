/*
 * Offers two radio choices for notifications, preselected from notificationType and reported with
 * the same integer codes, 1 for receive and 2 for mute. Each choice reports its code and then
 * dismisses; the back button dismisses without reporting.
 */
package com.renvonex.chat.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.RadioButton
import com.renvonex.chat.R

class NotificationSettingDialog(context: Context, val notificationType: Int,val onSelected:(Int)->Unit) :
    Dialog(context, R.style.ProgressDialog) {

    companion object{

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_notification_setting)
        // Any code other than 1 or 2 leaves both buttons unchecked.
        when(notificationType){
            1 ->{
                findViewById<RadioButton>(R.id.rbReceiveNotification).isChecked = true
            }
            2 ->{
                findViewById<RadioButton>(R.id.rbMuteNotification).isChecked = true
            }
        }
        // Reporting happens before dismiss, so the callback runs while the dialog is still
        // showing.
        findViewById<RadioButton>(R.id.rbReceiveNotification).setOnClickListener {
            onSelected.invoke(1)
            dismiss()
        }
        findViewById<RadioButton>(R.id.rbMuteNotification).setOnClickListener {
            onSelected.invoke(2)
            dismiss()
        }
        findViewById<Button>(R.id.btnBack).setOnClickListener {
            dismiss()
        }
    }
}
