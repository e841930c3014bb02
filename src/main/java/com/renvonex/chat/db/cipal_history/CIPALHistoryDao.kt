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

@Dao
interface CIPALHistoryDao {
    /**
     * One row per node type; the query leaves open which row of each type is returned.
     */
    @Query("SELECT * FROM cipal_history Group By node_type")
    fun getAllHistory(): LiveData<List<CIPALHistoryEntity>>

    @Query("SELECT * FROM cipal_history WHERE node_type = :type ORDER BY claim_time DESC")
    fun getHistoryByType(type: IPAL_SERVER_TYPE): LiveData<List<CIPALHistoryEntity>>

    /**
     * Newest row for the type, or null when the table holds none of that type.
     */
    @Query("SELECT * FROM cipal_history WHERE node_type = :type ORDER BY claim_time DESC LIMIT 1")
    fun getLastHistoryByType(type: IPAL_SERVER_TYPE): CIPALHistoryEntity?

    @Query("SELECT * FROM cipal_history WHERE node_type = :type ORDER BY claim_time DESC LIMIT 1")
    fun getLatestHistoryByType(type: IPAL_SERVER_TYPE): LiveData<CIPALHistoryEntity>

    /**
     * Default conflict strategy aborts, so a tx_hash already stored makes this throw.
     */
    @Insert
    fun insertHistory(entity: CIPALHistoryEntity): Long

    /**
     * A row with the same tx_hash is overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrReplaceHistory(entity: CIPALHistoryEntity): Long

    /**
     * The chain's answer for the claim transaction `txHash`: its row gets claim_status 1 on success
     * or -1 on failure, with the answer's time and note. Returns the row id, or -1 when no claim
     * with this hash is stored.
     */
    @Transaction
    fun insertHistoryByHash(isSuccess: Boolean, txHash: String, dateTime: Date?, note: String?): Long {
        val history = getLastHistoryByHash(txHash) ?: return -1
        history.claimStatus = if (isSuccess) 1 else -1
        history.claimTime = Calendar.getInstance().also { if (dateTime != null) it.time = dateTime }
        history.note = note ?: ""
        return insertOrReplaceHistory(history)
    }

    /** The claims in this claim_status; by default 0, still waiting for the chain's answer. */
    @Query("SELECT * FROM cipal_history WHERE claim_status = :claimStatus")
    fun observePendingHistory(claimStatus: Int = 0): LiveData<List<CIPALHistoryEntity>>

    fun getByHash(hash: String) = getHistoryByHash(hash)

    /**
     * tx_hash is the primary key, so at most one row matches.
     */
    @Query("SELECT * FROM cipal_history WHERE tx_hash = :hash")
    fun getHistoryByHash(hash: String): LiveData<CIPALHistoryEntity>

    @Query("SELECT * FROM cipal_history WHERE tx_hash = :hash")
    fun getLastHistoryByHash(hash: String): CIPALHistoryEntity?
}
