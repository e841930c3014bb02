/*
 * Shows the detail screen for a group member who is also a saved contact, where the user can
 * rename, blacklist, delete or message them, and a manager can also remove them from the group.
 * initData reads the contact, member and manager flag from the intent and observes the stored
 * contact, so the header and blacklist switch follow database changes. initAction wires the click
 * handlers, which read those same fields, so initData must have run first. A kick sends a
 * GroupKickReq through the IM client, and the reply arrives later in the EventBus handler, which
 * closes the loading indicator and reports the outcome.
 */
package com.renvonex.chat.ui.Chat.GroupChat.GroupChatDetail

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer

import com.google.protobuf.ByteString
import com.renvonex.chat.MyApplication
import com.renvonex.chat.R
import com.renvonex.chat.base.BaseActivity
import com.renvonex.chat.bean.GroupKickRspEvent
import com.renvonex.chat.constant.InjectorUtils
import com.renvonex.chat.db.contact.ContactEntity
import com.renvonex.chat.db.contact.ContactRepository
import com.renvonex.chat.db.group_contact.GroupMemberEntity
import com.renvonex.chat.im.IMSClientBootstrap
import com.renvonex.chat.proto.GroupMsgProto.GroupKickReq
import com.renvonex.chat.proto.GroupMsgProto.GroupKickRsp
import com.renvonex.chat.ui.ChangeFriendAliasActivity
import com.renvonex.chat.ui.Chat.P2PChat.ChatActivity
import com.renvonex.chat.ui.MainActivity.MainActivity
import com.renvonex.chat.ui.QrCodeActivity
import com.renvonex.chat.ui.dialog.ContactBackupDialog
import com.renvonex.chat.ui.dialog.ToastDialog
import com.renvonex.chat.ui.dialog.ToastDialog.ToastDialogData
import com.renvonex.chat.util.HeadNameUtil
import com.renvonex.chat.util.Numeric

import kotlinx.android.synthetic.main.activity_group_member_friend.*
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GroupMemberFriendActivity : BaseActivity() {
    private val contactRepository: ContactRepository by lazy {
        InjectorUtils.provideContactRepository()
    }

    /**
     * Set only in initData; the kick handler reads its contactID and publicKey.
     */
    private lateinit var groupMember: GroupMemberEntity

    /**
     * Starts as the intent's contact and is then replaced by each non-null copy from
     * observeContact, so handlers and finish use the latest stored values.
     */
    private var contact: ContactEntity? = null

    /**
     * Only decides whether the remove-member row is made visible.
     */
    private var isManager = false  // 是否是管理员

    override fun getLayoutId() = R.layout.activity_group_member_friend

    /**
     * Every close, including the back button, returns the current contact under "CONTACT" with
     * RESULT_OK, so the caller can pick up alias or blacklist changes.
     */
    override fun finish() {
        val bundle = Bundle()
        val resultIntent = Intent()
        bundle.putSerializable("CONTACT", contact)
        resultIntent.putExtras(bundle)
        setResult(Activity.RESULT_OK, resultIntent)
        super.finish()
    }

    /**
     * Runs on the main thread because it dismisses the loading indicator and shows dialogs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGroupKickRspEvent(event: GroupKickRspEvent) {
        val data = event.netMsg.data
        val groupKickRsp = GroupKickRsp.parseFrom(data)

        dismissLoading()

        val kickCode = event.kickCode
        // A kickCode below the number of kick results counts as a failure and keeps the screen
        // open. For example, with 3 results and kickCode 1, the message is formatted with 1 and 3
        // - 1 = 2.
        if (kickCode < groupKickRsp.kickResultCount) {
            ContactBackupDialog(
                context,
                R.mipmap.icon_cry_face,
                String.format(
                    getString(
                        R.string.remove_group_members_failed,
                        event.kickCode,
                        groupKickRsp.kickResultList.size - event.kickCode
                    )
                ),
                R.string.back
            ) {
                it.dismiss()
            }.show()
        } else {
            ContactBackupDialog(
                context,
                R.mipmap.icon_smile_face,
                getString(R.string.success),
                R.string.back
            ) {
                it.dismiss()
                // Only the success path closes the screen, which also delivers the contact result.
                finish()
            }.show()
        }

    }

    override fun initAction() {
        clBack.setOnClickListener {
            finish()
        }

        ivQrCode.setOnClickListener {
            val intent = Intent(context, QrCodeActivity::class.java)
            // Null-safe reads, so the QR screen gets null extras if contact is null.
            intent.putExtra("USER_NAME", contact?.alias)
            intent.putExtra("USER_PUBLICKEY", contact?.publicKey)
            startActivity(intent)
        }

        settingMenuChangeAlias.setOnClickListener {
            val intent = Intent(context, ChangeFriendAliasActivity::class.java)
            intent.putExtra("CONTACT", contact)
            startActivity(intent)
        }

        //删除联系人
        settingMenuDeleteContact.setOnClickListener {
            deleteContact()
        }

        //联系人黑名单
        settingMenuBlacklist.setOnClickListener {
            // The switch still shows the state before this click, so true means the contact is
            // currently blacklisted.
            val isBlacklisted = settingMenuBlacklist.switchStatus
            if (isBlacklisted) { //移除黑名单
                // Removal needs no confirmation. The local copy is updated and the switch turned
                // off at once, without waiting for the repository write.
                launch {
                    contact?.blacklist = false
                    contactRepository.setBlacklisted(contact!!, false)
                }
                settingMenuBlacklist.switchStatus = false
            } else { //加入黑名单
                ToastDialog(
                    context,
                    ToastDialogData(
                        R.string.contact_detail_add_blacklist_title,
                        String.format(
                            getString(R.string.contact_detail_add_blacklist_content),
                            contact?.alias
                        ),
                        R.string.confirm,
                        R.string.back
                    )
                ).also { it.show() }.setConfirmListener {
                    // The switch turns on only after confirmation; if the dialog is dismissed
                    // another way, it stays off.
                    launch {
                        contactRepository.setBlacklisted(contact!!, true)
                    }
                    it.dismiss()
                    settingMenuBlacklist.switchStatus = true
                }
            }
        }

        //去对话
        tvSendMessage.setOnClickListener {
            // A FROM extra of 1 just closes this screen. Any other value, including a missing one
            // (-1), opens ChatActivity with start_from 3 and then closes. The label picks the
            // activity's intent because the else branch declares a local intent.
            if (this@GroupMemberFriendActivity.intent.getIntExtra("FROM", -1) == 1) {
                finish()
            } else {
                val intent = Intent(context, ChatActivity::class.java)
                intent.putExtra("contact", contact)
                intent.putExtra("start_from", 3)
                startActivity(intent)
                finish()
            }
        }

        //踢出群
        clRemoveMember.setOnClickListener {
            ToastDialog(
                context,
                ToastDialogData(
                    R.string.confirm,
                    getString(R.string.remove_this_group_member_out),
                    R.string.confirm,
                    R.string.cancel
                )
            ).also {
                it.show()
            }.setConfirmListener {
                it.dismiss()
                // The loading indicator stays up until onGroupKickRspEvent dismisses it.
                showLoading2()
                launch {

                    val groupWithMembersRepository =
                        InjectorUtils.provideGroupWithMembersRepository()

                    // The group is looked up by the member's contactID. The later group!! requires
                    // that lookup to find a row.
                    val group = groupWithMembersRepository.getGroupContactByIDDirect(groupMember.contactID)

                    // The request carries exactly one key: the member's hex public key converted
                    // to bytes.
                    val build = GroupKickReq.newBuilder().apply {
                        addKickPubKeys(
                            ByteString.copyFrom(
                                Numeric.hexToBytes(
                                    groupMember.publicKey
                                )
                            )
                        )
                    }

                    // The sender is the logged-in account's key and the receiver is the group's
                    // key, both hex-decoded. Nothing waits for the reply here.
                    IMSClientBootstrap.instance.sendMessage(
                        MyApplication.instance.accountLiveData.value!!.publicKey.let {
                            Numeric.hexToBytes(
                                it
                            )
                        },
                        group!!.publicKey.let { Numeric.hexToBytes(it) }, "renvonex.GroupKickReq",
                        build.build().toByteString()
                    )
                }
            }
        }
    }

    override fun initData() {
        // The intent key is lowercase "contact", while finish returns "CONTACT". Both casts throw
        // if their extra is missing.
        contact = intent.getSerializableExtra("contact") as ContactEntity
        groupMember = intent.getSerializableExtra("GROUP_MEMBER") as GroupMemberEntity
        isManager = intent.getBooleanExtra("IS_MANAGER", false)

        // A member type of 0 shows the founder label; every other type hides it.
        if (groupMember.type == 0) { //群创始人
            tvGroupFounder.visibility = View.VISIBLE
        } else {
            tvGroupFounder.visibility = View.GONE
        }
        tvGroupAlias.text =
            String.format(getString(R.string.group_alias_in_group_member_detail), groupMember.alias)

        // Each non-null emission replaces the contact field and refreshes the name, initials, key
        // and blacklist switch. Null emissions are ignored, so the last values stay on screen.
        contactRepository.observeContact(contact!!.contactID).observe(this, Observer {
            it?.let { contact ->
                this.contact = contact
                tvName.text = contact.alias
                tvHead.text = HeadNameUtil.abbreviateName(contact.alias)
                tvAddress.text = contact.publicKey
                settingMenuBlacklist.switchStatus = contact.blacklist
            }
        })

        // Never hidden here, so non-managers get whatever visibility the layout sets.
        if (isManager) {
            clRemoveMember.visibility = View.VISIBLE
        }
    }

    /**
     * 删除联系人
     */
    private fun deleteContact() {
        ToastDialog(
            context,
            ToastDialogData(
                R.string.dialog_title_delete_contact,
                String.format(
                    getString(R.string.dialog_content_delete_contact),
                    contact!!.alias
                ),
                R.string.dialog_ok_delete_contact,
                R.string.dialog_cancel_delete_contact
            )
        ).also { it.show() }.setConfirmListener { dialog ->
            dialog.dismiss()
            // Cancels the notification whose id is the contact's contactID before the contact is
            // deleted.
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel(contact!!.contactID)
            launch {
                contactRepository.deleteContact(contact!!)
            }
            // Goes to MainActivity and closes this screen without waiting for the delete
            // coroutine. finish still returns the contact as the result.
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
    }
}
