/*
 * Collects a name for a new group chat and, once it is valid, passes it to AddGroupMembersActivity
 * as the GROUP_NAME extra. The text watcher keeps confirm disabled while the name is blank. The
 * confirm handler repeats the emptiness check and enforces a 32-character limit before moving on.
 */
package com.renvonex.chat.ui.NewGroupChat

import android.content.Intent
import android.view.View
import com.renvonex.chat.MyApplication
import com.renvonex.chat.R
import com.renvonex.chat.base.BaseActivity
import com.renvonex.chat.ui.Chat.GroupChat.AddGroupMembersActivity
import kotlinx.android.synthetic.main.activity_create_new_group_chat.*
import com.renvonex.chat.util.toastResId
import com.renvonex.chat.util.toastText
import com.renvonex.chat.util.afterTextChanged

class CreateNewGroupChatActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_create_new_group_chat
    }

    override fun initView() {
        // Enable confirm and show the clear icon only while the group name is not blank
        etGroupName.afterTextChanged {
            if (it.isNotBlank()) {
                btnConfirm.isEnabled = true
                ivDelete.visibility = View.VISIBLE
            } else {
                btnConfirm.isEnabled = false
                ivDelete.visibility = View.GONE
            }
        }

        // Clearing the text fires the watcher above, which disables confirm and hides this icon
        // again.
        ivDelete.setOnClickListener {
            etGroupName.setText("")
        }

        // 进入到选择好友参与群聊
        btnConfirm.setOnClickListener {
            // Every branch below dismisses the loading shown here, so each path must keep its
            // dismissLoading call.
            showLoading2()
            val groupName = etGroupName.text.toString()
            if (groupName.isEmpty()) {
                dismissLoading()
                MyApplication.toastResId(R.string.error_empty_group_chat_name, 1)
            } else if (groupName.length > 32) {
                dismissLoading()
                MyApplication.toastText(
                    String.format(
                        resources.getString(R.string.error_account_group_chat_max),
                        32
                    ),
                    1
                )
            } else {
                dismissLoading()
                startActivity(
                    Intent(this, AddGroupMembersActivity::class.java).putExtra(
                        "GROUP_NAME",
                        groupName
                    )
                )
                // Finishing removes this screen from the back stack, so going back from member
                // selection skips the name step.
                finish()
            }
        }
    }
}
