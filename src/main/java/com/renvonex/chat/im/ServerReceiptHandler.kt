/*
 * Processes server receipts for sent messages by parsing a ServerReceipt from the NetMsg payload
 * and branching on the receipt's message name. Direct chat receipts update the stored message's
 * status through the message repository, which finds the message by a hash of the envelope
 * signature. Group create and group quit receipts change local group records, and group chat
 * receipts go through receiveGroupMessage. The other group receipts are posted to the default
 * EventBus as typed events, so subscribers must be registered to react. Everything runs inside
 * suspend functions, so callers need a coroutine.
 */
package com.renvonex.chat.im

import com.renvonex.chat.db.message.receiveMessageCallback
import com.renvonex.chat.db.message.addGroupCreateMessage
import com.renvonex.chat.MyApplication
import com.renvonex.chat.bean.GroupDismissEvent
import com.renvonex.chat.bean.GroupJoinApproveNotifyEvent
import com.renvonex.chat.bean.GroupJoinApproveSenderEvent
import com.renvonex.chat.bean.GroupJoinEvent
import com.renvonex.chat.bean.GroupQuitEvent
import com.renvonex.chat.bean.GroupUpdateInviteTypeEvent
import com.renvonex.chat.bean.GroupUpdateNameEvent
import com.renvonex.chat.bean.GroupUpdateNickName
import com.renvonex.chat.bean.GroupUpdateNoticeEvent
import com.renvonex.chat.bean.UserNotClaimedBean
import com.renvonex.chat.constant.InjectorUtils
import com.renvonex.chat.db.message.ChatMessageType
import com.renvonex.chat.db.message.GroupMessageEntity
import com.renvonex.chat.proto.NetMessageProto.NetMsg
import com.renvonex.chat.proto.NetMessageProto.ServerReceipt
import com.renvonex.chat.util.Numeric
import com.renvonex.chat.util.hash
import org.greenrobot.eventbus.EventBus
import java.util.Calendar

/**
 * A null msgName stops processing at once, and names that no branch matches do nothing.
 */
suspend fun handleServerReceipt(msg: NetMsg) {
    val receipt = ServerReceipt.parseFrom(msg.data)
    val msgName = receipt.msgName ?: return
    when (msgName) {
        "renvonex.Text", "renvonex.GroupInvite", "renvonex.Audio", "renvonex.Image" -> {
            // Result 0 sets status 1 and result 2 sets status 2 on the stored message, while any
            // other result leaves it unchanged.
            when (receipt.result) {
                //Success
                0 -> {
                    val messageRepository = InjectorUtils.provideMessageRepository()
                    // Each branch hashes the head signature the same way, so the key matches the
                    // one used when the message was stored.
                    val signature = hash(msg.head.signature.toByteArray())
                    messageRepository.receiveMessage(signature, msg.head.msgTime, 1)
                }
                //User not claimed
                2 -> {
                    val messageRepository = InjectorUtils.provideMessageRepository()
                    val signature = hash(msg.head.signature.toByteArray())
                    messageRepository.receiveMessage(signature, msg.head.msgTime, 2)
                    val messageRepo = InjectorUtils.provideMessageRepository()
                    val signatureSystemMessage = hash(msg.head.signature.toByteArray())
                    // The same signature hash finds the peer's public key, and UserNotClaimedBean
                    // is only posted when a matching row exists.
                    val messageBean = messageRepo.messageDao.getPublicKeyByHash(signatureSystemMessage)
                    messageBean?.let { EventBus.getDefault().post(UserNotClaimedBean(it)) }
                }
                else -> return
            }
        }
        "renvonex.GroupCreate" -> {
            // When creation fails, the local group contact is removed, keyed by the hex string of
            // the head's toPubKey.
            if (receipt.result != 0) {
                val repository = InjectorUtils.provideGroupWithMembersRepository()
                val signature = Numeric.toHexString(msg.head.toPubKey.toByteArray())
                repository.deleteGroupContactByPublicKey(signature)
            } else {
                val repository = InjectorUtils.provideGroupWithMembersRepository()
                val signature = Numeric.toHexString(msg.head.toPubKey.toByteArray())
                val group = repository.getGroupContactByPublicKeyDirect(signature)
                // The GROUP_CONTROL entry is only written when the group contact already exists
                // locally, and its content is the hex of a NetMsg that carries just the name.
                if (group != null) {
                    //add a group create control message
                    val content = NetMsg.newBuilder()
                        .setName("renvonex.GroupCreate")
                        .build().toByteArray()

                    // createTime uses the server's msgTime rather than the local clock, and the
                    // non-null assertion on accountLiveData throws if no account is loaded.
                    val message = GroupMessageEntity(
                        group.sessionID,
                        MyApplication.instance.accountLiveData.value!!.publicKey,
                        ChatMessageType.GROUP_CONTROL,
                        Numeric.toHexString(content),
                        createTime = Calendar.getInstance().apply { timeInMillis = msg.head.msgTime },
                        hash = hash(msg.head.signature.toByteArray())
                    )
                    val groupMessageRepo = InjectorUtils.provideGroupMessageRepository()
                    groupMessageRepo.addGroupCreateMessage(message)
                }
                // The create status is set to 1 whether or not the group contact was found, and
                // the key is the signature hash rather than the public key.
                val repository1 = InjectorUtils.provideGroupWithMembersRepository()
                val signature1 = hash(msg.head.signature.toByteArray())
                repository1.updateCreateStatus(1, signature1)
                return
            }
        }
        "renvonex.GroupQuit" -> {
            // Local data is only removed when the quit succeeds, but the event is posted for every
            // result, so listeners also see failures.
            if (receipt.result == 0) {
                val repository = InjectorUtils.provideGroupWithMembersRepository()
                val signature = Numeric.toHexString(msg.head.toPubKey.toByteArray())
                repository.quitGroup(signature)
            }
            EventBus.getDefault().post(GroupQuitEvent(receipt))
        }
        "renvonex.GroupJoin" -> {
            EventBus.getDefault().post(GroupJoinEvent(receipt,hash(msg.head.signature.toByteArray())))
        }
        "renvonex.GroupJoinApproveNotify"->{
            EventBus.getDefault().post(GroupJoinApproveNotifyEvent(receipt,hash(msg.head.signature.toByteArray())))
        }
        "renvonex.GroupJoinApproved"->{
            EventBus.getDefault().post(GroupJoinApproveSenderEvent(receipt,hash(msg.head.signature.toByteArray())))
        }
        "renvonex.GroupDismiss" -> {
            EventBus.getDefault().post(GroupDismissEvent(receipt,(hash(msg.head.signature.toByteArray()))))
        }
        "renvonex.GroupUpdateNotice" -> {
            // The update events carry a Calendar built from the server msgTime, while the join,
            // dismiss and invite-type events carry the signature hash instead.
            EventBus.getDefault().post(GroupUpdateNoticeEvent(receipt, Calendar.getInstance().apply {
                timeInMillis = msg.head.msgTime
            }))
        }
        "renvonex.GroupUpdateName" -> {
            EventBus.getDefault().post(GroupUpdateNameEvent(receipt, Calendar.getInstance().apply {
                timeInMillis = msg.head.msgTime
            }))
        }
        "renvonex.GroupUpdateNickName" -> {
            EventBus.getDefault().post(GroupUpdateNickName(receipt, Calendar.getInstance().apply {
                timeInMillis = msg.head.msgTime
            }))
        }

        "renvonex.GroupUpdateInviteType" -> {
            EventBus.getDefault().post(GroupUpdateInviteTypeEvent(receipt,hash(msg.head.signature.toByteArray())))
        }

        "renvonex.GroupText", "renvonex.GroupAudio", "renvonex.GroupImage" -> {
            receiveGroupMessage(msg, receipt)
        }
    }
}

/**
 * Receipts with a nonzero result are ignored, so a failed group message keeps whatever status it
 * already had.
 */
private suspend fun receiveGroupMessage(msg: NetMsg, receipt: ServerReceipt) {
    if (receipt.result != 0) {
        return
    }

    val groupMessageRepo = InjectorUtils.provideGroupMessageRepository()
    val signature = hash(msg.head.signature.toByteArray())
    // On success, the server's msgTime and msgId are stored together with status 1, and the
    // message is found by its signature hash.
    groupMessageRepo.receiveMessageCallback(signature, msg.head.msgTime, msg.head.msgId, 1)
}
