/*
 * Room DAO for stored accounts. insertAccount returns the new row id, and deleteAccount and
 * updateAccount match rows by primary key. Lookups take the user id either as a nullable String or
 * as an Int. observeAllAccounts wraps the account list in LiveData, while getAllAccounts returns
 * it directly.
 */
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
    fun findAccountByUserId(userId: String?): AccountEntity?

    @Transaction
    fun saveAccountDetails(userId: Int, contactSize: Int, contactHash: String)

    @Transaction
    fun resetAccount(userId: Int)

    @Query("")
    fun getAllAccounts(): List<AccountEntity>

    @Query("")
    fun observeAllAccounts(): LiveData<List<AccountEntity>>

    @Query("")
    fun findAccountById(userId: Int): AccountEntity?

    @Update
    fun updateAccount(accountEntity: AccountEntity)
}
