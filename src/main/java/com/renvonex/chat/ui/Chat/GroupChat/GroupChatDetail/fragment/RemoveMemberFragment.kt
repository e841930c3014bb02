/*
 * Lets the user pick members of a group and remove them, then reports the result of that request.
 * Its view model is scoped to the hosting activity, which must implement GroupDetailActivityImpl,
 * so it reads the same members and group contact as the other screens of that activity.
 * SelectMembersView drives the flow by calling back into loadContacts, onDone and finish. After
 * the user confirms, the selected public keys are sent in a GroupKickReq, and the reply arrives on
 * the main thread as a GroupKickRspEvent that is matched to this group before a dialog shows the
 * outcome.
 */
package com.renvonex.chat.ui.Chat.GroupChat.GroupChatDetail.fragment

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import com.google.protobuf.ByteString
import com.renvonex.chat.MyApplication
import com.renvonex.chat.R
import com.renvonex.chat.base.BaseFragment
import com.renvonex.chat.bean.GroupKickRspEvent
import com.renvonex.chat.db.contact.ContactInChatImpl
import com.renvonex.chat.im.IMSClientBootstrap
import com.renvonex.chat.proto.GroupMsgProto
import com.renvonex.chat.ui.Chat.GroupChat.GroupChatDetail.GroupDetailActivityImpl
import com.renvonex.chat.ui.Chat.GroupChat.GroupChatDetail.GroupDetailViewModel
import com.renvonex.chat.ui.Chat.GroupChat.SelectMembers.SelectMembersView
import com.renvonex.chat.ui.dialog.ContactBackupDialog
import com.renvonex.chat.ui.dialog.ToastWithoutTitleDialog
import com.renvonex.chat.util.Numeric
import kotlinx.android.synthetic.main.fragment_add_group_member.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RemoveMemberFragment() : BaseFragment(), SelectMembersView.SelectMembersImpl{
    override fun getLayoutId(): Int {
        return R.layout.fragment_add_group_member
    }

    override fun getCoroutineScope(): CoroutineScope {
        // The fragment itself is returned as the scope, so the coroutine launched in onDone is
        // tied to it.
        return this
    }

    override fun initData() {
        // Activity-scoped, so members and the group contact are shared with the activity;
        // activity!! throws if the fragment is not attached.
        viewModel = ViewModelProvider(activity!!)[GroupDetailViewModel::class.java]

        showLoading2()
        selectMembersView.initView(this)
    }

    lateinit var viewModel : GroupDetailViewModel

    lateinit var activityImpl : GroupDetailActivityImpl

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Fails right away on a host that cannot navigate back or show the detail fragment,
        // instead of failing later in a callback.
        if (context is GroupDetailActivityImpl) {
            activityImpl = context
        } else {
            throw RuntimeException("$context must implement GroupDetailActivityImpl")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // All group members except the owner (type 0)
    override suspend fun loadContacts(): List<ContactInChatImpl> {
        // A null member list yields an empty list. Only the first member with type 0 is dropped,
        // so for types [0, 1, 1] two members are offered.
        var members = viewModel.getMembers()?.toMutableList()

        members?.let{
            val member = members.firstOrNull{
                it.type == 0
            }

            member?.let{
                members.remove(member)
            }

            return members
        }

        return listOf()
    }

    /**
     * Always returns an empty list, whatever members are passed.
     */
    override suspend fun resolveIds(members: List<ContactInChatImpl>): List<Int> {
        return listOf()
    }

    override fun onDone() {
        // The number of selected items fills the confirmation text, e.g. 3 when three rows are
        // checked.
        val content = String.format(
            getString(R.string.remove_group_members_hint_dialog_content),
            selectMembersView.adapter.selectedItems.size
        )

        val dialog = ToastWithoutTitleDialog(
            requireContext(),
            ToastWithoutTitleDialog.ToastWithoutDialogData(
                content,
                R.string.confirm,
                R.string.cancel
            )
        )
        dialog.show()
        dialog.setConfirmListener{
            it.dismiss()
            showLoading2()

            val bodyBuilder = GroupMsgProto.GroupKickReq.newBuilder()

            for(member in selectMembersView.selectedContacts){
                // Each selected member's hex public key becomes raw bytes in the kick request.
                bodyBuilder.addKickPubKeys(ByteString.copyFrom(Numeric.hexToBytes(member.publicKey)))
            }

            val bodyReq = bodyBuilder.build()

            // With nothing selected no request is sent; the loading indicator is dismissed and the
            // screen goes back.
            if (bodyReq.kickPubKeysCount > 0) {
                launch {
                    val wsClient = IMSClientBootstrap.instance
                    // Throws if no account is loaded. The request goes from the account's key to
                    // the group contact's key.
                    val fromAccount = MyApplication.instance.accountLiveData.value!!
                    wsClient.sendMessage(
                        Numeric.hexToBytes(fromAccount.publicKey),
                        Numeric.hexToBytes(viewModel.getContact()!!.publicKey),
                        "renvonex.GroupKickReq",
                        bodyReq.toByteString()
                    )

                }
            } else {
                dismissLoading()
                activityImpl.navigateBack()
            }
        }
    }

    override fun finish() {
        activityImpl.navigateBack()
    }


    //收到群主踢人回执的消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGroupKickRspEvent(event: GroupKickRspEvent) {
        var publicKey = viewModel.getContact()!!.publicKey
        // Strips a leading "0x", so a stored key such as 0xab12 is compared as ab12 with the hex
        // of the reply's destination key.
        if (publicKey.length > 1 && publicKey[0] == '0' && publicKey[1] == 'x') {
            publicKey = publicKey.substring(2)
        }

        if (
            publicKey == Numeric.toHexString(
                event.netMsg.head.toPubKey.toByteArray()
            )
        ) {
            val netMsgBody = GroupMsgProto.GroupKickRsp.parseFrom(event.netMsg.data)
            dismissLoading()
            // A kickCode below the number of kick results shows the failure dialog. With kickCode
            // 1 and 3 results, the hint gets 1 and 2.
            if (event.kickCode < netMsgBody.kickResultCount) {
                val hint = resources.getString(
                    R.string.remove_group_members_failed,
                    event.kickCode,
                    netMsgBody.kickResultList.size - event.kickCode
                )

                val backupDialog = ContactBackupDialog(
                    requireContext(),
                    R.mipmap.icon_cry_face,
                    String.format(hint),
                    R.string.back,
                    {
                        it.dismiss()
                    }
                )
                backupDialog.show()
            } else {
                // On success, closing the dialog returns to the group detail fragment.
                val backupDialog = ContactBackupDialog(
                    requireContext(),
                    R.mipmap.icon_smile_face,
                    getString(R.string.success),
                    R.string.back,
                    {
                        it.dismiss()
                        activityImpl.showGroupDetailFragment()
                    }
                )
                backupDialog.show()
            }
        }

    }
}
