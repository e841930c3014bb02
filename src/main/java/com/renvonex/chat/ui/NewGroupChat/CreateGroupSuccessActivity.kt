/*
 * Shows the group-created screen. Its backup button opens BackupContactActivity and finishes this
 * screen, so pressing Back from backup does not return here.
 */
package com.renvonex.chat.ui.NewGroupChat

import android.content.Intent
import com.renvonex.chat.R
import com.renvonex.chat.base.BaseActivity
import com.renvonex.chat.ui.BackupContact.BackupContactActivity
import kotlinx.android.synthetic.main.activity_create_group_success.*

class CreateGroupSuccessActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_create_group_success
    }

    override fun initView() {
        btnBackup.setOnClickListener {
            startActivity(Intent(this, BackupContactActivity::class.java))
            this.finish()
        }
    }
}
