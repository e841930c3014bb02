/*
 * Adds two confirmed destructive actions to the group detail screen: deleting and leaving the
 * group, and deleting its message history. Each click opens a confirmation dialog. On confirm, a
 * loading indicator is shown, the view-model call runs in a coroutine, and then, on the main
 * thread, loading is hidden and the activity finishes with RESULT_OK and a flag for the caller.
 * During data setup the leave option may also be hidden, depending on the current member.
 */
package com.renvonex.chat.ui.Chat.GroupChat.GroupChatDetail.fragment

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.renvonex.chat.R
import com.renvonex.chat.ui.dialog.ToastWithoutTitleDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.renvonex.chat.ui.Chat.GroupChat.GroupChatDetail.deleteAndLeaveGroup

class GroupDetailFragment: BaseGroupDetailFragment() {
    override fun initAction() {
        super.initAction()
        // view!! throws if this runs before the fragment's view exists; the listeners are attached
        // after the base class setup.
        view!!.findViewById<ConstraintLayout>(R.id.clDeleteAndLeave).setOnClickListener {
            val dialog = ToastWithoutTitleDialog(requireContext(), ToastWithoutTitleDialog.ToastWithoutDialogData(getString(R.string.delete_and_leave_group_dialog_content), R.string.confirm, R.string.cancel))
            dialog.show()
            dialog.setConfirmListener {
                showLoading2()
                it.dismiss()
                launch {
                    //delete and leave
                    viewModel.deleteAndLeaveGroup()
                    // Switching to Main after the suspend call means the UI and the activity are
                    // touched only after the deletion has returned.
                    withContext(Dispatchers.Main){
                        dismissLoading()
                        val intent = Intent().apply {
                            // Both actions put this same key in the result intent, so the calling
                            // screen gets an identical result from either one.
                            putExtra("BUNDLE_CHAT_DETAIL_CLEAR_MESSAGES", true)
                        }
                        activity!!.setResult(Activity.RESULT_OK, intent)
                        activity!!.finish()
                    }
                }
            }
        }
        view!!.findViewById<TextView>(R.id.tvDeleteMessages).setOnClickListener {
            val dialog = ToastWithoutTitleDialog(requireContext(), ToastWithoutTitleDialog.ToastWithoutDialogData(getString(R.string.delete_group_messages_dialog_content), R.string.confirm, R.string.cancel))
            dialog.show()
            dialog.setConfirmListener {
                showLoading2()
                it.dismiss()
                launch {
                    // Only the history is removed here, and the member stays in the group, yet the
                    // screen finishes the same way as after leaving.
                    viewModel.deleteHistory()
                    withContext(Dispatchers.Main){
                        dismissLoading()
                        val intent = Intent().apply {
                            putExtra("BUNDLE_CHAT_DETAIL_CLEAR_MESSAGES", true)
                        }
                        activity!!.setResult(Activity.RESULT_OK, intent)
                        activity!!.finish()
                    }
                }
            }
        }
    }

    override fun initData() {
        super.initData()
        // If no self member is found, the leave option stays visible.
        val self = viewModel.findSelfMember()
        if (self != null){
            // type 0: the leave option is hidden for this member
            if (self.type == 0){
                view!!.findViewById<ConstraintLayout>(R.id.clDeleteAndLeave).visibility = View.GONE
            }
        }
    }
}
