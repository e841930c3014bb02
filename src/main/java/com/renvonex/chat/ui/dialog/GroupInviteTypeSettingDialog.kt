/*
 * Offers three radio choices for who may invite members to a group, preselected from an integer
 * code and reported back as a GroupInviteType. Each choice calls onSelected and then dismisses;
 * the back button only dismisses.
 */
package com.renvonex.chat.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.RadioButton
import com.renvonex.chat.R
import com.renvonex.chat.ui.Chat.GroupChat.GroupChatDetail.fragment.GroupInviteType

class GroupInviteTypeSettingDialog(context: Context, val inviteType: Int, val onSelected:(GroupInviteType)->Unit) :
    Dialog(context, R.style.ProgressDialog) {



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_group_invite_type_setting)
        // Codes map 0 to everyone, 1 to invite approval and 2 to admin only; any other value
        // leaves nothing checked.
        when(inviteType){
            0->{
                findViewById<RadioButton>(R.id.rbEveryone).isChecked = true
            }
            1->{
                findViewById<RadioButton>(R.id.rbInviteApproval).isChecked = true
            }
            2->{
                findViewById<RadioButton>(R.id.rbOnlyAdmin).isChecked = true
            }
        }
        // Clicking the option that is already checked still invokes onSelected, so callers may get
        // the current value back.
        findViewById<RadioButton>(R.id.rbEveryone).setOnClickListener {
            onSelected.invoke(GroupInviteType.EVETYONE)
            dismiss()
        }
        findViewById<RadioButton>(R.id.rbInviteApproval).setOnClickListener {
            onSelected.invoke(GroupInviteType.ADMIN_APPROVAL)
            dismiss()
        }
        findViewById<RadioButton>(R.id.rbOnlyAdmin).setOnClickListener {
            onSelected.invoke(GroupInviteType.ONLY_ADMIN)
            dismiss()
        }
        findViewById<Button>(R.id.btnBack).setOnClickListener {
            dismiss()
        }
    }
}
