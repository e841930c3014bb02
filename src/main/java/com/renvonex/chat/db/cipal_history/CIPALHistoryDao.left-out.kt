// Left out of the build (build/left-out.txt): the first commit's default body of
// CIPALHistoryDao.insertHistoryByHash. It can't compile: IPAL_SERVER_TYPE has no CN or MN.
// CIPALHistoryDao.kt declares the member with the body the app uses (the chain's answer for a claim).
package com.renvonex.chat.db.cipal_history

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import com.renvonex.chat.restful.chain_rpc.IPAL_SERVER_TYPE

import java.util.Calendar
import java.util.Date

/**
 * Room DAO whose default method records a claim in the history table, taking node details from the
 * latest stored history of the same server type.
 */
@Dao
interface CIPALHistoryDao {
    /**
     * The whole method runs in one transaction, so reading the last history and inserting the
     * result see the same table state; the return value is whatever insertHistory gives for the
     * chosen entity.
     */
    @Transaction
    fun insertHistoryByHash(isFromCn: Boolean, txHash: String, dateTime: Date?, note: String?): Long {
        // The when over a Boolean covers both values, so no else branch is needed.
        val type = when (isFromCn) {
            true -> IPAL_SERVER_TYPE.CN
            false -> IPAL_SERVER_TYPE.MN
        }
        val lastHistory = getLastHistoryByType(type)
        // Three outcomes: no earlier history gives a new entity with fixed node strings and the
        // selected type; an earlier history newer than the cutoff is itself passed to
        // insertHistory; an older one gives a new entity that copies its node id, address and
        // type.
        val entity = if (lastHistory != null) {
            val calendar: Calendar = Calendar.getInstance()
            // Calendar months are zero-based, and set leaves the current milliseconds in place, so
            // the cutoff is not an exact instant.
            calendar.set(2000, 1, 1, 0, 0, 0)
            if (lastHistory.claimTime > calendar) {
                lastHistory
            } else {
                CIPALHistoryEntity(
                        txHash = txHash,
                        claimTime = when (dateTime) {
                            // A null dateTime means the claim is stamped with the current time.
                            null -> Calendar.getInstance()
                            else -> {
                                val c = Calendar.getInstance()
                                c.time = dateTime
                                c
                            }
                        },
                        claimStatus = 0,
                        nodeID = lastHistory.nodeID,
                        nodeAddress = lastHistory.nodeAddress,
                        nodeType = lastHistory.nodeType,
                        note = note ?: ""
                )
            }
        } else {
            // With no earlier history of this type, nodeType comes from isFromCn rather than from
            // a stored row.
            CIPALHistoryEntity(
                    txHash = txHash,
                    claimTime = when (dateTime) {
                        null -> Calendar.getInstance()
                        else -> {
                            val c = Calendar.getInstance()
                            c.time = dateTime
                            c
                        }
                    },
                    claimStatus = 0,
                    nodeID = "Unknow",
                    nodeAddress = "Unknow",
                    nodeType = type,
                    note = note ?: ""
            )
        }

        return insertHistory(entity)
    }
}
