/*
 * Wraps a MessageDao in a single shared repository and moves each suspend DAO call onto
 * Dispatchers.IO, so callers on other dispatchers do not block on storage. Callers get it through
 * getInstance. Each method makes exactly one DAO call, and only insertMessage, addMessage and
 * addMessageAbort hand the DAO's result back.
 */
package com.renvonex.chat.db.message

import com.renvonex.chat.proto.NetMessageProto.NetMsg
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MessageRepository
private constructor(
	val messageDao: MessageDao
) {

	// This method is not suspend and switches no dispatcher, so the save runs on the caller's
	// thread and its Long result is returned directly.
	fun insertMessage(messageEntity: MessageEntity): Long {
		return messageDao.saveMessageEntity(messageEntity)
	}

	suspend fun receiveMessageCallback(dataTimes: String, dataHash: Long, receiveStatus: Int) {
		withContext(Dispatchers.IO) {
			messageDao.updateStatusByHash(dataTimes, dataHash, receiveStatus)
		}
	}

	// Forwards its arguments in the same order, so hash goes to dataTimes and time goes to
	// dataHash.
	suspend fun receiveMessage(hash: String, time: Long, status: Int) = receiveMessageCallback(hash, time, status)

	suspend fun updateMessage(sendBackMessage: MessageEntity) {
		withContext(Dispatchers.IO) {
			messageDao.updateMessage(sendBackMessage)
		}
	}

	suspend fun addMessage(msgNotify: NetMsg, isRead: Boolean) = withContext(Dispatchers.IO) {
		messageDao.saveNetMessageWithRead(msgNotify, isRead)
	}

	suspend fun addMessageAbort(msg: MessageEntity) = withContext(Dispatchers.IO) {
		messageDao.addMessage(msg)
	}

	suspend fun deleteAllMessagesBySessionIDAndDontHideSession(sessionId: Long) {
		withContext(Dispatchers.IO) {
			messageDao.deleteMessage(sessionId)
		}
	}

	suspend fun deleteAllMessagesBySessionIDAndHideSession(sessionId: Long) {
		withContext(Dispatchers.IO) {
			messageDao.clearSession(sessionId)
		}
	}

	suspend fun deleteMessage(messageEntity: MessageEntity, sendMessageNotify: Boolean) {
		withContext(Dispatchers.IO) {
			messageDao.deleteMessageEntity(messageEntity)
		}
	}

	suspend fun readMessages(sessionId: Long) {
		withContext(Dispatchers.IO) {
			messageDao.markSessionRead(sessionId)
		}
	}

	suspend fun updateImageMessage(messageData: MessageEntity) {
		withContext(Dispatchers.IO) {
			messageDao.replaceMessage(messageData)
		}
	}


	companion object {
		@Volatile
		var instance: MessageRepository? = null

		/**
		 * The unlocked read skips the lock once the instance exists, and the second read inside
		 * synchronized stops two threads from each building one. A DAO passed on any later call is
		 * ignored.
		 */
		fun getInstance(messageDao: MessageDao) =
			instance ?: synchronized(this) {
				instance ?: MessageRepository(messageDao).also { instance = it }
			}
	}
}
