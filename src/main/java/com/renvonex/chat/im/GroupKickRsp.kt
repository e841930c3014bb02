/*
 * Handles a group kick response in a background coroutine. If the message's target public key
 * matches a stored group contact, it parses the response, collects the kicked keys whose result
 * code is zero, and posts their count with the raw message on the default EventBus.
 */
package com.renvonex.chat.im

import com.renvonex.chat.bean.GroupKickRspEvent
import com.renvonex.chat.constant.InjectorUtils
import com.renvonex.chat.proto.GroupMsgProto
import com.renvonex.chat.proto.NetMessageProto
import com.renvonex.chat.util.Numeric
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

internal inline fun groupKickRsp(msg: NetMessageProto.NetMsg) = GlobalScope.launch {
    val groupWithMembersRepository = InjectorUtils.provideGroupWithMembersRepository()
    // An unknown group key ends the coroutine, so no event is posted.
    val groupContact = groupWithMembersRepository.getGroupContactByPublicKeyDirect(Numeric.toHexString(msg.head.toPubKey.toByteArray())) ?: return@launch
    val rsp = GroupMsgProto.GroupKickRsp.parseFrom(msg.data)

    val failedKicks = mutableListOf<String>()
    rsp.kickResultList.forEach {
        // Nonzero results are skipped.
        if (it.result != 0) {
            return@forEach
        }
        failedKicks.add(Numeric.toHexString(it.kickPubKey.toByteArray()))
    }
    EventBus.getDefault().post(GroupKickRspEvent(failedKicks.size, msg))
}
