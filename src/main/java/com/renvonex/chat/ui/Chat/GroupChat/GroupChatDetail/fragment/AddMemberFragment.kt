package com.renvonex.chat.ui.Chat.GroupChat.GroupChatDetail.fragment

import com.renvonex.chat.util.aesDecrypt
import com.renvonex.chat.util.crypto.n_sign
import android.content.Context
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import androidx.lifecycle.ViewModelProvider
import com.google.protobuf.ByteString
import com.renvonex.chat.MyApplication
import com.renvonex.chat.R
import com.renvonex.chat.base.BaseFragment
import com.renvonex.chat.constant.InjectorUtils
import com.renvonex.chat.db.contact.ContactEntity
import com.renvonex.chat.db.contact.ContactInChatImpl
import com.renvonex.chat.db.message.ChatMessageType
import com.renvonex.chat.db.message.MessageEntity
import com.renvonex.chat.im.IMSClientBootstrap
import com.renvonex.chat.proto.GroupMsgProto
import com.renvonex.chat.proto.NetMessageProto
import com.renvonex.chat.ui.Chat.GroupChat.GroupChatDetail.GroupDetailActivityImpl
import com.renvonex.chat.ui.Chat.GroupChat.GroupChatDetail.GroupDetailViewModel
import com.renvonex.chat.ui.Chat.GroupChat.SelectMembers.SelectMembersView
import com.renvonex.chat.util.ChatMessageUtils
import com.renvonex.chat.util.Numeric
import kotlinx.android.synthetic.main.fragment_add_group_member.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.web3j.crypto.Hash
import java.nio.ByteBuffer
import java.util.Calendar
import com.renvonex.chat.util.hash

class AddMemberFragment : BaseFragment(), SelectMembersView.SelectMembersImpl {

    lateinit var viewModel: GroupDetailViewModel
    lateinit var impl: GroupDetailActivityImpl

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_add_group_member
    }

    override fun initData() {
        // The view model is scoped to the host activity, so it shares the group data the activity
        // holds.
        viewModel = ViewModelProvider(activity!!).get(GroupDetailViewModel::class.java)
        showLoading()
        selectMembersView.initView(this)
    }

    override fun getCoroutineScope(): CoroutineScope {
        return this
    }

    override suspend fun loadContacts(): List<ContactInChatImpl> {
        val contactRepository = InjectorUtils.provideContactRepository()
        // A null result from the repository becomes an empty list.
        return contactRepository.getAllContactWithoutBlacklistDirect() ?: emptyList()
    }

    // Contacts that are already members of the group, matched by public key
    override suspend fun resolveIds(entities: List<ContactInChatImpl>): List<Int> {
        val existIds = ArrayList<Int>()
        val existMembers = viewModel.getMembers()
        // With no member list, no contact is marked as an existing member.
        if (existMembers != null) {
            entities.forEach {
                // Every entry must be a ContactEntity, or the cast throws.
                val it = it as ContactEntity
                // A leading "0x" is stripped from both keys, so hex keys with and without the
                // prefix still match.
                if (existMembers.find { member ->
                        member.publicKey.removePrefix("0x") == it.publicKey.removePrefix("0x")
                    } != null) existIds.add(it.contactID)
            }
        }
        return existIds
    }

    override fun finish() {
        impl.navigateBack()
    }

    override fun onDone() {
        showLoading()
        val selectedContacts = selectMembersView.selectedContacts

        selectedContacts.forEach {
            val it = it as ContactEntity
            val group = viewModel.getContact()!!
            val groupInvite = GroupMsgProto.GroupInvite.newBuilder()
            // For any invite type other than 1, the group's private key is encrypted for each
            // recipient with that recipient's public key.
            if (viewModel.getContact()!!.groupInviteType != 1) {
                val self = MyApplication.instance.accountLiveData.value!!
                val groupPrivateKey = group.groupPrivateKey
                val sharedKey2 = aesDecrypt(self.privateKey, Numeric.hexToBytes(groupPrivateKey))
                val userPublicKey = it.publicKey
                val groupPrivateEncrypted = ChatMessageUtils.encrypt(Numeric.hexToBytes(userPublicKey), MyApplication.instance.accountLiveData.value!!.privateKey, sharedKey2)
                groupInvite.groupPrivateKey = ByteString.copyFrom(groupPrivateEncrypted)
            } else {
                val cal = Calendar.getInstance()
                val timeStamp = cal.timeInMillis
                // Eight bytes hold the timestamp as one big-endian long, ByteBuffer's default
                // order.
                val bb = ByteBuffer.allocate(8)
                bb.putLong(timeStamp)
                val group_private_key = Hash.sha256hash160(bb.array())

                groupInvite.groupPrivateKey = ByteString.copyFrom(group_private_key.copyOfRange(0, 4))
            }
            groupInvite.groupName = group.alias
            groupInvite.groupPubKey = ByteString.copyFrom(Numeric.hexToBytes(viewModel.getContact()!!.publicKey))

            // Each invite is sent on its own IO coroutine in GlobalScope, so sending goes on after
            // this fragment is gone and finishes in no fixed order.
            @Suppress("EXPERIMENTAL_API_USAGE")
            GlobalScope.launch(Dispatchers.IO) {
                val renvoNex = IMSClientBootstrap.instance
                val self = MyApplication.instance.accountLiveData.value!!.publicKey
                val fromPubKey = Numeric.hexToBytes(self)
                val toPubKey = Numeric.hexToBytes(it.publicKey)
                val groupInviteData = groupInvite.build().toByteString()

                var myGroupInviteMsg: NetMessageProto.NetMsg? = null
                if (renvoNex.started) {
                    val netMsg = NetMessageProto.NetMsg.newBuilder()
                    val head = NetMessageProto.Head.newBuilder()
                    head.fromPubKey = ByteString.copyFrom(fromPubKey)
                    head.toPubKey = ByteString.copyFrom(toPubKey)
                    val standardInstance = Calendar.getInstance()
                    head.msgTime = standardInstance.timeInMillis
                    netMsg.head = head.build()
                    netMsg.compress = false
                    netMsg.data = groupInviteData
                    netMsg.name = "renvonex.GroupInvite"
                    val signedMsg = netMsg.n_sign()
                    // The head is rebuilt after the signature is set, because the first build
                    // holds no signature and the sent message must carry it.
                    head.signature = ByteString.copyFrom(signedMsg)
                    netMsg.head = head.build()
                    myGroupInviteMsg = netMsg.build()
                    renvoNex.client?.sendMessage(myGroupInviteMsg, true)
                }

                // The invite is saved locally only when the client was started and a message was
                // built; if not, nothing is sent or stored for that contact.
                if (myGroupInviteMsg != null) {
                    val signHashB = myGroupInviteMsg.head.signature.toByteArray()
                    val signHashS = hash(signHashB)
                    val myGroupInvite = MessageEntity(
                        it.sessionID,
                        ChatMessageType.GROUP_INVITE,
                        Numeric.toHexString(myGroupInviteMsg.data.toByteArray()),
                        false,
                        0,
                        true,
                        Calendar.getInstance(),
                        signHashS
                    )
                    myGroupInvite.signHash = signHashS
                    InjectorUtils.provideMessageRepository().insertMessage(myGroupInvite)
                }
            }
        }
        // Loading ends and the view switches right away, before the coroutines finish sending.
        dismissLoading()
        impl.showGroupDetailFragment()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement GroupDetailActivityImpl; any other host fails on attach.
        if (context is GroupDetailActivityImpl) {
            impl = context
        } else {
            throw RuntimeException("$context must implement GroupDetailActivityImpl")
        }
    }
}
