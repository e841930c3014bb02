/*
 * Shows a group's details and lets the user join it. initData reads the group keys, name, source
 * and inviter from the intent, then fetches the group from the node server. It derives joinStatus
 * from the group's invite type and the source, and enables or disables the join button to match.
 * On click, initAction checks the local contact store first; otherwise status 1 sends a GroupJoin
 * message and stores its id in pendingJoinId, and status 2 hands off to JoinGroupReasonActivity.
 * groupJoin matches the server's reply by that id and, on success, saves the group locally before
 * opening the chat.
 */
package com.renvonex.chat.ui.NewGroupChat

import com.renvonex.chat.util.aesEncrypt
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.Observer
import com.google.protobuf.ByteString
import com.renvonex.chat.MyApplication
import com.renvonex.chat.R
import com.renvonex.chat.base.BaseActivity
import com.renvonex.chat.bean.GroupJoinEvent
import com.renvonex.chat.constant.InjectorUtils
import com.renvonex.chat.db.contact.ContactEntity
import com.renvonex.chat.im.IMSClientBootstrap
import com.renvonex.chat.proto.GroupMsgProto
import com.renvonex.chat.restful.node_server_api.NodeServerClient
import com.renvonex.chat.restful.node_server_api.data.GroupInfo
import com.renvonex.chat.ui.Chat.GroupChat.GroupChatActivity
import com.renvonex.chat.ui.Chat.GroupChat.GroupChatDetail.fragment.GroupInviteType
import com.renvonex.chat.util.HeadNameUtil
import com.renvonex.chat.util.Numeric
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.renvonex.chat.util.toastResId
import com.renvonex.chat.util.observeOnce

class JoinGroupDetailActivity : BaseActivity() {

    /**
     * Hex string from the GROUP_PRIVATEKEY extra; it is decoded to bytes and passed through
     * aesEncrypt with the account's private key when the group is saved.
     */
    lateinit var groupPrivateKey: String

    /**
     * Key used to query the node server, and forwarded unchanged to the reason screen.
     */
    lateinit var groupPublicKey: String

    /**
     * Hex key compared against the group owner in sameAddress and sent as inviterPubKey in the
     * join message.
     */
    private lateinit var inviter: String

    lateinit var groupName: String

    /**
     * Stays null unless getGroupInfo returns result 0; while it is null, the join button's click
     * does nothing.
     */
    var group: GroupInfo.Group? = null

    // 0: cannot join, 1: join directly, 2: join by request, 3: only the owner can invite
    var joinStatus: Int = 0

    /**
     * Holds a GroupSource ordinal and falls back to Invite when the extra is absent.
     */
    var source: Int = GroupSource.Invite.ordinal

    /**
     * Set to the return value of sendMessage when a direct join is sent; groupJoin compares each
     * event's hash against it.
     */
    var pendingJoinId: String = ""

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun groupJoin(event: GroupJoinEvent) {

        // only handle the reply to this activity's own join request
        if (pendingJoinId == event.hash) {
            // Both result codes count as success; any other code dismisses the loading view and
            // shows the failure toast.
            if ((event.message.result == 0) || (event.message.result == 1008)) {
                group?.let { g ->
                    launch {

                        try {
                            // The repository receives the group and the hex of the encrypted
                            // private key, and returns a nullable contact.
                            val groupContact = InjectorUtils.provideGroupWithMembersRepository()
                                .joinGroup(
                                    g,
                                    Numeric.toHexString(
                                        aesEncrypt(
                                            MyApplication.instance.accountLiveData.value!!.privateKey,
                                            Numeric.hexToBytes(groupPrivateKey)
                                        )
                                    )
                                )

                            // Navigation to the chat happens only when the repository returns a
                            // contact.
                            groupContact?.let { contactEntity ->
                                withContext(Dispatchers.Main) {
                                    dismissLoading()

                                    val intent =
                                        Intent(context, GroupChatActivity::class.java)
                                    intent.putExtra("GROUP_CONTACT_ID", contactEntity.contactID)
                                    startActivity(intent)
                                    finish()
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // On failure, the locally stored contact for this group is deleted;
                            // its key is the group ID with a leading "0x" removed.
                            InjectorUtils.provideGroupWithMembersRepository()
                                .deleteGroupContactByPublicKey(g.groupID!!.removePrefix("0x"))
                            withContext(Dispatchers.Main) {
                                dismissLoading()
                                MyApplication.toastResId(R.string.join_group_failed, 1)
                            }
                        }
                    }
                }
            } else {
                dismissLoading()
                MyApplication.toastResId(R.string.join_group_failed, 1)
            }
        }
    }

    override fun initAction() {
        findViewById<Button>(R.id.btnJoin).setOnClickListener {
            if (group != null) {
                showLoading2()
                val groupContactLiveData =
                    InjectorUtils.provideGroupWithMembersRepository().getGroupContactLiveData(group!!.groupID!!)
                // Reads the local contact once. An existing group that is not dismissed opens the
                // chat directly, without sending another join request.
                groupContactLiveData.observeOnce(this, Observer<ContactEntity> { contactEntity ->
                    if (contactEntity != null && contactEntity.dismiss == 0) {
                        dismissLoading()

                        val intent =
                            Intent(context, GroupChatActivity::class.java)
                        intent.putExtra("GROUP_CONTACT_ID", contactEntity.contactID)
                        startActivity(intent)
                        finish()
                    } else {
                        // Statuses 0 and 3 have no branch here, because initData disables the
                        // button for them.
                        when (joinStatus) {
                            1 -> {
                                // The join message carries the user's name, the source ordinal and
                                // the inviter's key as raw bytes.
                                val GroupJoinBuilder = GroupMsgProto.GroupJoin.newBuilder()
                                val user = MyApplication.instance.accountLiveData.value!!
                                GroupJoinBuilder.nickName = user.name
                                GroupJoinBuilder.source = source
                                GroupJoinBuilder.inviterPubKey =
                                    ByteString.copyFrom(Numeric.hexToBytes(inviter))
                                // Addressed from the user's public key to the group ID. The
                                // loading view stays up until groupJoin handles the matching
                                // reply.
                                pendingJoinId = IMSClientBootstrap.instance.sendMessage(
                                    Numeric.hexToBytes(user.publicKey),
                                    Numeric.hexToBytes(group!!.groupID!!),
                                    "renvonex.GroupJoin",
                                    GroupJoinBuilder.build().toByteString()
                                )
                            }
                            // Join by request: the group name, public key, source and inviter are
                            // passed on to the reason screen, and this screen closes.
                            2 -> {
                                val intent =
                                    Intent(context, JoinGroupReasonActivity::class.java)
                                intent.putExtra(GROUP_NAME, groupName)
                                intent.putExtra(GROUP_PUBLICKEY, groupPublicKey)
                                intent.putExtra(GROUP_SOURCE, source)
                                intent.putExtra(INVITER, inviter)
                                startActivity(intent)
                                dismissLoading()
                                finish()
                            }
                        }
                    }
                })
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_invite_group_detail
    }

    override fun initData() {
        groupPrivateKey = intent.getStringExtra(GROUP_PRIVATEKEY)
        groupName = intent.getStringExtra(GROUP_NAME)
        groupPublicKey = intent.getStringExtra(GROUP_PUBLICKEY)
        source = intent.getIntExtra(GROUP_SOURCE, GroupSource.Invite.ordinal)
        inviter = intent.getStringExtra(INVITER)

        // Only when both keys are blank does the activity finish; finish() does not return early,
        // so the lookup below still starts.
        if (groupPrivateKey.isNullOrBlank()) {
            if (groupPublicKey.isNullOrBlank()) {
                finish()
            }
        }

        // Shows the name from the intent right away; the server's name replaces it once the lookup
        // succeeds.
        if (!groupName.isNullOrBlank()) {
            findViewById<TextView>(R.id.tvHead).text =
                HeadNameUtil.abbreviateName(groupName)
            findViewById<TextView>(R.id.tvName).text = groupName
        }

        // The lookup runs in a coroutine, and all view updates switch to Dispatchers.Main.
        launch {
            try {
                val nodeServ = NodeServerClient.createStoreWithDefault()
                val groupInfoRsp = nodeServ.getGroupInfo(groupPublicKey)
                if (groupInfoRsp.result == 0) {
                    group = groupInfoRsp.group
                }
                if (group != null) {

                    // The checks run in order, so Recommend always gives 2, even for an ONLY_ADMIN
                    // group. For ONLY_ADMIN with source Invite, an inviter equal to the owner
                    // gives 1 and any other inviter gives 3. ONLY_ADMIN reached by Scan or
                    // GROUP_LINK gives 3. ADMIN_APPROVAL gives 2. EVETYONE gives 1 by Invite and 2
                    // by Scan or link. Any other combination gives 0.
                    joinStatus = if (source == GroupSource.Recommend.ordinal) {
                        2
                    } else if (group!!.inviteType == GroupInviteType.EVETYONE.ordinal && source == GroupSource.Invite.ordinal) {
                        1
                    } else if (group!!.inviteType == GroupInviteType.ONLY_ADMIN.ordinal && source == GroupSource.Invite.ordinal && sameAddress(
                            group!!.owner
                        )
                    ) {
                        1
                    } else if (group!!.inviteType == GroupInviteType.EVETYONE.ordinal && (source == GroupSource.Scan.ordinal || source == GroupSource.GROUP_LINK.ordinal)) {
                        2
                    } else if (group!!.inviteType == GroupInviteType.ADMIN_APPROVAL.ordinal) {
                        2
                    } else if (group!!.inviteType == GroupInviteType.ONLY_ADMIN.ordinal && (source == GroupSource.Scan.ordinal || source == GroupSource.GROUP_LINK.ordinal)) {
                        3
                    } else if (group!!.inviteType == GroupInviteType.ONLY_ADMIN.ordinal && source == GroupSource.Invite.ordinal && !sameAddress(
                            group!!.owner
                        )
                    ) {
                        3
                    } else {
                        0
                    }
                    withContext(Dispatchers.Main) {
                        group.toString()
                        // The member count is taken from the response and formatted through the
                        // people-size string resource.
                        findViewById<TextView>(R.id.tvPeopleSize).text =
                            String.format(
                                getString(
                                    R.string.group_chat_detail_people_size,
                                    groupInfoRsp.group.memberCount
                                )
                            )
                        findViewById<TextView>(R.id.tvHead).text =
                            HeadNameUtil.abbreviateName(group!!.name)
                        findViewById<TextView>(R.id.tvName).text = group!!.name
                        // Statuses 0 and 3 disable the button, and 3 also shows the tvOnlyAdmin
                        // notice; 1 and 2 enable it.
                        when (joinStatus) {
                            0 -> {
                                findViewById<Button>(R.id.btnJoin).isEnabled = false
                            }
                            1, 2 -> {
                                findViewById<Button>(R.id.btnJoin).isEnabled = true
                            }
                            3 -> {
                                findViewById<Button>(R.id.btnJoin).isEnabled = false
                                findViewById<TextView>(R.id.tvOnlyAdmin).visibility =
                                    View.VISIBLE
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // A failed request or any thrown exception shows the join-failed toast, and the
                // button keeps its layout state.
                withContext(Dispatchers.Main) {
                    MyApplication.toastResId(R.string.join_group_failed, 1)
                }
            }
        }
    }

    /**
     * Strips one leading "0x" from both the owner and the inviter, then compares the rest exactly,
     * so "0xAB" and "ab" differ. A null owner throws, and because the call runs inside initData's
     * try, the exception lands in its catch.
     */
    private fun sameAddress(owner: String?): Boolean {
        return owner!!.removePrefix("0x")
            .equals(inviter.removePrefix("0x"))
    }

    companion object {
        /**
         * Intent extra keys read by initData; the last four are also used to build the intent for
         * JoinGroupReasonActivity.
         */
        const val GROUP_PRIVATEKEY = "GROUP_PRIVATEKEY"
        const val GROUP_NAME = "GROUP_NAME"
        const val GROUP_PUBLICKEY = "GROUP_PUBLICKEY"
        const val GROUP_SOURCE = "GROUP_SOURCE"
        const val INVITER = "INVITER"
    }
}
