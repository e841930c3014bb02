/*
 * Shows one pending request to join a group and lets the user approve or refuse it. initData reads
 * the notice from the launching Intent, decrypts the descriptions of up to three join notices from
 * the same sender, and builds text saying where the request came from. Confirm sends a
 * GroupJoinApproved message and keeps the returned id in targetId. onGroupJoinApprovedEvent
 * matches later events against that id before marking the notice confirmed and closing. Refuse
 * only updates the repository and closes. groupNoticeEntity is set in initData, and every handler
 * reads it.
 */
package com.renvonex.chat.ui.MainActivity.Message.GroupNotices

import com.renvonex.chat.util.aesDecrypt
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import androidx.core.content.ContextCompat

import com.google.protobuf.ByteString
import com.renvonex.chat.MyApplication
import com.renvonex.chat.R
import com.renvonex.chat.base.BaseActivity
import com.renvonex.chat.bean.GroupJoinApproveSenderEvent
import com.renvonex.chat.constant.InjectorUtils
import com.renvonex.chat.db.group_notice.GroupNoticeEntity
import com.renvonex.chat.im.IMSClientBootstrap
import com.renvonex.chat.proto.GroupMsgProto
import com.renvonex.chat.proto.NetMessageProto
import com.renvonex.chat.ui.NewGroupChat.GroupSource
import com.renvonex.chat.util.ChatMessageUtils
import com.renvonex.chat.util.HeadNameUtil
import com.renvonex.chat.util.Numeric

import kotlinx.android.synthetic.main.activity_group_notice_detail.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import com.renvonex.chat.util.toastResId

class GroupNoticeDetailActivity : BaseActivity() {
    /**
     * Read by every click handler and by the event callback, so initData must have set it before
     * any of them runs.
     */
    private lateinit var groupNoticeEntity: GroupNoticeEntity
    /**
     * Starts empty and is set only when a confirm send returns an id, so events from other sends
     * never match it.
     */
    private var targetId: String = ""
    private val groupNoticeRepository by lazy {
        InjectorUtils.provideGroupNoticeRepository()
    }

    /**
     * Runs on the main thread because of ThreadMode.MAIN. An event is handled only when its hash
     * equals the id of this screen's own approval send.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGroupJoinApprovedEvent(event: GroupJoinApproveSenderEvent) {
        if (targetId == event.hash) {
            dismissLoading()
            // A result of 0 counts as success. The confirm write runs in GlobalScope on IO, so it
            // is not tied to this activity and keeps going after finish().
            if (event.message.result == 0) {
                GlobalScope.launch(Dispatchers.IO) {
                    groupNoticeRepository.confirmNotice(groupNoticeEntity.contactID, groupNoticeEntity.senderPublicKey)
                }
                finish()
            } else {
                event.message.result.toString()
                // On failure the loading indicator is already gone and the screen stays open, so
                // the user can try again.
                MyApplication.toastResId(R.string.failed, 1)
            }
        }
    }

    override fun initAction() {
        clBack.setOnClickListener {
            finish()
        }
        tvRefuse.setOnClickListener {
            // Refusing is local only: nothing is sent, the notice is marked refused, and the
            // screen closes on the main thread after the write.
            launch {
                groupNoticeRepository.refuseNotice(groupNoticeEntity.contactID, groupNoticeEntity.senderPublicKey)
                withContext(Dispatchers.Main) {
                    finish()
                }
            }
        }
        tvConfirm.setOnClickListener {
            // The loading indicator stays until a matching event arrives. If the group contact is
            // not found, nothing is sent.
            showLoading2()
            launch {
                val groupContact = InjectorUtils.provideGroupWithMembersRepository().getGroupContactByIDDirect(groupNoticeEntity.contactID)
                groupContact?.let {
                    // noticeData holds the hex of the serialized NetMsg for the original join
                    // request. It is parsed and embedded as joinMsg.
                    val message = NetMessageProto.NetMsg.parseFrom(Numeric.hexToBytes(groupNoticeEntity.noticeData))
                    val builder = GroupMsgProto.GroupJoinApproved.newBuilder()
                    builder.joinMsg = message
                    builder.groupName = groupContact.alias
                    // shared secret between the account key and the group key
                    val sharedSecret = aesDecrypt(MyApplication.instance.accountLiveData.value!!.privateKey,
                            Numeric.hexToBytes(groupContact.groupPrivateKey))
                    // The group key material sent to the requester is encrypted with the
                    // requester's fromPubKey from the join message, this account's private key and
                    // the shared secret above.
                    builder.groupPrivateKey = ByteString.copyFrom(ChatMessageUtils.encrypt(message.head.fromPubKey.toByteArray(), MyApplication.instance.accountLiveData.value!!.privateKey, sharedSecret))
                    val targetID = groupContact.publicKey
                    // The message goes from this account's public key to the group's public key.
                    // The returned id is what onGroupJoinApprovedEvent later compares with
                    // event.hash.
                    targetId = IMSClientBootstrap.instance.sendMessage(
                            Numeric.hexToBytes(MyApplication.instance.accountLiveData.value!!.publicKey),
                            Numeric.hexToBytes(targetID), "renvonex.GroupJoinApproved", builder.build().toByteString())
                }
            }
        }
    }

    override fun initData() {
        // The caller must put a GroupNoticeEntity under KEY_GROUP_NOTICE_ENTITY, because this cast
        // has no fallback.
        groupNoticeEntity = intent.getSerializableExtra(KEY_GROUP_NOTICE_ENTITY) as GroupNoticeEntity
        tvHead.text = HeadNameUtil.abbreviateName(groupNoticeEntity.senderAlias)
        tvName.text = groupNoticeEntity.senderAlias
        launch {
            var messages = ""
            var origin: CharSequence = ""
            val groupWithMembersRepository = InjectorUtils.provideGroupWithMembersRepository()
            val groupPrivateKey = groupWithMembersRepository.getGroupPrivateKeyByIDDirect(groupNoticeEntity.contactID)
            // Without a stored group key the screen closes without showing anything.
            if (groupPrivateKey == null) {
                finish()
            } else {
                val sharedSecret = aesDecrypt(MyApplication.instance.accountLiveData.value!!.privateKey,
                        Numeric.hexToBytes(groupPrivateKey))
                // Loads at most three join notices from this sender for this group. Their
                // descriptions are joined one per line.
                val groupMessages = groupNoticeRepository.getGroupNoticesMemberLast3Messages(groupNoticeEntity.contactID, groupNoticeEntity.senderPublicKey)
                for (groupMessage in groupMessages) {
                    val message = NetMessageProto.NetMsg.parseFrom(Numeric.hexToBytes(groupMessage.noticeData))
                    val groupJoin = GroupMsgProto.GroupJoin.parseFrom(message.data)
                    var description = ""
                    // If decryption fails, that notice adds an empty description, and the loop
                    // goes on with the rest.
                    try {
                        description = String(ChatMessageUtils.decryptHex(groupJoin.description, sharedSecret,
                                Numeric.hexToBytes(groupMessage.senderPublicKey)))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Example: descriptions "hi" then "me" give "hi\nme". While the text is still
                    // blank, the next description replaces it instead of adding a newline.
                    messages = if (messages.isNotBlank()) messages + "\n" + description else description
                }
                // The origin text uses only the first notice returned.
                val message = NetMessageProto.NetMsg.parseFrom(Numeric.hexToBytes(groupMessages[0].noticeData))
                val groupJoin = GroupMsgProto.GroupJoin.parseFrom(message.data)
                // Sources are compared with GroupSource ordinals, so the enum order must match the
                // numbers in the message. Any other value leaves origin empty.
                when (groupJoin.source) {
                    GroupSource.Invite.ordinal -> {
                        val pubKey= Numeric.toHexString(groupJoin.inviterPubKey.toByteArray())
                        if (pubKey.isNotBlank()) {
                            val alias = groupWithMembersRepository.getGroupMemberAlias(groupNoticeEntity.contactID, pubKey)
                            // With no stored alias, the first 12 characters of the inviter's hex
                            // key are shown instead.
                            origin = alias ?: pubKey.substring(0, 12)
                        }
                        val spannableString = SpannableStringBuilder()
                        // The span only paints the inviter's name in PrimaryColor.
                        val span = object : ClickableSpan() {
                            override fun onClick(widget: View) {
                            }

                            override fun updateDrawState(ds: TextPaint) {
                                ds.color = ContextCompat.getColor(context, R.color.PrimaryColor)
                            }
                        }
                        val part1 = getString(R.string.group_notice_invite_by1)
                        val part2 = getString(R.string.group_notice_invite_by2)
                        spannableString.append(part1)
                        spannableString.append(origin)
                        spannableString.append(part2)
                        // Example: if part1 has 4 characters and origin has 5, the span covers
                        // indexes 4 to 9, which is just the name. EXCLUSIVE_EXCLUSIVE means text
                        // inserted at either edge is not covered.
                        spannableString.setSpan(span, part1.length, part1.length + origin.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        origin = spannableString
                    }
                    GroupSource.Scan.ordinal -> {
                        origin = getString(R.string.group_notice_from_qr_code)
                    }
                    GroupSource.Recommend.ordinal -> {
                        origin = getString(R.string.group_notice_from_recommendation)
                    }
                    GroupSource.GROUP_LINK.ordinal -> {
                        origin = getString(R.string.group_notice_from_group_link)
                    }
                }
                // The views are updated only after switching to the main thread.
                withContext(Dispatchers.Main) {
                    tvMessages.text = messages
                    tvOrigin.text = origin
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_group_notice_detail
    }

    companion object {
        /**
         * Intent extra key under which callers must pass the GroupNoticeEntity.
         */
        const val KEY_GROUP_NOTICE_ENTITY = "GROUP_NOTICE_ENTITY"
    }
}
