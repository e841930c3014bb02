package com.renvonex.chat.ui.Chat.GroupChat.GroupChatDetail.fragment

import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.renvonex.chat.MyApplication
import com.renvonex.chat.R
import com.renvonex.chat.base.BaseFragment
import com.renvonex.chat.bean.GroupUpdateNameEvent
import com.renvonex.chat.ui.Chat.GroupChat.GroupChatDetail.GroupDetailActivityImpl
import com.renvonex.chat.ui.Chat.GroupChat.GroupChatDetail.GroupDetailViewModel
import kotlinx.android.synthetic.main.fragment_update_member_nickname.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.renvonex.chat.ui.Chat.GroupChat.GroupChatDetail.sendUpdateGroupName
import kotlinx.coroutines.launch

/**
 * Edits the group's alias: validates the input, sends the change, and applies it locally only when
 * GroupUpdateNameEvent reports success.
 */
class UpdateGroupAliasFragment : BaseFragment() {

    lateinit var viewModel: GroupDetailViewModel
    lateinit var impl: GroupDetailActivityImpl

    /**
     * Holds the submitted alias until the result event arrives; it stays null if nothing was sent.
     */
    var newAlias: String? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_update_member_nickname
    }

    override fun initAction() {
        titleBar.setBackIconClick {
            impl.navigateBack()
        }
        etGroupName.afterTextChanged {
            if (it.isNotBlank()) {
                btnConfirm.isEnabled = true
                ivDelete.visibility = View.VISIBLE
            } else {
                btnConfirm.isEnabled = false
                ivDelete.visibility = View.GONE
            }
        }
        ivDelete.setOnClickListener {
            etGroupName.setText("")
        }

        etGroupName.afterTextChanged {
            if (it.isNotBlank()) {
                btnConfirm.isEnabled = true
                ivDelete.visibility = View.VISIBLE
            } else {
                btnConfirm.isEnabled = false
                ivDelete.visibility = View.GONE
            }
        }
        btnConfirm.setOnClickListener {
            showLoading()

            val alias = etGroupName.text.toString()
            when {
                alias.isEmpty() -> {
                    dismissLoading()
                    Toast.makeText(MyApplication.instance, R.string.error_empty_group_chat_name, Toast.LENGTH_LONG).show()
                }
                // The limit counts UTF-16 units from String.length, so a 33-unit name is rejected
                // and the error text is formatted with 32.
                alias.length > 32 -> {
                    dismissLoading()
                    val string = resources.getString(R.string.error_account_group_chat_max)
                    Toast.makeText(MyApplication.instance, String.format(string, 32), Toast.LENGTH_LONG).show()
                }
                else -> {
                    // An unchanged alias sends no request and just goes back.
                    if (alias != viewModel.getContact()!!.alias) {
                        newAlias = alias
                        showLoading()
                        launch { viewModel.sendUpdateGroupName(viewModel.getContact()!!, alias) }
                    } else {
                        dismissLoading()
                        impl.navigateBack()
                    }
                }
            }
        }
    }

    override fun initData() {
        viewModel = ViewModelProvider(activity!!)[GroupDetailViewModel::class.java]
        viewModel.getContact()?.let {
            etGroupName.setText(it.alias)
            etGroupName.setSelection(it.alias.length)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails at attach, so a host without the interface is caught before impl is used.
        if (context !is GroupDetailActivityImpl) {
            throw RuntimeException("$context must implement GroupDetailActivityImpl")
        }
        impl = context
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGroupUpdateName(event: GroupUpdateNameEvent) {
        dismissLoading()
        // A non-zero result is a failure: the screen stays open so the user can retry.
        if (event.message.result != 0) {
            Toast.makeText(MyApplication.instance, R.string.failed, Toast.LENGTH_LONG).show()
        } else {
            // The local contact changes only after the server reports success.
            viewModel.getContact()?.let {
                newAlias?.let { alias ->
                    it.alias = alias
                    viewModel.updateGroupContact(it)
                }
            }
            impl.navigateBack()
        }
    }
}
