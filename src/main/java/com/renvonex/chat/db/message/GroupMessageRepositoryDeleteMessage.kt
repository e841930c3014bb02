package com.renvonex.chat.db.message

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun GroupMessageRepository.deleteMessage(messageEntity: GroupMessageEntity, flag: Boolean) {
    withContext(Dispatchers.IO) {
        // The flag is passed through as given, on the IO dispatcher.
        this@deleteMessage.dao.saveMessageFlag(messageEntity, flag)
    }
}
