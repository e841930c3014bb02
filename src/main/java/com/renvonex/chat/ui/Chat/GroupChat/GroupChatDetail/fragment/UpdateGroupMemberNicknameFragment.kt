/*
 * Lets the user change their own nickname inside a group. The field is prefilled from the member
 * returned by findSelfMember. Done validates the entry, sends it when it differs and remembers it
 * in newAlias. The reply arrives as a GroupUpdateNickName event on the main thread; on success the
 * self member is updated with the new alias and the event's modifiedTime, then the host activity
 * navigates back.
 */
package com.renvonex.chat.ui.Chat.GroupChat.GroupChatDetail.fragment

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.renvonex.chat.MyApplication
import com.renvonex.chat.R
import com.renvonex.chat.base.BaseFragment
import com.renvonex.chat.bean.GroupUpdateNickName
import com.renvonex.chat.ui.Chat.GroupChat.GroupChatDetail.GroupDetailActivityImpl
import com.renvonex.chat.ui.Chat.GroupChat.GroupChatDetail.GroupDetailViewModel
import kotlinx.android.synthetic.main.activity_change_my_group_alias.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.renvonex.chat.ui.Chat.GroupChat.GroupChatDetail.sendUpdateMemberNickname
import com.renvonex.chat.ui.Chat.GroupChat.GroupChatDetail.updateMemberAlias
import kotlinx.coroutines.launch

class UpdateGroupMemberNicknameFragment : BaseFragment() {

    lateinit var viewModel: GroupDetailViewModel
    lateinit var impl: GroupDetailActivityImpl

    /**
     * Holds the nickname from the last sent request, so the success handler knows what to store
     * locally.
     */
    var newAlias: String? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_change_my_group_alias
    }

    override fun initAction() {
        llBack.setOnClickListener {
            impl.navigateBack()
        }
        ivDelete.setOnClickListener {
            etAlias.setText("")
        }
        // Loading is shown only when a request is really sent, so the validation branches have no
        // indicator to dismiss.
        btnDone.setOnClickListener {
            val alias = etAlias.text.toString()
            when {
                alias.isEmpty() -> {
                    val string = resources.getString(R.string.error_empty_group_member_alias)
                    Toast.makeText(MyApplication.instance, string, Toast.LENGTH_LONG).show()
                }
                // 32 characters pass and 33 are rejected; 32 also fills the message's format
                // placeholder.
                alias.length > 32 -> {
                    val string = resources.getString(R.string.error_group_member_alias_max)
                    Toast.makeText(MyApplication.instance, String.format(string, 32), Toast.LENGTH_LONG).show()
                }
                else -> {
                    // If no self member is found, the click does nothing: no request and no
                    // navigation.
                    viewModel.findSelfMember()?.let {
                        if (it.alias != alias) {
                            newAlias = alias
                            showLoading()
                            // The request is built from the group contact plus the new nickname;
                            // the answer is handled in onGroupUpdateNickName.
                            launch { viewModel.sendUpdateMemberNickname(viewModel.getContact()!!, alias) }
                        } else {
                            impl.navigateBack()
                        }
                    }
                }
            }
        }
    }

    override fun initData() {
        viewModel = ViewModelProvider(activity!!)[GroupDetailViewModel::class.java]
        viewModel.findSelfMember()?.let {
            etAlias.setText(it.alias)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails at attach time, so impl is set before any handler calls navigateBack.
        if (context !is GroupDetailActivityImpl) {
            throw RuntimeException("$context must implement GroupDetailActivityImpl")
        }
        impl = context
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGroupUpdateNickName(event: GroupUpdateNickName) {
        dismissLoading()
        // A result of 0 means success; any other value shows a failure toast and leaves the screen
        // open.
        if (event.message.result != 0) {
            Toast.makeText(MyApplication.instance, R.string.failed, Toast.LENGTH_LONG).show()
        } else {
            // The local update is launched without waiting, so navigateBack below runs before it
            // finishes; it stores the server-supplied modifiedTime with the alias.
            newAlias?.let { alias ->
                viewModel.findSelfMember()?.let { self -> launch { viewModel.updateMemberAlias(self, alias, event.modifiedTime) } }
            }
            impl.navigateBack()
        }
    }
}
