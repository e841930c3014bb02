/*
 * Shows a group's notice and lets the user replace it, keeping the view model's contact in step
 * with the server's answer. initData decodes the stored notice into the read-only view, or opens
 * the editor straight away when there is none. The Done button checks the length, asks for
 * confirmation, shows a loader and launches sendUpdateNotice, keeping its result in updateNotice.
 * The GroupUpdateNoticeEvent subscriber then closes the loader and, on success, writes that value
 * into the contact before navigating back. The handlers rely on impl from onAttach and on
 * viewModel from initData being set before they run.
 */
package com.renvonex.chat.ui.Chat.GroupChat.GroupChatDetail.fragment

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.lifecycle.ViewModelProvider

import com.renvonex.chat.MyApplication
import com.renvonex.chat.R
import com.renvonex.chat.base.BaseFragment
import com.renvonex.chat.bean.GroupUpdateNoticeEvent
import com.renvonex.chat.db.contact.Notice
import com.renvonex.chat.ui.Chat.GroupChat.GroupChatDetail.GroupDetailActivityImpl
import com.renvonex.chat.ui.Chat.GroupChat.GroupChatDetail.GroupDetailViewModel
import com.renvonex.chat.ui.dialog.ToastDialog
import com.renvonex.chat.util.HeadNameUtil
import com.renvonex.chat.util.Numeric
import com.renvonex.chat.util.aesDecrypt
import com.renvonex.chat.util.afterTextChanged
import com.renvonex.chat.util.toastResId
import com.renvonex.chat.util.toastText

import kotlinx.android.synthetic.main.fragment_update_group_notice.*
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import java.text.SimpleDateFormat
import com.renvonex.chat.ui.Chat.GroupChat.GroupChatDetail.sendUpdateNotice

class UpdateNoticeFragment : BaseFragment() {

    /**
     * Assigned in onAttach from the host activity; reading it before attach throws for an
     * uninitialised lateinit.
     */
    lateinit var impl: GroupDetailActivityImpl

    lateinit var viewModel: GroupDetailViewModel

    /**
     * Set by the coroutine in the Done handler and read by onGroupUpdateNotice; if it is still
     * null when the event arrives, the contact is left unchanged but the screen still closes.
     */
    var updateNotice: String? = null

    override fun getLayoutId(): Int = R.layout.fragment_update_group_notice


    override fun initAction() {

        llBack.setOnClickListener {
            impl.navigateBack()
        }

        btnDone.setOnClickListener {
            val notice = etNotice.text.toString()
            // Length counts UTF-16 chars, so 201 characters shows the error with 200 formatted in
            // and sends nothing.
            if (notice.length > 200) {
                MyApplication.toastText(resources.getString(R.string.error_group_notice_max).format(200)
                )
            } else {
                ToastDialog(
                    requireContext(), ToastDialog.ToastDialogData(
                        R.string.confirm, getString(R.string.update_group_notice_tip),
                        R.string.update_group_notice_confirm, R.string.cancel
                    )
                ).apply {
                    show()
                    setConfirmListener {
                        it.dismiss()
                        // The loader shown here is dismissed only in onGroupUpdateNotice, whatever
                        // the result.
                        showLoading2()
                        // the fragment itself is the coroutine scope
                        launch {
                            updateNotice = viewModel.sendUpdateNotice(notice)
                        }
                    }
                }
            }
        }

        tvEdit.setOnClickListener {
            it.visibility = View.GONE
            btnDone.visibility = View.VISIBLE
            tvNotice.visibility = View.GONE
            etNotice.visibility = View.VISIBLE

            // Focus and keyboard are requested only when the contact already has a notice; without
            // one the editor is just made visible.
            viewModel.getContact()?.let { contact ->
                contact.notice?.let { notice ->
                    etNotice.isFocusable = true
                    etNotice.isFocusableInTouchMode = true
                    etNotice.requestFocus()
                    val inputMethodManager: InputMethodManager = activity!!.getSystemService(
                        Context.INPUT_METHOD_SERVICE
                    ) as InputMethodManager
                    inputMethodManager.showSoftInput(etNotice, 0)
                    // Cursor goes after the text that initData preloaded into etNotice.
                    etNotice.setSelection(etNotice.text.length)
                }
            }

        }

        etNotice.afterTextChanged {
            // Done is disabled whenever the box is empty.
            btnDone.isEnabled = it.isNotEmpty()
        }
    }

    override fun initData() {
        // Scoped to the activity, so this fragment shares one GroupDetailViewModel instance with
        // the host and other fragments of it.
        viewModel = ViewModelProvider(activity!!).get(GroupDetailViewModel::class.java)
        val contact = viewModel.getContact()
        if (contact != null) {
            // A notice whose text is empty takes the same path as no notice.
            if (contact.notice != null && contact.notice!!.notice.isNotEmpty()) {
                // the notice is stored hex encoded and encrypted with the group key
                val notifyMsg = String(
                    aesDecrypt(
                        contact.encryptedGroupPrivateKey!!,
                        Numeric.hexStringToByteArray(contact.notice!!.notice)
                    ), Charsets.UTF_8
                )
                etNotice.visibility = View.GONE
                tvNotice.visibility = View.VISIBLE
                tvNotice.text = notifyMsg
                // Preloads the editor so editing starts from the current text.
                etNotice.setText(notifyMsg)
                tvHead.text = HeadNameUtil.abbreviateName(contact.alias)
                tvAlias.text = contact.alias
                tvTime.text =
                    SimpleDateFormat("yyyy-MM-dd HH:mm").format(contact.notice!!.createTime.time)
                viewModel.findSelfMember()?.let {
                    // The edit link appears only when the user's own member record has type 0.
                    if(it.type == 0){
                        tvEdit.visibility = View.VISIBLE
                    }
                }
            } else {
                // No notice yet: the creator row is hidden and the editor with Done is shown at
                // once.
                clCreator.visibility = View.GONE
                etNotice.visibility = View.VISIBLE
                tvNotice.visibility = View.GONE
                btnDone.visibility = View.VISIBLE

                tvEdit.visibility = View.GONE
            }
        }
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is GroupDetailActivityImpl) {
            impl = context
        } else {
            // A host that does not implement GroupDetailActivityImpl fails fast here.
            throw RuntimeException("$context must implement GroupDetailActivityImpl")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGroupUpdateNotice(updateNoticeEvent: GroupUpdateNoticeEvent) {
        dismissLoading()
        // Any non-zero result counts as failure: a toast is shown and the screen stays open.
        if (updateNoticeEvent.message.result != 0) {
            MyApplication.toastResId(R.string.failed)
        } else {
            viewModel.getContact()?.let {
                updateNotice?.let { notice ->
                    it.modifiedTime = updateNoticeEvent.modifiedTime
                    // Drops a leading "0x" from the account key, e.g. "0xab12" becomes "ab12",
                    // while "ab12" is kept as is.
                    val userId = MyApplication.instance.accountLiveData.value!!.publicKey!!.let {key ->
                        if(key.length > 1 && key[0] == '0' && key[1] == 'x') key.substring(2)
                        else key
                    }
                    // The new Notice carries the returned value and the event's modifiedTime,
                    // which also sets the contact's modifiedTime.
                    it.notice = Notice(
                        userId,
                        notice,
                        updateNoticeEvent.modifiedTime
                    )
                    viewModel.updateGroupContact(it)
                }
            }
            // Runs on every success, even when the contact or updateNotice is null.
            impl.navigateBack()
        }
    }

}
