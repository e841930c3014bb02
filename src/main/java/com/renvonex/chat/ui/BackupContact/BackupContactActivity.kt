/*
 * Runs a two-step flow inside one fragment container. It adds the warning fragment at start. When
 * the warning reports confirmation through the listener interface, it swaps in the confirm
 * fragment. The system back key and the title-bar back icon both go through navigateBack.
 */
package com.renvonex.chat.ui.BackupContact

import com.renvonex.chat.R
import com.renvonex.chat.base.BaseActivity
import com.renvonex.chat.ui.view.TitleBarShort
import kotlinx.android.synthetic.main.activity_backup_contact.*

class BackupContactActivity : BaseActivity(), BackupContactWarningFragmentListener {
    // Created on first confirm and then reused, so every later confirm shows this same instance.
    private val confirmBackupFragment by lazy { ConfirmBackupFragment() }

    override fun onConfirm() {
        supportFragmentManager.beginTransaction().replace(R.id.fragment, confirmBackupFragment).commit()
    }

    override fun onBackPressed() {
        navigateBack()
    }

    // From the confirm step, go back to the warning step; otherwise leave the screen.
    private fun navigateBack() {
        val fragment = supportFragmentManager.findFragmentById(R.id.fragment)
        if (fragment is ConfirmBackupFragment) {
            // A new warning fragment is built each time, and its onAttach registers this activity
            // as the listener again.
            supportFragmentManager.beginTransaction().replace(R.id.fragment, BackupContactWarningFragment())
                .commit()
            return
        }
        finish()
    }

    override fun getLayoutId(): Int = R.layout.activity_backup_contact

    override fun initView() {
        (titleBar as TitleBarShort).setBackIconClick {
            navigateBack()
        }
    }

    override fun initData() {
        supportFragmentManager.beginTransaction().add(R.id.fragment, BackupContactWarningFragment()).commit()
    }
}
