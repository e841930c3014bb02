/*
 * Stores a NetMsg via saveNetMessage with false, false and 0 for its flags and result on
 * Dispatchers.IO, discarding the returned entity.
 */
package com.renvonex.chat.db.message

import com.renvonex.chat.proto.NetMessageProto.NetMsg
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun GroupMessageRepository.insertGroupControlMsg(netMsg: NetMsg) {
    withContext(Dispatchers.IO) {
        this@insertGroupControlMsg.dao.saveNetMessage(netMsg, false, false, 0)
    }
}
