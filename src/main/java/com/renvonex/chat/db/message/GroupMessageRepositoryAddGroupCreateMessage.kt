/*
 * Upserts a prebuilt group message entity through the repository's DAO, running the write on
 * Dispatchers.IO.
 */
package com.renvonex.chat.db.message

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun GroupMessageRepository.addGroupCreateMessage(entity: GroupMessageEntity) {
    withContext(Dispatchers.IO) {
        this@addGroupCreateMessage.dao.upsertGroupMessage(entity)
    }
}
