/*
 * Shows the warning step and passes its button tap to the host activity as onConfirm. The host is
 * stored in onAttach and cleared in onDetach, so only taps while attached reach it.
 */
package com.renvonex.chat.ui.BackupContact

import android.content.Context
import com.renvonex.chat.R
import com.renvonex.chat.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_backup_contact_warning.*

class BackupContactWarningFragment : BaseFragment() {
    private var listener: BackupContactWarningFragmentListener? = null

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        this.listener = null
    }

    override fun getLayoutId(): Int = R.layout.fragment_backup_contact_warning

    override fun initView() {
        btn.setOnClickListener {
            // The safe call makes a tap after onDetach do nothing instead of crashing.
            this.listener?.onConfirm()
        }
    }

    override fun initData() {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BackupContactWarningFragmentListener) {
            listener = context
        } else {
            // A host that lacks the interface fails here, at attach time, rather than on the first
            // tap.
            throw RuntimeException(context.toString() + " must implement BackupContactWarningFragmentListener")
        }
    }
}
