/*
 * Drives creation of a group chat from the contacts picked in selectMembersView. A fresh group key
 * pair is claimed on chain through RegisterToChainUtils, and a local group contact row is stored
 * with the owner as its first member. Once a GroupClaimEvent for that row reports success, a
 * signed GroupCreate is sent through IMSClientBootstrap, carrying one encrypted GroupInvite per
 * chosen contact. The row's claimStatus and createStatus, read back through
 * GroupWithMembersRepository, decide which step onDone resumes at. They also decide when
 * queryCreateResult, polling once per second, may open CreateGroupSuccessActivity. contactId links
 * these steps: it stays -1 until createGroupContact stores a row.
 */
package com.renvonex.chat.ui.Chat.GroupChat

import com.renvonex.chat.db.contact.getAllContactWithoutBlacklistDirect
import com.renvonex.chat.util.crypto.n_sign
import com.renvonex.chat.util.crypto.getSharedKey
import android.content.Intent
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView

import com.google.protobuf.ByteString
import com.renvonex.chat.MyApplication
import com.renvonex.chat.R
import com.renvonex.chat.base.BaseActivity
import com.renvonex.chat.bean.GroupClaimEvent
import com.renvonex.chat.constant.InjectorUtils
import com.renvonex.chat.db.contact.ContactEntity
import com.renvonex.chat.db.contact.ContactInChatImpl
import com.renvonex.chat.db.group_contact.GroupMemberEntity
import com.renvonex.chat.db.group_contact.GroupWithMembersRepository
import com.renvonex.chat.im.IMSClientBootstrap
import com.renvonex.chat.proto.GroupMsgProto
import com.renvonex.chat.proto.NetMessageProto
import com.renvonex.chat.restful.chain_rpc.bean.NodeIPALItem
import com.renvonex.chat.ui.Chat.GroupChat.SelectMembers.SelectMembersView
import com.renvonex.chat.ui.NewGroupChat.CreateGroupSuccessActivity
import com.renvonex.chat.ui.dialog.CreateGroupResultDialog
import com.renvonex.chat.util.ChatMessageUtils
import com.renvonex.chat.util.Numeric
import com.renvonex.chat.util.crypto.ECKeyPair
import com.renvonex.chat.util.ipal.RegisterToChainUtils

import java.util.Calendar

import kotlinx.android.synthetic.main.activity_add_group_members.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AddGroupMembersActivity : BaseActivity(), SelectMembersView.SelectMembersImpl {

    /**
     * Group key pair, generated lazily once per activity instance; its public key identifies the
     * group and its private key is what each invite carries in encrypted form.
     */
    private val ecKeyPair: ECKeyPair by lazy { ECKeyPair.generate() }
    private val groupWithMemberRepository: GroupWithMembersRepository by lazy {
        InjectorUtils.provideGroupWithMembersRepository()
    }
    /**
     * -1 means no group contact row is known yet; createGroupContact sets it from the inserted
     * row, and onDone, queryCreateResult and onCreateGroupClaimEvent all key off it.
     */
    private var contactId: Int = -1
    private var groupName: String = ""
    /**
     * Time of the last GroupCreate send in ms, 0 until sendPKToServer runs; queryCreateResult
     * measures its timeout from the later of this and the row's claimTime.
     */
    private var createSentTime: Long = 0L

    override fun getLayoutId(): Int = R.layout.activity_add_group_members

    override fun initData() {
        groupName = intent.getStringExtra("GROUP_NAME")

        selectMembersView.initView(this)
    }

    /**
     * The activity itself is the coroutine scope, which is also what the bare launch calls below
     * run in.
     */
    override fun getCoroutineScope(): CoroutineScope = this

    override suspend fun loadContacts(): List<ContactInChatImpl> {
        val contactsRepository = InjectorUtils.provideContactRepository()
        // A null result from the repository becomes an empty list, so the picker always receives a
        // list.
        return contactsRepository.getAllContactWithoutBlacklistDirect() ?: emptyList()
    }

    override suspend fun resolveIds(participantContacts: List<ContactInChatImpl>): List<Int> {
        return emptyList()
    }

    /**
     * Shows a non-cancelable spinner dialog, then picks the step to run off the main thread. No
     * row or a failed claim (-1) starts a new claim. With claimStatus 1, createStatus 0 resumes
     * polling, -1 resends GroupCreate and 1 goes straight to the success screen.
     */
    override fun onDone() {
        createGroupResultDialog.show()
        createGroupResultDialog.findViewById<ImageView>(R.id.ivLoading)?.run {
            val rotateAnimation = AnimationUtils.loadAnimation(createGroupResultDialog.context, R.anim.dialog_connect_loading)
            val lir = LinearInterpolator()
            rotateAnimation.interpolator = lir
            startAnimation(rotateAnimation)
        }
        createGroupResultDialog.findViewById<ImageView>(R.id.ivLoading)?.visibility = View.VISIBLE
        createGroupResultDialog.findViewById<TextView>(R.id.tv)?.text =
            createGroupResultDialog.context.getText(R.string.dialog_group_chat_creating)
        createGroupResultDialog.findViewById<ImageView>(R.id.iv)?.visibility = View.INVISIBLE
        // Both calls keep the user from dismissing the dialog while the claim and create steps
        // run.
        createGroupResultDialog.setCanceledOnTouchOutside(false)
        createGroupResultDialog.setCancelable(false)

        launch(Dispatchers.IO) {
            if (contactId == -1) {
                // create group
                claimAndCreate()
            } else {
                // resume an unfinished creation
                val groupContact = groupWithMemberRepository.getGroupContactByIDDirect(contactId)

                // A stored id whose row has since been deleted falls back to a fresh claim;
                // createGroupContact then resets contactId and inserts a new row.
                if (groupContact == null) {
                    claimAndCreate()
                } else {
                    when (groupContact.claimStatus) {
                        // While a claim is still pending nothing is done here; the next step comes
                        // from onCreateGroupClaimEvent.
                        0 -> {
                            //claiming
                        }
                        -1 -> {
                            claimAndCreate()
                        }
                        1 -> {
                            when (groupContact.createStatus) {
                                0 -> {
                                    // creating
                                    queryCreateResult()
                                }

                                -1 -> {
                                    sendPKToServer()
                                }
                                1 -> {
                                    createGroupResultDialog.dismiss()

                                    context.startActivity(Intent(context, CreateGroupSuccessActivity::class.java))
                                    context.finish()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Created on first use with the activity context; every step shares this one dialog for the
     * spinner, the failure text and dismissal.
     */
    private val createGroupResultDialog: CreateGroupResultDialog by lazy {
        CreateGroupResultDialog(context)
    }

    /**
     * Claims only when MyApplication holds a nodeIpalItem, and always with this activity's group
     * key pair.
     */
    suspend fun claimAndCreate() {
        MyApplication.instance.nodeIpalItem?.let {
            withContext(Dispatchers.IO) {
                claimCIPAL(it, ecKeyPair)
            }
        }
    }

    /**
     * Builds the GroupCreate request and sends it under the owner and group public keys. It stores
     * the returned hash on the row and hands over to queryCreateResult. Each !! on accountLiveData
     * throws if no account is loaded.
     */
    suspend fun sendPKToServer() {

        val builder = GroupMsgProto.GroupCreate.newBuilder()
        builder.groupName = groupName
        builder.groupType = 0
        builder.ownerNickName = MyApplication.instance.accountLiveData.value!!.name

        // One signed invite envelope per selected contact, addressed from the owner's public key
        // to that contact's public key.
        selectMembersView.selectedContacts.forEach {

            val inviteMsg = GroupMsgProto.GroupInvite.newBuilder()
            // ChatMessageUtils.encrypt takes the contact's public key, the owner's private key and
            // the group private key, giving each invitee a separately encrypted copy of the group
            // key.
            inviteMsg.groupPrivateKey =
                ByteString.copyFrom(
                    ChatMessageUtils.encrypt(
                        Numeric.hexToBytes(it.publicKey),
                        MyApplication.instance.accountLiveData.value!!.privateKey,
                        ecKeyPair.privateKey
                    )
                )

            inviteMsg.groupName = groupName

            val netMessage = NetMessageProto.NetMsg.newBuilder()
            val head = NetMessageProto.Head.newBuilder()

            head.fromPubKey = ByteString.copyFrom(Numeric.hexToBytes(MyApplication.instance.accountLiveData.value!!.publicKey))

            head.toPubKey = ByteString.copyFrom(Numeric.hexToBytes(it.publicKey))

            netMessage.head = head.build()

            netMessage.compress = false
            netMessage.data = inviteMsg.build().toByteString()
            netMessage.name = "renvonex.GroupInvite"

            // n_sign runs while the head still has no signature, so the signed content excludes
            // the signature itself. The head is then rebuilt with it and the message built again,
            // because the head set earlier is the unsigned one.
            val signature = netMessage.n_sign()
            head.signature = ByteString.copyFrom(signature)

            netMessage.head = head.build()
            val msg = netMessage.build()

            builder.addToInviteeMsgs(msg)
        }

        // The group public key is the second key argument; the returned hash is what
        // updateCreateHash stores for the row.
        val hash = IMSClientBootstrap.instance.sendMessage(
            Numeric.hexToBytes(MyApplication.instance.accountLiveData.value!!.publicKey),
            ecKeyPair.publicKey,
            "renvonex.GroupCreate",
            builder.build().toByteString()
        )
        // Taken after sending, so the 20 s window in queryCreateResult restarts on a resend even
        // when claimTime is older.
        createSentTime = Calendar.getInstance().timeInMillis
        groupWithMemberRepository.updateCreateHash(contactId, hash)

        withContext(Dispatchers.Main){
            queryCreateResult()
        }
    }

    /**
     * Reads the row on IO and acts on createStatus on the main thread; status 0 re-enters this
     * method every second until the row changes or the window runs out.
     */
    suspend fun queryCreateResult() {
        val groupContact = withContext(Dispatchers.IO) {
            groupWithMemberRepository.getGroupContactByIDDirect(contactId)
        }

        withContext(Dispatchers.Main) {
            // A missing row, for example one removed after an earlier failure, is reported as a
            // failed create.
            if (groupContact == null) {
                //like delete
                createGroupResultDialog.showResult(getText(R.string.create_group_failed).toString())
            } else {
                when (groupContact.createStatus) {
                    0 -> {
                        //check time out
                        val time = Calendar.getInstance()
                        // The 20 s window, 20 * 1000 = 20000 ms, is counted from the later of
                        // claimTime and the last GroupCreate sent by this activity.
                        if (time.timeInMillis - maxOf(groupContact.claimTime.timeInMillis, createSentTime) > 20 * 1000) {
                            // Example: claimTime 0 ms, createSentTime 5000 ms and now 26000 ms
                            // give 21000 > 20000, so the row is deleted and failure shown; at now
                            // 24000 ms the gap is 19000 and polling continues.
                            withContext(Dispatchers.IO) {
                                InjectorUtils.provideGroupWithMembersRepository().deleteGroupContactByPublicKey(groupContact.publicKey)
                            }
                            createGroupResultDialog.showResult(getText(R.string.create_group_failed).toString())
                            return@withContext
                        }

                        // Not yet timed out: wait 1 s and poll again.
                        kotlinx.coroutines.delay(1000)
                        queryCreateResult()
                    }
                    1 -> {
                        createGroupResultDialog.dismiss()

                        context.startActivity(Intent(context, CreateGroupSuccessActivity::class.java))
                        context.finish()
                    }
                    else -> {
                        //delete
                        withContext(Dispatchers.IO) {
                            // Any createStatus other than 0 or 1 counts as failure; deleting the
                            // row means a later onDone finds no row and starts a fresh claim.
                            InjectorUtils.provideGroupWithMembersRepository().deleteGroupContactByPublicKey(groupContact.publicKey)
                        }

                        createGroupResultDialog.showResult(getText(R.string.create_group_failed).toString())
                    }
                }
            }
        }
    }

    /**
     * Records a successful claim. An existing row gets the new hash and the current time via
     * updateClaimStatus. Otherwise a new group contact row is inserted and the owner added as its
     * first member.
     */
    suspend fun createGroupContact(hash: String) {
        if (contactId != -1) {
            //group contact already exists
            val groupContact = groupWithMemberRepository.getGroupContactByIDDirect(contactId)
            if (groupContact == null) {
                // Clearing contactId makes the recursive call take the insert branch, so it
                // recurses at most once.
                contactId = -1
                createGroupContact(hash)
            } else {
                groupWithMemberRepository.updateClaimStatus(contactId, hash, Calendar.getInstance().time)
            }
        } else {
            val owner = MyApplication.instance.accountLiveData.value!!
            // This one Calendar fills both timestamp slots of the new entity.
            val createTime = Calendar.getInstance()

            // The stored key is the group private key encrypted with the owner's private key,
            // hex-encoded.
            val group = groupWithMemberRepository.createGroupContact(
                ContactEntity(
                    Numeric.toHexString(ecKeyPair.publicKey),
                    groupName, 1, 0, 0, false, false,
                    false, false, false, hash, createTime,
                    "0", null, createTime, 0,
                    0, "", Numeric.toHexString(
                        getSharedKey(MyApplication.instance.accountLiveData.value!!.privateKey, ecKeyPair.privateKey)
                    ),
                    MyApplication.instance.accountLiveData.value!!.publicKey, 0, 0, "", ""
                )
            )

            // A null insert result leaves contactId at -1 and skips adding the owner.
            contactId = group?.contactID ?: -1

            if (contactId != -1) {
                // The owner becomes the first member, with an empty name when the account has
                // none.
                val groupMember = GroupMemberEntity(
                    owner.publicKey,
                    owner.name ?: "",
                    contactId,
                    Calendar.getInstance(),
                    0, 0
                )

                (InjectorUtils.provideGroupWithMembersRepository()).addGroupMember(groupMember)
            }
        }
    }

    /**
     * A null response, a result other than "0" or a missing hash all throw and end in the
     * claim-failed message on the main thread. On success, the claim hash goes to
     * createGroupContact.
     */
    suspend fun claimCIPAL(mNodeIpalItem: NodeIPALItem, mECKeyPair: ECKeyPair) {
        try {
            val claimToChainResponse = RegisterToChainUtils.reqGroupRegister(mNodeIpalItem, mECKeyPair)
                ?: throw Exception("Endpoint is empty")

            if (claimToChainResponse.result == "0" && claimToChainResponse.hash != null) {
                createGroupContact(claimToChainResponse.hash)
            } else {
                throw Exception(claimToChainResponse.message)
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                createGroupResultDialog.showResult(getText(R.string.cipal_claim_failed).toString())
            }
            e.printStackTrace()
            e.message

        }
    }

    /**
     *eventbus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCreateGroupClaimEvent(event: GroupClaimEvent) {
        // claimCode is matched against contactId, so only the claim for this activity's row
        // reacts. A claimed result starts sendPKToServer in the activity scope; anything else
        // shows the claim failure.
        if (event.claimCode == contactId) {
            if (event.claimed) { // send PK
                launch { sendPKToServer() }
            } else { // failed
                createGroupResultDialog.showResult(getText(R.string.cipal_claim_failed).toString())
            }
        }
    }
}
