/*
 * Gives one shared access point to the claim history: inserts run on the IO dispatcher, type lists
 * come back as LiveData, and recording a chain's answer calls the DAO transaction on the caller's
 * thread.
 */
package com.renvonex.chat.db.cipal_history

import com.renvonex.chat.restful.chain_rpc.IPAL_SERVER_TYPE
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import java.util.Date

class CIPALHistoryRepository private constructor(val dao: CIPALHistoryDao) {
    suspend fun addHistory(history: CIPALHistoryEntity) = withContext(Dispatchers.IO) {
        dao.insertOrReplaceHistory(history)
    }

    fun getAll(type: IPAL_SERVER_TYPE) = dao.getHistoryByType(type)

    fun insertHistoryByHash(isFromCn: Boolean, hash: String, dateTime: Date?, note: String?): Long = dao.insertHistoryByHash(isFromCn, hash, dateTime, note)

    companion object {

        @Volatile
        var instance: CIPALHistoryRepository? = null

        // Checks again inside the lock so two threads can't each build one; later DAO arguments
        // are ignored.
        fun getInstance(ciaplHistoryDao: CIPALHistoryDao) =
                instance ?: synchronized(this) {
                    instance
                            ?: CIPALHistoryRepository(ciaplHistoryDao)
                                    .also { instance = it }
                }
    }
}
