/*
 * Handles the IM connection's callbacks from FIMSEventListener: it builds the outgoing heartbeat
 * and the signed registration request, sets the online flag from the register reply, and sends
 * each incoming message kind to storage or to a handler. Most incoming handlers return at once and
 * do their work in a GlobalScope coroutine, so the calling thread does not wait for the database.
 * Stored chat and group messages are announced on the EventBus only after the repository returns
 * the saved entity. Several paths read the current account from accountLiveData with !!, so they
 * need an account to be set. Cache sync pages share one CacheMessageManager held in a field.
 */
package com.renvonex.chat.im

import com.renvonex.chat.util.crypto.n_sign
import com.google.protobuf.ByteString
import com.renvonex.chat.MyApplication
import com.renvonex.chat.bean.GroupGetMsgsEvent
import com.renvonex.chat.bean.NewSingleGroupMessageEvent
import com.renvonex.chat.bean.NewSingleMessageEvent
import com.renvonex.chat.constant.FConstants
import com.renvonex.chat.constant.InjectorUtils
import com.renvonex.chat.db.group_contact.GroupMemberEntity
import com.renvonex.chat.db.session.updateStrangerSession
import com.renvonex.chat.im.handler.GroupControlHandler
import com.renvonex.chat.proto.GroupMsgProto
import com.renvonex.chat.proto.NetMessageProto
import com.renvonex.chat.util.BackgroundThread
import com.renvonex.chat.util.CacheMessageManager
import com.renvonex.chat.util.Numeric
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import java.util.Calendar

class IMSEventListener : FIMSEventListener() {

    override fun onRegisterResponse(registerRsp: NetMessageProto.RegisterRsp) {
        // Comes on a Netty thread; online only once the server has taken the registration.
        MyApplication.instance.isOnlineLiveData.postValue(registerRsp.result == 0)
    }

    override fun isLoggedIn(): Boolean {
        // Reads the connection flag directly; the !! throws if isConnectedLiveData has never been
        // given a value.
        return MyApplication.instance.isConnectedLiveData.value!!
    }

    override fun createMessage(): NetMessageProto.NetMsg {
        // The heartbeat has no head and no signature, only an empty Heartbeat payload sent under
        // this name.
        val msgBuilder = NetMessageProto.NetMsg.newBuilder().apply {
            name = "renvonex.Heartbeat"
            compress = false
            data = NetMessageProto.Heartbeat.newBuilder().build().toByteString()
        }
        return msgBuilder.build()
    }

    override fun groupChatMessage(msg: NetMessageProto.NetMsg) {
        GlobalScope.launch {
            //本地数据库插入一条新消息
            val groupMessageRepository = InjectorUtils.provideGroupMessageRepository()
            // Runs on the default dispatcher; the repository stores the message and updates its
            // session, and a null result means nothing is announced.
            val messageEntity = groupMessageRepository.addGroupMessageAndSession(msg, false)

            //通知数据库有更新，转给数据库完成观察者的实现
            if (messageEntity != null) {
                EventBus.getDefault().post(NewSingleGroupMessageEvent(messageEntity))
            }
        }
    }

    override fun groupGetUnReadRsp(msg: NetMessageProto.NetMsg) {
        GlobalScope.launch(Dispatchers.IO) {

        }
    }

    override fun logonNotify(msg: NetMessageProto.NetMsg) {
        // The package-level function is called by its full name because an unqualified logonNotify
        // here would resolve to this member and call itself.
        com.renvonex.chat.im.logonNotify(msg)
    }

    override fun serverReceipt(msg: NetMessageProto.NetMsg) {
        GlobalScope.launch(Dispatchers.IO) {
            // Receipts are handled on the IO dispatcher, off the calling thread.
            handleServerReceipt(msg)
        }
    }

    override fun groupKickRsp(msg: NetMessageProto.NetMsg) {
        "GroupKickRsp signature ${msg.head.signature}"
        // Fully qualified for the same reason as logonNotify: an unqualified name would resolve to
        // this member.
        com.renvonex.chat.im.groupKickRsp(msg)
    }

    /**
     * The member list of the group that the answer's head is addressed to (the request's head):
     * members not stored yet are added, the owner with type 0.
     */
    override fun groupGetMemberReq(msg: NetMessageProto.NetMsg) {
        GlobalScope.launch(Dispatchers.IO) {
            val repository = InjectorUtils.provideGroupWithMembersRepository()
            // A reply for a group with no stored contact row is dropped; the group is looked up by
            // the hex text of the head's toPubKey bytes.
            val group = repository.getGroupContactByPublicKeyDirect(Numeric.toHexString(msg.head.toPubKey.toByteArray())) ?: return@launch
            GroupMsgProto.GroupGetMemberRsp.parseFrom(msg.data).membersList.forEach {
                val publicKey = Numeric.toHexString(it.pubKey.toByteArray())
                // Members already stored are left unchanged, so a repeated reply adds no
                // duplicates and changes no member's type.
                if (repository.getGroupMember(group.contactID, publicKey) == null) {
                    // The owner check is a plain string comparison of the member's hex key with
                    // group.owner: a member whose hex equals that field gets 0, and every other
                    // new member gets 2.
                    repository.addGroupMember(GroupMemberEntity(it, group.contactID, if (publicKey == group.owner) 0 else 2, Calendar.getInstance()))
                }
            }
        }
    }

    override fun groupControlMsg(msg: NetMessageProto.NetMsg) {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                // Any exception from the handler is printed here rather than escaping the
                // coroutine.
                GroupControlHandler.instance.handle(msg)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun groupGetMsgRsp(msg: NetMessageProto.NetMsg) {
        GlobalScope.launch(Dispatchers.IO) {
            // Stored as history (no unread count, not the session's last message), received by the server, before the chat reads the page back.
            val account = MyApplication.instance.accountLiveData.value!!.publicKey
            val repository = InjectorUtils.provideGroupMessageRepository()
            GroupMsgProto.GroupGetMsgRsp.parseFrom(msg.data).msgsList.forEach {
                // The second argument is true only when the sender's hex key equals the current
                // account's key, which marks the user's own messages in the page. The !! above
                // throws inside the coroutine if no account is set.
                repository.addGroupMessageAndSession(it, Numeric.toHexString(it.head.fromPubKey.toByteArray()) == account, isOutBoundMsg = false, sendResult = 1, anchor = false)
            }
            // Posted only after the whole page has been passed to the repository, and it carries
            // the original reply.
            EventBus.getDefault().post(GroupGetMsgsEvent(msg))
        }
    }

    override fun onMessageAck(msg: NetMessageProto.NetMsg) {
        msg.toString()
    }


    override fun pollMessage(): NetMessageProto.NetMsg? {
        try {
            val netMsgBuilder = NetMessageProto.NetMsg.newBuilder()
            val headBuilder = NetMessageProto.Head.newBuilder()

            val account = MyApplication.instance.accountLiveData.value!!
            // The register head holds only the sender key, hex-decoded from the current account;
            // the !! requires that an account is set.
            headBuilder.setFromPubKey(ByteString.copyFrom(Numeric.hexStringToByteArray(account.publicKey)))
            val data = NetMessageProto.RegisterReq.newBuilder()
            data.deviceType = NetMessageProto.DeviceType.ANDROID
            data.appId = FConstants.appId
            FConstants.appId.toString()
            val context = MyApplication.instance.applicationContext
            val manager = context.packageManager
            val info = manager.getPackageInfo(context.packageName, 0)
            val versions = info.versionName!!.split(".")
            // The version name must have at least three numeric parts, so "2.3.15" becomes 2*10000
            // + 3*100 + 15 = 20315. Fewer parts or non-numeric parts throw, and the catch below
            // turns that into a null return.
            data.version = versions[0].toInt() * 10000 + versions[1].toInt() * 100 + versions[2].toInt()

            netMsgBuilder.head = headBuilder.build()
            netMsgBuilder.name = "renvonex.RegisterReq"
            netMsgBuilder.compress = false
            netMsgBuilder.data = data.build().toByteString()

            // sign the message and attach the signature to the head
            val bytes = netMsgBuilder.n_sign()
            headBuilder.signature = ByteString.copyFrom(bytes)
            netMsgBuilder.head = headBuilder.build()

            return netMsgBuilder.build()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached only when building the request threw, so the caller gets null instead of a
        // request.
        return null
    }

    override fun chatMessage(msg: NetMessageProto.NetMsg) {
        GlobalScope.launch {
            val messageModel = InjectorUtils.provideMessageRepository()
            val messageEntity = messageModel.addMessage(msg, false)

            //通知数据库有更新，转给数据库完成观察者的实现
            if (messageEntity != null) {
                // Stranger sessions are refreshed before the event is posted, and the event names
                // the sender by the hex of its key.
                InjectorUtils.provideSessionRepository().updateStrangerSession()
                EventBus.getDefault().post(NewSingleMessageEvent(messageEntity, Numeric.toHexString(msg.head.fromPubKey.toByteArray())))
            }
        }
    }

    /**
     * Kept across cacheMessage calls so that pages after the first go to the same manager; it is
     * replaced only when a round 0 page arrives.
     */
    private var cacheMessageManager = CacheMessageManager()

    @ObsoleteCoroutinesApi
    override fun cacheMessage(msg: NetMessageProto.NetMsg) {
        // Without a current account the page is dropped without being parsed.
        if(MyApplication.instance.accountLiveData.value!=null) {
            GlobalScope.launch(BackgroundThread.instance.dispatcher) {
                // One manager per sync, so that it takes the pages after the first (round 0).
                if (NetMessageProto.CacheMsgRsp.parseFrom(msg.data).roundId == 0) {
                    cacheMessageManager = CacheMessageManager()
                }
                cacheMessageManager.startSync(msg)
            }
        }


    }
}
