// Left out of the build (build/left-out.txt): the first commit's default bodies of two AccountDao
// members. They can't compile: they set timeStamp and remoteHash, which AccountEntity does not have
// (the `accounts` table keeps contact_size, contact_hash and contact_backup_time). AccountDao.kt
// declares both members, and the first commit's AccountDao_Impl implements them on the schema.
package com.renvonex.chat.db.account

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

@Dao
interface AccountDao {
    @Transaction
    fun saveAccountDetails(userId: Int, timeStamp: Int, remoteHash: String) {
        // The lookup and the update run in one transaction. If the id has no row, nothing changes.
        findAccountById(userId)?.apply {
            this.timeStamp = timeStamp
            this.remoteHash = remoteHash
            updateAccount(this)
        }
    }

    @Transaction
    fun resetAccount(userId: Int) {
        findAccountById(userId)?.apply {
            // Sets the timestamp and hash back to their empty values without deleting the account
            // row.
            this.timeStamp = 0
            this.remoteHash = ""
            updateAccount(this)
        }
    }
}
