/*
 * Lets a group member change who may add members and dissolve the group. Each change is sent as a
 * message through IMSClientBootstrap, and the reply arrives later as an EventBus event. The id
 * returned by each send is kept in pendingRequestId, and the handlers compare it with the event's
 * hash, so they only react to this fragment's latest request. viewModel is set in initData and is
 * read again by the click handlers. onAttach requires the host activity to implement
 * GroupDetailActivityImpl, which supplies navigateBack.
 */
package com.renvonex.chat.ui.Chat.GroupChat.GroupChatDetail.fragment

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import com.renvonex.chat.MyApplication
import com.renvonex.chat.R
import com.renvonex.chat.base.BaseFragment
import com.renvonex.chat.bean.GroupDismissEvent
import com.renvonex.chat.bean.GroupUpdateInviteTypeEvent
import com.renvonex.chat.im.IMSClientBootstrap
import com.renvonex.chat.proto.GroupMsgProto
import com.renvonex.chat.ui.Chat.GroupChat.GroupChatDetail.GroupDetailActivityImpl
import com.renvonex.chat.ui.Chat.GroupChat.GroupChatDetail.GroupDetailViewModel
import com.renvonex.chat.ui.dialog.GroupInviteTypeSettingDialog
import com.renvonex.chat.ui.dialog.ToastWithoutTitleDialog
import com.renvonex.chat.util.Numeric
import kotlinx.android.synthetic.main.activity_manage_group.*
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.renvonex.chat.util.toastResId

class ManageGroupFragment : BaseFragment() {
    private lateinit var viewModel: GroupDetailViewModel

    private lateinit var impl: GroupDetailActivityImpl
    /**
     * Only one request is tracked at a time. A newer send overwrites this id, so a late reply to
     * an earlier request no longer matches.
     */
    private var pendingRequestId = ""

    /**
     * Lazy, so requireContext runs only on the first dissolve click, when the fragment is
     * attached. The same dialog instance is reused and is dismissed on success.
     */
    private val dissolveDialog by lazy {
        ToastWithoutTitleDialog(
            requireContext(),
            ToastWithoutTitleDialog.ToastWithoutDialogData(
                getString(R.string.dissolve_group_dialog_hint),
                R.string.confirm,
                R.string.cancel
            )
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_manage_group
    }

    override fun initAction() {
        settingJoinGroup.setOnClickListener {
            viewModel.getContact()?.let {
                // The dialog opens with the contact's current invite type, given as its ordinal.
                // The callback receives the chosen GroupInviteType.
                GroupInviteTypeSettingDialog(requireContext(), it.groupInviteType) { groupInviteType ->
                    showLoading()

                    // The label is updated before the server answers. If the reply reports
                    // failure, onGroupUpdateInviteTypeEvent restores it through initData.
                    when (groupInviteType) {
                        GroupInviteType.EVETYONE -> {
                            settingJoinGroup
                                .setRightToText(getString(R.string.everyone_can_add_members))
                        }

                        GroupInviteType.ADMIN_APPROVAL -> {
                            settingJoinGroup
                                .setRightToText(getString(R.string.invitations_need_approval))
                        }

                        GroupInviteType.ONLY_ADMIN -> {
                            settingJoinGroup
                                .setRightToText(getString(R.string.only_admin_can_add_members))
                        }
                    }

                    launch {
                        // The invite type is sent as the enum's ordinal. initData maps the
                        // contact's stored value back with the same ordinals, so reordering
                        // GroupInviteType entries changes the meaning on both paths.
                        pendingRequestId = IMSClientBootstrap.instance.sendMessage(
                            Numeric.hexToBytes(MyApplication.instance.accountLiveData.value!!.publicKey),
                            Numeric.hexToBytes((viewModel.getContact() ?: throw NullPointerException()).publicKey),
                            "renvonex.GroupUpdateInviteType",
                            GroupMsgProto.GroupUpdateInviteType.newBuilder().setInviteType(groupInviteType.ordinal)
                                .build().toByteString()
                        )
                    }
                }.show()
            }
        }

        titleBar.setBackIconClick {
            impl.navigateBack()
        }

        tvDissolve.setOnClickListener {
            (activity ?: throw  NullPointerException()).runOnUiThread {
                dissolveDialog.show()
                // Nothing is sent until the user confirms.
                dissolveDialog.setConfirmListener {
                    showLoading()
                    viewModel.getContact()?.let() {
                        launch {
                            pendingRequestId = IMSClientBootstrap.instance.sendMessage(
                                Numeric.hexToBytes(MyApplication.instance.accountLiveData.value!!.publicKey),
                                Numeric.hexToBytes(it.publicKey),
                                "renvonex.GroupDismiss",
                                GroupMsgProto.GroupDismiss.newBuilder().build().toByteString()
                            )
                        }
                    }
                }
            }
        }
    }

    override fun initData() {
        // The ViewModel is scoped to the activity, so this fragment reads the same contact as the
        // rest of the group detail screen.
        viewModel = ViewModelProvider(activity ?: throw NullPointerException())[GroupDetailViewModel::class.java]
        viewModel.getContact()?.let {
            // The when has no else branch. A value matching no ordinal leaves the label as it was.
            when (it.groupInviteType) {
                GroupInviteType.EVETYONE.ordinal -> settingJoinGroup
                    .setRightToText(getString(R.string.everyone_can_add_members))
                GroupInviteType.ADMIN_APPROVAL.ordinal -> settingJoinGroup
                    .setRightToText(getString(R.string.invitations_need_approval))
                GroupInviteType.ONLY_ADMIN.ordinal -> settingJoinGroup
                    .setRightToText(getString(R.string.only_admin_can_add_members))
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGroupDismissEvent(event: GroupDismissEvent) {
        // A nonzero result counts as failure. The loading indicator is hidden either way, and only
        // success leaves the screen.
        if (pendingRequestId == event.hash) {
            dismissLoading()
            when {
                event.message.result != 0 -> {
                    MyApplication.toastResId(R.string.failed,
                        1
                    )
                }

                else -> {
                    dissolveDialog.dismiss()
                    impl.navigateBack()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGroupUpdateInviteTypeEvent(event: GroupUpdateInviteTypeEvent) {
        // The loading indicator is hidden before the id check, so any invite-type event clears it,
        // including one for another request.
        dismissLoading()
        if (pendingRequestId == event.hash) {
            if (event.message.result != 0) {
                // Re-reads the contact's groupInviteType to replace the label shown optimistically
                // in initAction.
                initData()
                MyApplication.toastResId(R.string.failed,
                    1
                )
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Failing here at attach time means impl is set before initAction's back button or a
        // dismiss reply can use it.
        if (context is GroupDetailActivityImpl) {
            impl = context
        } else {
            throw RuntimeException("$context must implement GroupDetailActivityImpl")
        }
    }
}
