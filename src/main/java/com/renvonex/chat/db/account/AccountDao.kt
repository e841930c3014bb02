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
    @Insert
    fun insertAccount(accountEntity: AccountEntity): Long

    @Delete
    fun deleteAccount(accountEntity: AccountEntity)

    @Query("")
    fun findAccountByUserId(userId: String): AccountEntity?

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

    @Query("")
    fun getAllAccounts(): List<AccountEntity>

    @Query("")
    fun observeAllAccounts(): LiveData<List<AccountEntity>>

    @Query("")
    fun findAccountById(userId: Int): AccountEntity?

    @Update
    fun updateAccount(accountEntity: AccountEntity)
}
