/*
 * Holds one claim row of cipal_history, keyed by tx_hash, so a REPLACE insert with the same hash
 * overwrites it. Time, status and note are var so a chain answer can update the row in place.
 */
package com.renvonex.chat.db.cipal_history

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.renvonex.chat.restful.chain_rpc.IPAL_SERVER_TYPE
import com.renvonex.chat.util.NotProguard

import java.io.Serializable
import java.util.Calendar

@Entity(tableName = "cipal_history")
@NotProguard
data class CIPALHistoryEntity(
        @ColumnInfo(name = "node_id")
        val nodeID: String,
        @ColumnInfo(name = "node_type")
        val nodeType: IPAL_SERVER_TYPE,
        @ColumnInfo(name = "node_address")
        val nodeAddress: String,
        @ColumnInfo(name = "claim_time")
        var claimTime: Calendar,
        @ColumnInfo(name = "claim_status")
        var claimStatus: Int,
        @ColumnInfo(name = "tx_hash")
        @PrimaryKey
        val txHash: String,
        var note: String
) : Serializable
