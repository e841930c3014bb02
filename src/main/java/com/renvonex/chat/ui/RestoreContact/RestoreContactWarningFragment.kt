/*
 * Shows the restore warning and passes the user's confirmation to the host activity through
 * RestoreContactWarningFragmentListener. The listener is bound in onAttach and cleared in
 * onDetach, so a click after detach does nothing.
 */
package com.renvonex.chat.ui.RestoreContact

import android.content.Context
import com.renvonex.chat.R
import com.renvonex.chat.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_restore_contact_warning.*

class RestoreContactWarningFragment : BaseFragment() {

    private var listener: RestoreContactWarningFragmentListener? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_restore_contact_warning
    }

    override fun initData() {

    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun initAction() {
        btn.setOnClickListener {
            listener?.onConfirm()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the listener fails at once with a RuntimeException,
        // rather than ignoring clicks later.
        if (context is RestoreContactWarningFragmentListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement RestoreContactWarningFragmentListener")
        }
    }
}
