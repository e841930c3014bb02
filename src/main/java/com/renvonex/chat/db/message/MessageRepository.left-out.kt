// Left out of the build (build/left-out.txt): the first commit's MessageRepository members that
// can't compile: they call MessageDao.saveNetMessage(NetMsg), which no MessageDao declares, and
// MessageDao.insertTextMessage, which stays out with the MessageDao members of MessageDao.left-out.kt.
package com.renvonex.chat.db.message

import com.renvonex.chat.proto.NetMessageProto.NetMsg
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MessageRepository
private constructor(
	private val messageDao: MessageDao
) {

	suspend fun addRollbackMsgNotify(msgNotify: NetMsg) {
		withContext(Dispatchers.IO) {
			messageDao.saveNetMessage(msgNotify)
		}
	}

	suspend fun rollbackMessages(messageID: String, senderTime: Long, sendMessageNotify: Boolean) {
		withContext(Dispatchers.IO) {
			messageDao.insertTextMessage(messageID, senderTime, sendMessageNotify)
		}
	}
}
