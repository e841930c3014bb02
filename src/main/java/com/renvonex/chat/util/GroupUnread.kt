package com.renvonex.chat.util

import com.renvonex.chat.MyApplication
import com.renvonex.chat.db.contact.ContactEntity
import com.renvonex.chat.im.IMSClientBootstrap
import com.renvonex.chat.proto.GroupMsgProto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Asks the server for the latest messages of each group (at most 30 each), so groups that were
 * just added locally show what they missed.
 */
suspend fun getPartGroupUnread(groups: List<ContactEntity>) = withContext(Dispatchers.IO) {
    val from = Numeric.hexStringToByteArray(MyApplication.instance.accountLiveData.value!!.publicKey)
    groups.forEach { group ->
        val req = GroupMsgProto.GroupGetMsgReq.newBuilder().setBeginId(0).setEndId(Long.MAX_VALUE).setCount(30)
        IMSClientBootstrap.instance.sendMessage(from, Numeric.hexStringToByteArray(group.publicKey), "renvonex.GroupGetMsgReq", req.build().toByteString())
    }
}
