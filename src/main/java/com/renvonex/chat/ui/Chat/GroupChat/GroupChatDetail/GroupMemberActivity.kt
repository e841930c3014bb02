/*
 * Shows one group member's profile and lets the user save them as a contact, toggle their
 * blacklist flag, open a direct chat, or, when opened by a manager, kick them from the group.
 * initData fills groupMember and isManager from the intent, and every click handler reads
 * groupMember afterwards. Contact changes run through the contact repository inside launched
 * coroutines. A kick sends a GroupKickReq through IMSClientBootstrap and leaves a loading
 * indicator up; the reply comes back as a GroupKickRspEvent, which clears the indicator and shows
 * a success or failure dialog.
 */
package com.renvonex.chat.ui.Chat.GroupChat.GroupChatDetail

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.protobuf.ByteString
import com.renvonex.chat.MyApplication
import com.renvonex.chat.R
import com.renvonex.chat.base.BaseActivity
import com.renvonex.chat.bean.GroupKickRspEvent
import com.renvonex.chat.constant.InjectorUtils
import com.renvonex.chat.db.contact.ContactEntity
import com.renvonex.chat.db.group_contact.GroupMemberEntity
import com.renvonex.chat.im.IMSClientBootstrap
import com.renvonex.chat.proto.GroupMsgProto
import com.renvonex.chat.ui.Chat.P2PChat.ChatActivity
import com.renvonex.chat.ui.dialog.ContactBackupDialog
import com.renvonex.chat.ui.dialog.ToastDialog
import com.renvonex.chat.ui.view.SettingMenu
import com.renvonex.chat.util.HeadColorUtils
import com.renvonex.chat.util.HeadNameUtil
import com.renvonex.chat.util.Numeric
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GroupMemberActivity : BaseActivity() {

    /**
     * Set only in initData from the "GROUP_MEMBER" extra; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var groupMember: GroupMemberEntity
    /**
     * Read from the "IS_MANAGER" extra with a default of false; it only decides whether the
     * remove-member row is shown.
     */
    private var isManager: Boolean = false

    /**
     * Delivered on the main thread, so the handler can dismiss the loading indicator and show
     * dialogs directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGroupKickRspEvent(event: GroupKickRspEvent) {
        // parseFrom throws InvalidProtocolBufferException if the payload is not a valid
        // GroupKickRsp.
        val kickRsp = GroupMsgProto.GroupKickRsp.parseFrom(event.netMsg.data)
        dismissLoading()
        // Failure is chosen when kickCode is below the number of kick results; e.g. kickCode 0
        // with 1 result shows the failure dialog with the counts 0 and 1 - 0 = 1.
        if (event.kickCode < kickRsp.kickResultCount) {
            val msg = getString(R.string.remove_group_members_failed, event.kickCode, kickRsp.kickResultList.size - event.kickCode).format()
            ContactBackupDialog(
                context,
                R.mipmap.icon_cry_face,
                msg,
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
                // Only the success path closes this screen, after the user taps back.
                finish()
            }.show()
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_group_member

    override fun initAction() {
        findViewById<ConstraintLayout>(R.id.clBack).setOnClickListener {
            finish()
        }

        findViewById<SettingMenu>(R.id.settingMenuAddContact).setOnClickListener {
            // finish runs only after createContact returns, so the screen stays open while the
            // insert runs.
            launch {
                InjectorUtils.provideContactRepository().createContact(
                    ContactEntity(
                        publicKey = groupMember.publicKey,
                        alias = groupMember.alias
                    )
                )
                finish()
            }
        }

        findViewById<SettingMenu>(R.id.settingMenuBlacklist).setOnClickListener {
            // A switch that is on means the member is currently blacklisted, so this tap clears
            // the flag. If no contact exists yet, a contact is created without the blacklist
            // argument.
            if (findViewById<SettingMenu>(R.id.settingMenuBlacklist).switchStatus) {
                launch {
                    val contactEntity = InjectorUtils.provideContactRepository().getContactByPublicKeyDirect(groupMember.publicKey)
                    if (contactEntity != null) {
                        contactEntity.blacklist = false
                        InjectorUtils.provideContactRepository().updateContact(contactEntity)
                    } else {
                        InjectorUtils.provideContactRepository().createContact(
                            ContactEntity(
                                publicKey = groupMember.publicKey,
                                alias = groupMember.alias
                            )
                        )
                    }
                }
                // The switch is turned off at once, without waiting for the launched update to
                // finish.
                findViewById<SettingMenu>(R.id.settingMenuBlacklist).switchStatus = false
            } else {
                // Turning blacklisting on first asks for confirmation; the dialog body is
                // formatted with the member's alias.
                ToastDialog(context, ToastDialog.ToastDialogData(R.string.contact_detail_add_blacklist_title, getString(R.string.contact_detail_add_blacklist_content).format(groupMember.alias), R.string.confirm, R.string.back)).also { dialog ->
                    dialog.show()
                    dialog.setConfirmListener {
                        launch {
                            InjectorUtils.provideContactRepository().createContact(
                                ContactEntity(
                                    publicKey = groupMember.publicKey,
                                    alias = groupMember.alias,
                                    blacklist = true
                                )
                            )
                        }
                        it.dismiss()
                        // The switch turns on right after the insert is launched, before it
                        // completes.
                        findViewById<SettingMenu>(R.id.settingMenuBlacklist).switchStatus = true
                    }
                }
            }
        }

        findViewById<TextView>(R.id.tvSendMessage).setOnClickListener {
            launch {
                val contactEntity =
                    InjectorUtils.provideContactRepository().getContactByPublicKeyDirect(groupMember.publicKey)
                // An existing (stranger) contact opens its chat; otherwise one is created first.
                val entity = contactEntity ?: InjectorUtils.provideContactRepository().createContact(
                    ContactEntity(
                        publicKey = groupMember.publicKey,
                        alias = groupMember.alias
                    )
                )
                // createContact can return null; in that case no chat is opened.
                entity?.let {
                    withContext(Dispatchers.Main) {
                        Intent(this@GroupMemberActivity, ChatActivity::class.java).also { intent ->
                            intent.putExtra("contact", entity)
                            // The value 3 is passed through to ChatActivity unchanged under
                            // "start_from".
                            intent.putExtra("start_from", 3)
                            startActivity(intent)
                        }
                    }
                }
            }
        }

        findViewById<ConstraintLayout>(R.id.clRemoveMember).setOnClickListener {
            ToastDialog(
                context,
                ToastDialog.ToastDialogData(
                    R.string.confirm,
                    getString(R.string.remove_this_group_member_out),
                    R.string.confirm,
                    R.string.cancel
                )
            ).also { dialog ->
                dialog.show()
                dialog.setConfirmListener {
                    it.dismiss()
                    // The loading indicator stays up until onGroupKickRspEvent dismisses it.
                    showLoading2()

                    launch {
                        // The member's contactID identifies the group; that group's public key
                        // becomes the message recipient, and contact!! throws if no group is
                        // found.
                        val contact = InjectorUtils.provideGroupWithMembersRepository()
                            .getGroupContactByIDDirect(groupMember.contactID)
                        val kickReq = GroupMsgProto.GroupKickReq.newBuilder().apply {
                            // The request carries exactly one key: this member's hex public key
                            // decoded to raw bytes.
                            addKickPubKeys(
                                ByteString.copyFrom(
                                    Numeric.hexToBytes(
                                        groupMember.publicKey
                                    )
                                )
                            )
                        }
                        // The sender is the signed-in account's public key; value!! throws if no
                        // account is loaded.
                        IMSClientBootstrap.instance.sendMessage(
                            Numeric.hexToBytes(MyApplication.instance.accountLiveData.value!!.publicKey),
                            Numeric.hexToBytes(contact!!.publicKey),
                            "renvonex.GroupKickReq",
                            kickReq.build().toByteString()
                        )
                    }
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        // The cast throws if the extra is missing or is not a GroupMemberEntity.
        groupMember = intent.getSerializableExtra("GROUP_MEMBER") as GroupMemberEntity
        isManager = intent.getBooleanExtra("IS_MANAGER", false)
        findViewById<TextView>(R.id.tvHead).text =
            HeadNameUtil.abbreviateName(groupMember.alias)
        findViewById<TextView>(R.id.tvName).text = groupMember.alias
        findViewById<TextView>(R.id.tvHead).background =
            ContextCompat.getDrawable(context, HeadColorUtils.getInstance().colorIndex(groupMember.publicKey))
        // Shows the first 10 and last 10 characters around a "......" separator; e.g. a
        // 64-character key shows characters 0 to 9 and 54 to 63. A key shorter than 10 characters
        // makes substring throw.
        findViewById<TextView>(R.id.tvAddress).text =
            StringBuilder().append(groupMember.publicKey.substring(0, 10))
                .append("......")
                .append(groupMember.publicKey.substring(groupMember.publicKey.length - 10)).toString()
        // Only managers get the remove-member row made visible here.
        if (isManager) {
            findViewById<ConstraintLayout>(R.id.clRemoveMember).visibility = View.VISIBLE
        }
    }
}
