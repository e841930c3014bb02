/*
 * One-shot read, on the IO dispatcher, of a type's newest claim; null when none is stored.
 */
package com.renvonex.chat.db.cipal_history

import com.renvonex.chat.restful.chain_rpc.IPAL_SERVER_TYPE

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CIPALHistoryRepository.getTypeLastHistoryDirect(type: IPAL_SERVER_TYPE): CIPALHistoryEntity? = withContext(Dispatchers.IO) {
    dao.getLastHistoryByType(type)
}
