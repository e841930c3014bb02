/*
 * Shows a group chat's detail screen (name, pin switch, notification mode, notice, QR code and a
 * member grid), filled from the groupWithMembers LiveData of a GroupDetailViewModel shared with
 * the hosting activity. onAttach requires that activity to implement GroupDetailActivityImpl, and
 * every sub-screen (alias, notice, nickname, members, manage) is opened through its
 * replaceFragment. initData binds the observer that redraws the screen and sets role-dependent
 * listeners. initAction wires the pin, notification and QR buttons, which write changes back
 * through the view model. A GroupQuitEvent delivered on the main thread either shows a failure
 * toast or returns to MainActivity.
 */
package com.renvonex.chat.ui.Chat.GroupChat.GroupChatDetail.fragment

import com.renvonex.chat.util.aesDecrypt
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.renvonex.chat.MyApplication
import com.renvonex.chat.R
import com.renvonex.chat.base.BaseFragment
import com.renvonex.chat.bean.GroupQuitEvent
import com.renvonex.chat.db.group_contact.GroupMemberEntity
import com.renvonex.chat.ui.Chat.GroupChat.GroupChatDetail.GroupDetailActivityImpl
import com.renvonex.chat.ui.Chat.GroupChat.GroupChatDetail.GroupDetailViewModel
import com.renvonex.chat.ui.Chat.GroupChat.GroupChatDetail.GroupQrCodeActivity
import com.renvonex.chat.ui.Chat.GroupChat.GroupChatDetail.view.GroupMembersViewImpl
import com.renvonex.chat.ui.MainActivity.MainActivity
import com.renvonex.chat.ui.dialog.NotificationSettingDialog
import com.renvonex.chat.ui.dialog.ToastWithoutTitleDialog
import com.renvonex.chat.util.Numeric
import kotlinx.android.synthetic.main.fragment_group_chat_detail.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.renvonex.chat.util.toastResId
import kotlin.math.min
import com.renvonex.chat.ui.Chat.GroupChat.GroupChatDetail.topSession
import com.renvonex.chat.ui.Chat.GroupChat.GroupChatDetail.updateNotification

open class BaseGroupDetailFragment: BaseFragment() {
    lateinit var viewModel: GroupDetailViewModel
    lateinit var impl: GroupDetailActivityImpl

    override fun getLayoutId(): Int {
        return R.layout.fragment_group_chat_detail
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails fast at attach time, so later calls on impl can never hit a host that lacks the
        // callbacks.
        if (context !is GroupDetailActivityImpl) {
            throw  RuntimeException("$context must implement GroupDetailActivityImpl")
        }
        impl = context
    }

    override fun initData() {
        // Scoping to the activity gives every fragment of this activity the same view model
        // instance and state; activity!! throws if called while detached.
        viewModel = ViewModelProvider(activity!!).get(GroupDetailViewModel::class.java)
        // Runs on every emission, so texts, visibilities and click listeners are all reapplied
        // each time the group or its members change.
        viewModel.groupWithMembers.observe(this, {
            val groupContact = it.groupContact
            val publicKey = groupContact.publicKey
            settingMenuGroupName.setRightToText(groupContact.alias)
            settingMenuTop.switchStatus = groupContact.top
            if (groupContact.muteNotification) {
                settingMenuNotification.setRightToText(getString(R.string.group_detail_mute_notification))
            } else {
                settingMenuNotification.setRightToText(getString(R.string.group_detail_receive_notification))
            }
            // result is the launched Job when a non-empty notice exists, and null when the notice,
            // its text or the content is missing or empty, so only that case falls through to the
            // placeholder.
            val result = groupContact.notice?.notice?.let { content ->
                if (content.isNotEmpty()) {
                    launch {
                        // The stored notice is a hex string: it is turned into bytes and decrypted
                        // with the group's encryptedGroupPrivateKey, which is asserted non-null
                        // and throws if absent.
                        val noticeBytes = aesDecrypt(
                                groupContact.encryptedGroupPrivateKey!!,
                                Numeric.hexStringToByteArray(content)
                        )
                        // Decryption runs off the main thread inside launch, so the view update
                        // must switch back to Dispatchers.Main.
                        withContext(Dispatchers.Main) {
                            settingMenuNotice.setNotice(String(noticeBytes))
                        }
                    }
                } else {
                    null
                }
            }
            if (result == null) {
                // No notice: show the "not set" placeholder
                settingMenuNotice.findViewById<LinearLayout>(R.id.llNotSetTo).visibility = View.VISIBLE
                settingMenuNotice.findViewById<ImageView>(R.id.ivTo).visibility = View.GONE
                settingMenuNotice.findViewById<TextView>(R.id.tvContent).visibility = View.GONE
            }
            // Earliest joiners come first, so the grid shows the oldest members; the title counts
            // all members, not just those shown.
            val myMembers = it.members.sortedBy { it.joinTime }
            titleBar.setTitle(String.format(getString(R.string.group_detail_title), myMembers.size))


            settingMenuQrCode.setRightToImage(R.mipmap.icon_group_qrcode)

            val aliasSettingMenu = settingMenuGroupName

            val self = viewModel.findSelfMember()
            if (self != null) {
                // Type 0 members get alias editing, the underlined notice row and the manage
                // entry; other types lose the alias arrow and get no alias listener.
                if (self.type == 0) {
                    aliasSettingMenu.setOnClickListener {
                        impl.replaceFragment(UpdateGroupAliasFragment())
                    }
                    settingMenuNotice.setUnderLine(true)
                    settingMenuManage.visibility = View.VISIBLE
                } else {
                    val ivRightTo = aliasSettingMenu.findViewById<ImageView>(R.id.ivRightTo)
                    ivRightTo.visibility = View.GONE
                }

                settingMenuMyAlias.setRightToText(self.alias)

                settingMenuNotice.setOnClickListener {
                    if (self.type == 2) {
                        if (groupContact.notice?.notice.isNullOrEmpty()) {
                            return@setOnClickListener //普通成员且群公告是空的，则 不能进入设置公告的页面
                        }
                    }
                    impl.replaceFragment(UpdateNoticeFragment())
                }

                // Caps the grid at 10 cells in total. With 12 members, type 0 shows min(12, 8) = 8
                // members plus two markers; any other type shows min(12, 9) = 9 plus one marker.
                val maxShowMembers = min(myMembers.size, if (self.type == 0) 8 else 9)
                // subList is only a view, so it is copied into a new list before the Int markers
                // are appended; the list mixes GroupMemberEntity items and Int markers, hence Any.
                val finalMembers = myMembers.subList(0, maxShowMembers).toMutableList<Any>()
                // Trailing entries: 1 = add member, 2 = remove member
                if (self.type == 0) {
                    finalMembers.add(1)
                    finalMembers.add(2)
                } else {
                    finalMembers.add(1)
                }

                viewMembers.initData(finalMembers, object: GroupMembersViewImpl {
                    override fun openFragment(fragment: Fragment) {
                        impl.replaceFragment(fragment)
                    }

                    override fun onMemberClick(entity: GroupMemberEntity) {
                        impl.onClickMember(entity)
                    }

                    override fun onAddClick() {
                        // Nothing happens when getContact() returns null. Invite types 0 and 1 let
                        // anyone add members, type 2 lets only a type 0 member add and shows a
                        // dialog to everyone else, and other values are ignored.
                        viewModel.getContact()?.let { contact ->
                            when (contact.groupInviteType) {
                                0, 1 -> { impl.replaceFragment(AddMemberFragment()) }
                                2 -> {
                                    // Looks the member up again at click time rather than using
                                    // the self captured when the observer ran.
                                    val me = viewModel.findSelfMember()!!
                                    if (me.type == 0) {
                                        impl.replaceFragment(AddMemberFragment())
                                    } else {
                                        ToastWithoutTitleDialog(
                                                requireContext(),
                                                ToastWithoutTitleDialog.ToastWithoutDialogData(getString(R.string.can_not_invite_group_member), R.string.right)
                                        ).apply {
                                            show()
                                            setConfirmListener {
                                                it.dismiss()
                                            }
                                        }
                                    }
                                }
                                else -> {}
                            }
                        }
                    }
                })
            }
        })
    }

    override fun initAction() {
        settingMenuTop.setOnClickListener {
            // The new state is the inverse of the switch; this handler does not flip the switch
            // itself, which is only set from groupContact.top in the observer.
            val isTop = !settingMenuTop.switchStatus
            launch { viewModel.topSession(viewModel.getContact()!!, isTop) }
        }
        settingMenuNotification.setOnClickListener {
            // Mode 2 stands for muted and 1 for receiving, both derived from muteNotification.
            NotificationSettingDialog(
                requireContext(),
                if (viewModel.getContact()!!.muteNotification) 2 else 1,
                {
                    // Writes only when the chosen mode differs from the current one. For example,
                    // a muted group (2) where 1 is picked calls updateNotification(contact, true).
                    if ((if (viewModel.getContact()!!.muteNotification) 2 else 1) != it)  {
                        launch { viewModel.updateNotification(viewModel.getContact()!!, it == 1) }
                    }
                }
            ).show()
        }
        settingMenuMyAlias.setOnClickListener {
            impl.replaceFragment(UpdateGroupMemberNicknameFragment())
        }

        settingMenuManage.setOnClickListener { impl.replaceFragment(ManageGroupFragment()) }
        settingMenuQrCode.setOnClickListener {
            startActivity(Intent(activity, GroupQrCodeActivity::class.java).apply {
                putExtra("GROUP_NAME", viewModel.getContact()!!.alias)
                putExtra("GROUP_PUBLICKEY", viewModel.getContact()!!.publicKey)
                // PERMISSION is 0 when groupInviteType is 2 and 1 for every other value.
                putExtra("PERMISSION", if (viewModel.getContact()!!.groupInviteType == 2) 0 else 1)
            })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGroupQuit(event: GroupQuitEvent) {
        // Clears the loading indicator in both outcomes before checking the result.
        dismissLoading()
        // Only result 0 counts as success; it opens MainActivity and finishes this activity, so
        // the user leaves the quit group's screens.
        if(event.message.result != 0) {
            MyApplication.toastResId(R.string.failed, Toast.LENGTH_LONG)
        } else {
            startActivity(Intent(requireContext(), MainActivity::class.java))
            activity?.finish()
        }
    }
}
