/*
 * Takes group control messages from the IM connection and, by message name, updates the local
 * group and member records, stores a chat entry and tells the UI. handle chooses a handler from
 * netMsg.name. Each handler hex-encodes head.toPubKey to find the group, then changes it through
 * the repository this instance holds. Most handlers then insert the message through the group
 * message repository and post NewSingleGroupMessageEvent on EventBus when an entity comes back.
 * groupJoinApproved is the path where this account itself joins: it decrypts the group private
 * key, fetches group info from the node server, stores it and asks for the member list. All
 * handlers are suspend functions, so they must run inside a coroutine.
 */
package com.renvonex.chat.im.handler

import com.renvonex.chat.db.message.insertGroupControlMsg
import com.renvonex.chat.util.aesEncrypt
import com.renvonex.chat.util.hash
import com.renvonex.chat.MyApplication
import com.renvonex.chat.bean.BeingKickedFromGroupEvent
import com.renvonex.chat.bean.NewSingleGroupMessageEvent
import com.renvonex.chat.constant.InjectorUtils
import com.renvonex.chat.db.contact.Notice
import com.renvonex.chat.db.group_contact.GroupMemberEntity
import com.renvonex.chat.db.group_notice.GroupApplyStatus
import com.renvonex.chat.db.group_notice.GroupNoticeEntity
import com.renvonex.chat.db.group_notice.GroupNoticesType
import com.renvonex.chat.im.IMSClientBootstrap
import com.renvonex.chat.proto.GroupMsgProto
import com.renvonex.chat.proto.GroupMsgProto.GroupJoinApproveNotify
import com.renvonex.chat.proto.GroupMsgProto.GroupJoinApproved
import com.renvonex.chat.proto.GroupMsgProto.GroupKick
import com.renvonex.chat.proto.GroupMsgProto.GroupUpdateInviteType
import com.renvonex.chat.proto.GroupMsgProto.GroupUpdateNickName
import com.renvonex.chat.proto.GroupMsgProto.GroupUpdateNotice
import com.renvonex.chat.proto.NetMessageProto.NetMsg
import com.renvonex.chat.restful.node_server_api.NodeServerClient
import com.renvonex.chat.util.ChatMessageUtils
import com.renvonex.chat.util.Numeric
import com.renvonex.chat.util.crypto.ECKeyPair
import org.greenrobot.eventbus.EventBus
import java.util.Calendar
import com.renvonex.chat.util.hash

class GroupControlHandler {
    companion object {
        /**
         * Shared instance, created on first access; Kotlin's lazy is synchronized by default, so
         * concurrent first calls still build only one.
         */
        val instance by lazy {GroupControlHandler()}
    }

    /**
     * Fetched once when the instance is built and then used by every handler below.
     */
    private val repository = InjectorUtils.provideGroupWithMembersRepository()

    suspend fun groupDismiss(netMsg: NetMsg) {
        // The group is addressed by the message's recipient key, toPubKey; the hex form is what
        // the repository looks groups up by.
        val compressedPubKey = Numeric.toHexString(netMsg.head.toPubKey.toByteArray())
        // The group is dismissed in the store before the dismiss message is inserted, so the chat
        // entry is written after the state change.
        repository.dismissGroup(compressedPubKey)
        val groupMessageEntity = InjectorUtils.provideGroupMessageRepository().insertGroupMessageAndCheckSessionExist(netMsg)
        // insertGroupMessageAndCheckSessionExist can return null; the UI event is posted only when
        // an entity comes back, and the handlers below follow the same pattern.
        if (groupMessageEntity != null) {
            EventBus.getDefault().post(NewSingleGroupMessageEvent(groupMessageEntity))
        }
    }

    suspend fun groupJoin(netMsg: NetMsg) {
        val groupJoin = GroupMsgProto.GroupJoin.parseFrom(netMsg.data)
        val compressedPubKey = Numeric.toHexString(netMsg.head.toPubKey.toByteArray())
        val groupContactEntity = repository.getGroupContactByPublicKeyDirect(compressedPubKey)
        // A member is added only when the group is known locally, but the join message below is
        // stored either way.
        groupContactEntity?.let {
            // The new member's key is the sender's fromPubKey and the nickname comes from the join
            // body; the join time is the message's msgTime, not the local clock.
            repository.addGroupMember(GroupMemberEntity(Numeric.toHexString(netMsg.head.fromPubKey.toByteArray()),groupJoin.nickName,it.contactID, Calendar.getInstance().apply {
                timeInMillis = netMsg.head.msgTime
            }))
        }
        val groupMessageEntity = InjectorUtils.provideGroupMessageRepository().insertGroupMessageAndCheckSessionExist(netMsg)
        if (groupMessageEntity != null) {
            EventBus.getDefault().post(NewSingleGroupMessageEvent(groupMessageEntity))
        }
    }

    // netMsg is renvonex.GroupJoinApproveNotify
    suspend fun groupJoinApproveNotify(netMsg: NetMsg) {
        val compressedPubKey = Numeric.toHexString(netMsg.head.toPubKey.toByteArray())
        val groupContactEntity = repository.getGroupContactByPublicKeyDirect(compressedPubKey)
        // Join requests for unknown groups, or groups whose dismiss flag is not 0, are dropped and
        // no notice is created.
        if (groupContactEntity != null && groupContactEntity.dismiss == 0) {
            val approveNotify = GroupJoinApproveNotify.parseFrom(netMsg.data)
            // The request is nested: approveNotify.joinMsg is itself a NetMsg whose data holds the
            // GroupJoin with the applicant's nickname.
            val joinMsg = GroupMsgProto.GroupJoin.parseFrom(approveNotify.joinMsg.data)
            // The notice holds the applicant key from the inner message, the whole inner message
            // as hex and a hash of the outer signature, and starts as an unread GroupApply.
            val notice = GroupNoticeEntity(
                    groupContactEntity.contactID,
                    Numeric.toHexString(approveNotify.joinMsg.head.fromPubKey.toByteArray()),
                    joinMsg.nickName,
                    Numeric.toHexString(approveNotify.joinMsg.toByteArray()),
                    hash(netMsg.head.signature.toByteArray()),
                    Calendar.getInstance().apply { timeInMillis = netMsg.head.msgTime },
                    0L, GroupNoticesType.GroupApply, GroupApplyStatus.UnRead
            )
            val noticeRepository = InjectorUtils.provideGroupNoticeRepository()
            noticeRepository.insertNoticeAndSession(notice)
        }
    }

    // netMsg is renvonex.GroupJoinApproved
    suspend fun groupJoinApproved(netMsg: NetMsg) {
        val joinApproved = GroupJoinApproved.parseFrom(netMsg.data)
        // The group private key comes encrypted; it is opened with this account's private key and
        // the sender's public key, and `!!` throws if no account is loaded.
        val groupPrivateKey = ChatMessageUtils.decrypt(joinApproved.groupPrivateKey.toByteArray(), MyApplication.instance.accountLiveData.value!!.privateKey, netMsg.head.fromPubKey.toByteArray())
        val groupECKey = ECKeyPair.fromPrivateKey(groupPrivateKey)
        // The group public key is derived from the decrypted private key, not taken from the
        // message, so the two always match.
        val groupPublickKey = Numeric.toHexString(groupECKey.publicKey)
        val node = NodeServerClient.createStoreWithDefault()
        val groupJoinRes = node.getGroupInfo(groupPublickKey)
        // A non-zero result from the node server ends the handler with nothing stored and no
        // member request sent.
        if (groupJoinRes.result != 0) return
        val groupInfo = groupJoinRes.group
        // The group private key is kept only encrypted under the account private key, as hex, and
        // is passed to joinGroup as the group signature.
        val groupSignature = Numeric.toHexString(aesEncrypt(MyApplication.instance.accountLiveData.value!!.privateKey, groupPrivateKey))
        repository.joinGroup(groupInfo, groupSignature)

        // The inner join message is stored, but no UI event is posted here.
        InjectorUtils.provideGroupMessageRepository().insertGroupMessageAndCheckSessionExist(joinApproved.joinMsg)

        // After joining, an empty GroupGetMemberReq is sent from this account's key to the group
        // key to request the member list.
        IMSClientBootstrap.instance.sendMessage(Numeric.hexToBytes(MyApplication.instance.accountLiveData.value!!.publicKey), Numeric.hexToBytes(groupPublickKey),  "renvonex.GroupGetMemberReq", GroupMsgProto.GroupGetMemberReq.newBuilder().build().toByteString())
    }

    suspend fun groupKick(netMsg: NetMsg) {
        val compressedPubKey = Numeric.toHexString(netMsg.head.toPubKey.toByteArray())
        // Kicks for a group that is not stored locally are ignored.
        val groupContactEntity = repository.getGroupContactByPublicKeyDirect(compressedPubKey)?: return
        val kickBody = GroupKick.parseFrom(netMsg.data)
        val kickPubKeyList = kickBody.kickedPubKeysList.map {
            Numeric.toHexString(it.toByteArray())
        }
        // Checks whether this account is among the kicked keys; a leading "0x" on the account key
        // is removed before comparing, so "0x02ab…" is compared as "02ab…".
        val flag = kickPubKeyList.any {
            var currentPubKey = MyApplication.instance.accountLiveData.value!!.publicKey
            if (currentPubKey.length > 1 && currentPubKey[0] == '0' && currentPubKey[1] == 'x') {
                currentPubKey = currentPubKey.substring(2)
            }
            it == currentPubKey
        }
        // Setting dismiss to 1 is the same flag groupJoinApproveNotify checks, so join requests
        // for this group are dropped from then on.
        if (flag) {
            groupContactEntity.dismiss = 1
            repository.updateGroupContact(groupContactEntity)
            EventBus.getDefault().post(BeingKickedFromGroupEvent())
            val groupMessageEntity = InjectorUtils.provideGroupMessageRepository().insertGroupMessageAndCheckSessionExist(netMsg)
            if (groupMessageEntity != null) {
                EventBus.getDefault().post(NewSingleGroupMessageEvent(groupMessageEntity))
            }
        } else {
            // Another member was kicked: only their rows are removed, and the message is inserted
            // with anchor = false, unlike the self-kick branch.
            repository.deleteGroupMembersByPublicKey(groupContactEntity.contactID, kickPubKeyList)
            val groupMessageEntity = InjectorUtils.provideGroupMessageRepository().insertGroupMessageAndCheckSessionExist(netMsg, anchor = false)
            if (groupMessageEntity != null) {
                EventBus.getDefault().post(NewSingleGroupMessageEvent(groupMessageEntity))
            }
        }
    }

    suspend fun groupQuit(netMsg: NetMsg) {
        val compressedPubKey = Numeric.toHexString(netMsg.head.toPubKey.toByteArray())
        val groupContactEntity = repository.getGroupContactByPublicKeyDirect(compressedPubKey)?: return

        // The member who quits is the sender, fromPubKey.
        repository.deleteGroupMembersByPublicKey(groupContactEntity.contactID, listOf(Numeric.toHexString(netMsg.head.fromPubKey.toByteArray())))

        val groupMessageEntity = InjectorUtils.provideGroupMessageRepository().insertGroupMessageAndCheckSessionExist(netMsg, anchor = false)
        if (groupMessageEntity != null) {
            EventBus.getDefault().post(NewSingleGroupMessageEvent(groupMessageEntity))
        }
    }

    suspend fun groupUpdateInviteType(netMsg: NetMsg) {
        val update = GroupUpdateInviteType.parseFrom(netMsg.data)
        val compressedPubKey = Numeric.toHexString(netMsg.head.toPubKey.toByteArray())
        val groupContactEntity = repository.getGroupContactByPublicKeyDirect(compressedPubKey)
        // Only the invite type is changed; no chat message is stored and no event is posted.
        groupContactEntity?.let {
            groupContactEntity.groupInviteType = update.inviteType
            repository.updateGroupContact(groupContactEntity)
        }
    }

    suspend fun groupUpdateName(netMsg: NetMsg) {
        val nameUpdate = GroupMsgProto.GroupUpdateName.parseFrom(netMsg.data)
        val compressedPubKey = Numeric.toHexString(netMsg.head.toPubKey.toByteArray())
        // The new name is stored with the message's msgTime as its time.
        repository.updateGroupNameByPublicKey(
                compressedPubKey, nameUpdate.name, Calendar.getInstance().apply {
            timeInMillis = netMsg.head.msgTime
        })
        val groupMessageEntity = InjectorUtils.provideGroupMessageRepository().insertGroupMessageAndCheckSessionExist(netMsg)
        if (groupMessageEntity != null) {
            EventBus.getDefault().post(NewSingleGroupMessageEvent(groupMessageEntity))
        }
    }

    suspend fun groupUpdateNickName(netMsg: NetMsg) {
        val nickUpdate = GroupUpdateNickName.parseFrom(netMsg.data)
        val compressedPubKey = Numeric.toHexString(netMsg.head.toPubKey.toByteArray())
        // Sets the sender's alias within the group identified by toPubKey.
        repository.updateMemberAlias(
                compressedPubKey,
                Numeric.toHexString(netMsg.head.fromPubKey.toByteArray()),
                nickUpdate.nickName,
                Calendar.getInstance().apply { timeInMillis = netMsg.head.msgTime }
        )
        // Stored through insertGroupControlMsg, with no UI event, unlike name and notice updates.
        InjectorUtils.provideGroupMessageRepository().insertGroupControlMsg(netMsg)
    }

    suspend fun groupUpdateNotice(netMsg: NetMsg) {
        val update = GroupUpdateNotice.parseFrom(netMsg.data)
        val compressedPubKey = Numeric.toHexString(netMsg.head.toPubKey.toByteArray())
        // The notice records its author (the sender), its text and the message time.
        repository.updateGroupNoticeByPublicKey(
                compressedPubKey, Notice(Numeric.toHexString(
                netMsg.head.fromPubKey.toByteArray()
        ), update.notice, Calendar.getInstance().apply {
            timeInMillis = netMsg.head.msgTime
        })
        )

        val groupMessageEntity = InjectorUtils.provideGroupMessageRepository().insertGroupMessageAndCheckSessionExist(netMsg)
        if (groupMessageEntity != null) {
            EventBus.getDefault().post(NewSingleGroupMessageEvent(groupMessageEntity))
        }
    }

    suspend fun handle(netMsg: NetMsg) {
        // A null name returns at once, and names not listed fall to the empty else branch and are
        // ignored.
        when (netMsg.name ?: return) {
            "renvonex.GroupJoinApproveNotify" -> groupJoinApproveNotify(netMsg)
            "renvonex.GroupJoin" -> groupJoin(netMsg)
            "renvonex.GroupJoinApproved" -> groupJoinApproved(netMsg)
            "renvonex.GroupQuit" -> groupQuit(netMsg)
            "renvonex.GroupDismiss" -> groupDismiss(netMsg)
            "renvonex.GroupUpdateName" -> groupUpdateName(netMsg)
            "renvonex.GroupUpdateNickName" -> groupUpdateNickName(netMsg)
            "renvonex.GroupUpdateNotice" -> groupUpdateNotice(netMsg)
            "renvonex.GroupUpdateInviteType" -> groupUpdateInviteType(netMsg)
            "renvonex.GroupKick" -> groupKick(netMsg)
            else -> {}
        }
    }
}
