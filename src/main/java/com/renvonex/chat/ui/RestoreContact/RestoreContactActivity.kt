/*
 * Runs a two-step restore flow inside the R.id.fragment container, starting with a warning
 * fragment added in initData. Confirming on the warning fragment calls onConfirm, which swaps in
 * ConfirmRestoreFragment. The title bar's back icon and the system back key both go through
 * goBack. Transactions are never added to the back stack, so goBack steps back by hand.
 */
package com.renvonex.chat.ui.RestoreContact

import com.renvonex.chat.R
import com.renvonex.chat.base.BaseActivity
import kotlinx.android.synthetic.main.activity_restore.*

class RestoreContactActivity : BaseActivity(), RestoreContactWarningFragmentListener {

    override fun getLayoutId(): Int {
        return R.layout.activity_restore
    }

    override fun initView() {
        titleBar.setBackIconClick {
            goBack()
        }
    }

    override fun initData() {
        supportFragmentManager
            .beginTransaction()
            .add(R.id.fragment, RestoreContactWarningFragment())
            .commit()
    }

    private fun goBack() {
        // From the confirm step, back returns to a new warning fragment. From any other fragment
        // it closes the activity.
        if (supportFragmentManager.findFragmentById(R.id.fragment) is ConfirmRestoreFragment) {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.fragment, RestoreContactWarningFragment())
                .commit()
        } else {
            finish()
        }
    }

    override fun onConfirm() {
        supportFragmentManager
            .beginTransaction()
            // A new one each time, like the warning fragment: a replaced fragment has cancelled its
            // coroutine scope, so it could not run the restore again.
            .replace(R.id.fragment, ConfirmRestoreFragment())
            .commit()
    }

    override fun onBackPressed() {
        goBack()
    }
}
