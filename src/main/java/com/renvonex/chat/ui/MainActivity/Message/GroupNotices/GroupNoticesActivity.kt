/*
 * Shows the join-request notices for one group contact, whose id arrives as an int extra, and lets
 * the user approve every pending request at once. initData reads the id, decrypts the group
 * private key with the account private key whenever that key's LiveData emits, and then observes
 * the notices. On each change it appends the confirmed history, decrypts each request's
 * description into displayText, and diffs the merged list into groupNotices, the list the Adapter
 * reads. The confirm-all button derives the group key again and wraps each pending request into a
 * GroupJoinApproved message that carries the encrypted group key. It sends each message and marks
 * its notice confirmed. onDestroy asks the repository to update the notice status for the group.
 */
package com.renvonex.chat.ui.MainActivity.Message.GroupNotices

import com.renvonex.chat.util.aesDecrypt
import android.annotation.SuppressLint
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.protobuf.ByteString
import com.renvonex.chat.MyApplication
import com.renvonex.chat.R
import com.renvonex.chat.base.BaseActivity
import com.renvonex.chat.constant.InjectorUtils
import com.renvonex.chat.db.group_notice.GroupApplyStatus
import com.renvonex.chat.db.group_notice.GroupNoticeEntity
import com.renvonex.chat.db.group_notice_session.GroupNoticeRepository
import com.renvonex.chat.im.IMSClientBootstrap
import com.renvonex.chat.proto.GroupMsgProto
import com.renvonex.chat.proto.NetMessageProto
import com.renvonex.chat.ui.MainActivity.Message.SessionAdapter
import com.renvonex.chat.util.ChatMessageUtils
import com.renvonex.chat.util.HeadNameUtil
import com.renvonex.chat.util.MyLinearLayoutManager
import com.renvonex.chat.util.Numeric
import com.renvonex.chat.util.diff.SessionDiffCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.text.Charsets

class GroupNoticesActivity : BaseActivity() {

    companion object {
        /**
         * Key of the int extra holding the group contact id; initData reads it with a default of
         * -1.
         */
        const val GROUP_CONTACT_ID = "GROUP_CONTACT_ID"
    }

    private val groupNoticeRepository: GroupNoticeRepository by lazy {
        InjectorUtils.provideGroupNoticeRepository()
    }

    /**
     * Rows shown by Adapter, looked up by position; they are only replaced on the main thread,
     * together with the diff dispatch, so positions stay consistent with what the RecyclerView was
     * told.
     */
    private val groupNotices = mutableListOf<GroupNoticeEntity>()
    /**
     * Assigned in the private-key observer before the notices observer is registered, because the
     * description decryption reads it.
     */
    private lateinit var groupPrivateKey: ByteArray

    private val adapter by lazy {
        Adapter()
    }

    /**
     * Stays -1 when no id was passed; initData then returns before attaching the adapter.
     */
    private var groupContactId = -1

    override fun initAction() {
        findViewById<TextView>(R.id.tvConfirmAll).setOnClickListener {
            showLoading2()
            launch {

                // If no group contact matches the id, the spinner is dismissed on the main thread
                // and the coroutine ends without sending anything.
                val groupContactEntity = InjectorUtils.provideGroupWithMembersRepository().getGroupContactByIDDirect(groupContactId)
                    ?: run {
                        withContext(Dispatchers.Main) {
                            dismissLoading()
                        }
                        return@launch
                    }

                val allGroupNotice = groupNoticeRepository.getAllGroupNoticeNeedConfirmLast(groupContactId)

                allGroupNotice.forEach {
                    // noticeData holds the serialized NetMsg of the original join request as hex;
                    // it becomes joinMsg inside the approval.
                    val netMsg = NetMessageProto.NetMsg.parseFrom(Numeric.hexToBytes(it.noticeData))
                    val groupJoinApproved = GroupMsgProto.GroupJoinApproved.newBuilder()
                    groupJoinApproved.joinMsg = netMsg
                    groupJoinApproved.groupName = groupContactEntity.alias

                    // The group private key is stored encrypted under the account private key, the
                    // same derivation initData uses.
                    val sharedKey = aesDecrypt(
                        MyApplication.instance.accountLiveData.value!!.privateKey,
                        Numeric.hexToBytes(groupContactEntity.groupPrivateKey)
                    )
                    // The group key is encrypted with ChatMessageUtils.encrypt, using the
                    // requester's public key from the request's head and the account private key.
                    groupJoinApproved.groupPrivateKey =
                        ByteString.copyFrom(
                            ChatMessageUtils.encrypt(
                                netMsg.head.fromPubKey.toByteArray(),
                                MyApplication.instance.accountLiveData.value!!.privateKey,
                                sharedKey
                            )
                        )
                    groupContactEntity.publicKey
                    // The approval is sent from the account public key to the group public key
                    // under the type name "renvonex.GroupJoinApproved".
                    IMSClientBootstrap.instance.sendMessage(
                        Numeric.hexToBytes(MyApplication.instance.accountLiveData.value!!.publicKey),
                        Numeric.hexToBytes(groupContactEntity.publicKey),
                        "renvonex.GroupJoinApproved",
                        groupJoinApproved.build().toByteString()
                    )

                    //update database record
                    groupNoticeRepository.confirmNotice(
                        it.contactID,
                        it.senderPublicKey
                    )
                }

                // The spinner is dismissed once, after every notice in the list has been
                // processed.
                withContext(Dispatchers.Main) {
                    dismissLoading()
                }
            }
        }
    }

    /**
     * The lint warning is suppressed for the title built by string concatenation below.
     */
    @SuppressLint("SetTextI18n")
    override fun initData() {
        groupContactId = intent.getIntExtra(GROUP_CONTACT_ID, -1)

        // With no id, the list stays unattached and the screen stays empty.
        if (groupContactId == -1) {
            return
        }

        findViewById<RecyclerView>(R.id.rvGroupNotice).layoutManager = MyLinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvGroupNotice).adapter = adapter

        val groupRepository = InjectorUtils.provideGroupWithMembersRepository()
        groupRepository.getGroupPrivateKeyLive(groupContactId).observe(this) { groupPrivateKeyHex ->

            if (groupPrivateKeyHex == null) {
                // When the group has no stored private key, the screen closes instead of showing
                // notices it cannot decrypt.
                finish()
                return@observe
            }

            // Assumes the account is already loaded; the non-null assertion throws otherwise.
            val account = MyApplication.instance.accountLiveData.value!!
            this.groupPrivateKey = aesDecrypt(
                account.privateKey,
                Numeric.hexToBytes(groupPrivateKeyHex)
            )

            // Each emission holds the live notices; the confirmed ones are fetched directly and
            // appended below.
            groupNoticeRepository.getGroupNoticesLive(groupContactId).observe(context) {
                it.size.toString()
                launch {

                    val deferHistories = groupNoticeRepository.getConfirmedGroupNoticesByContactID(groupContactId)

                    // Live notices come first, then confirmed history; for example, 2 live and 3
                    // confirmed give 5 rows in that order.
                    val newList = it.plus(deferHistories)

                    newList.forEach { entity ->

                        val netMsg = NetMessageProto.NetMsg.parseFrom(
                            Numeric.hexToBytes(entity.noticeData)
                        )

                        // The request's description is a hex ciphertext inside the GroupJoin
                        // payload of the NetMsg.
                        val groupJoin = GroupMsgProto.GroupJoin.parseFrom(netMsg.data)
                        // Only the decryption and the UTF-8 conversion are inside the try; if
                        // either fails, that row shows empty text instead of stopping the whole
                        // list.
                        try {
                            entity.displayText =
                                String(
                                    ChatMessageUtils.decryptHex(
                                        groupJoin.description,
                                        groupPrivateKey,
                                        Numeric.hexToBytes(entity.senderPublicKey)
                                    ),
                                    Charsets.UTF_8
                                )
                        } catch (e: Exception) {
                            e.printStackTrace()
                            entity.displayText = ""
                        }
                    }

                    withContext(Dispatchers.Main) {
                        // The diff must compare the old contents with newList before the clear
                        // below; calculating it afterwards would compare against an empty list.
                        val diffCallback = SessionDiffCallback(groupNotices, newList)
                        val diffResult = DiffUtil.calculateDiff(diffCallback)
                        groupNotices.clear()
                        groupNotices.addAll(newList)
                        diffResult.dispatchUpdatesTo(adapter)
                        // Only the live list is counted, not the confirmed history; for example, 3
                        // UnRead notices give the title "group_notice(3)".
                        val unReadNoticeAmount = it.count { groupNoticeEntity -> groupNoticeEntity.applyStatus == GroupApplyStatus.UnRead }
                        findViewById<TextView>(R.id.tvTitle).also { tv ->
                            if (unReadNoticeAmount > 0) {
                                tv.text = getString(R.string.group_notice) + "(" + unReadNoticeAmount + ")"
                            } else {
                                tv.text = getString(R.string.group_notice)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_group_notices
    }

    override fun onDestroy() {

        // GlobalScope is not tied to this activity, so the status update keeps running on IO after
        // the screen is destroyed.
        GlobalScope.launch(Dispatchers.IO) {
            groupNoticeRepository.updateGroupNoticeStatus(groupContactId)
        }

        super.onDestroy()
    }

    /**
     * Reads groupNotices directly, so every change to that list must be followed by a matching
     * notify or diff dispatch.
     */
    inner class Adapter : RecyclerView.Adapter<ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_group_notice_confirmation, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val groupNoticeEntity = groupNotices[position]

            holder.timeText.text =
                SessionAdapter.formatSessionTime(context, groupNoticeEntity.time.time)
            holder.headText.text = HeadNameUtil.abbreviateName(groupNoticeEntity.senderAlias)

            holder.nameText.text = groupNoticeEntity.senderAlias

            // Status picks the label colour and text; UnRead and Read share the to-be-confirmed
            // text and differ only in colour.
            when (groupNoticeEntity.applyStatus) {
                GroupApplyStatus.UnRead -> {
                    holder.typeText.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.IPALHistorySuccess
                        )
                    )
                    holder.typeText.text = getText(R.string.group_confirmation_to_be_confirm)
                }
                GroupApplyStatus.Read -> {
                    holder.typeText.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.IPALHistoryFail
                        )
                    )
                    holder.typeText.text = getText(R.string.group_confirmation_to_be_confirm)
                }
                GroupApplyStatus.Approved -> {
                    holder.typeText.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.MeAddressHint
                        )
                    )
                    holder.typeText.text = getText(R.string.group_confirmation_confirmed)
                }
                GroupApplyStatus.Reject -> {
                    holder.typeText.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.IPALDelayOffline
                        )
                    )
                    holder.typeText.text = getText(R.string.group_confirmation_refuse)
                }
                GroupApplyStatus.Expired -> {
                    holder.typeText.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.MeAddressHint
                        )
                    )
                    holder.typeText.text = getText(R.string.group_confirmation_expired)
                }
            }

            // displayText was filled in by the notices observer before the list reached the
            // adapter.
            holder.messageText.text = groupNoticeEntity.displayText

            holder.rootLayout.setOnClickListener {
                // Only UnRead and Read rows open the detail screen; approved, rejected and expired
                // rows ignore taps.
                when (groupNoticeEntity.applyStatus) {
                    GroupApplyStatus.UnRead,
                    GroupApplyStatus.Read -> {
                        Intent(context, GroupNoticeDetailActivity::class.java).let {
                            // The whole entity travels as an extra, so it must be Parcelable or
                            // Serializable for putExtra to accept it.
                            it.putExtra("GROUP_NOTICE_ENTITY", groupNoticeEntity)
                            startActivity(it)
                        }
                    }
                    else -> {}
                }
            }
        }

        /**
         * The count follows groupNotices, which changes only together with a dispatched diff.
         */
        override fun getItemCount(): Int = groupNotices.size
    }

    /**
     * Looks each row's views up once, when the row is inflated, so binding only sets their
     * contents.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val headText: TextView = itemView.findViewById(R.id.tvHead)
        val timeText: TextView = itemView.findViewById(R.id.tvTime)
        val messageText: TextView = itemView.findViewById(R.id.tvMessage)
        val nameText: TextView = itemView.findViewById(R.id.tvName)
        val typeText: TextView = itemView.findViewById(R.id.tvType)
        val rootLayout: ConstraintLayout = itemView.findViewById(R.id.root)
    }
}
