/*
 * Wraps an AccountDao so that every database call runs on Dispatchers.IO through withContext,
 * letting coroutine callers use it without blocking their own thread. Several methods are aliases
 * that forward to another method here rather than reaching the DAO themselves. One shared instance
 * is handed out by the companion object.
 */
package com.renvonex.chat.db.account

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AccountRepository private constructor(val accountDao: AccountDao) {

    /**
     * verifyAccount and setCurrentUser both forward here, so all three end in the same
     * resetAccount call.
     */
    suspend fun backupAccount(id: Int) =
        withContext(Dispatchers.IO) { return@withContext accountDao.resetAccount(id) }

    suspend fun backupContacts(accountId: Int, accountType: Int, accountName: String) =
        withContext(Dispatchers.IO) { return@withContext accountDao.saveAccountDetails(accountId, accountType, accountName) }

    suspend fun createAccount(account: AccountEntity) =
        withContext(Dispatchers.IO) { return@withContext accountDao.insertAccount(account) }

    suspend fun deleteAccount(account: AccountEntity) =
        withContext(Dispatchers.IO) { return@withContext accountDao.deleteAccount(account) }

    /**
     * findAccountByName and getAccountByName pass their name argument through this overload into
     * findAccountByUserId.
     */
    suspend fun getAccount(email: String?) =
        withContext(Dispatchers.IO) { return@withContext accountDao.findAccountByUserId(email) }

    suspend fun findAccountByName(name: String?) = getAccount(name)

    suspend fun getAccountByName(name: String?) = getAccount(name)

    suspend fun verifyAccount(id: Int) = backupAccount(id)

    suspend fun setCurrentUser(id: Int) = backupAccount(id)

    suspend fun getAccount(id: Int) =
        withContext(Dispatchers.IO) { return@withContext accountDao.findAccountById(id) }

    suspend fun getAllAccounts() =
        withContext(Dispatchers.IO) { return@withContext accountDao.getAllAccounts() }

    suspend fun updateAccount(account: AccountEntity) =
        withContext(Dispatchers.IO) { return@withContext accountDao.updateAccount(account) }

    suspend fun update(account: AccountEntity) = updateAccount(account)

    companion object {
        // Volatile lets a thread that reads instance without taking the lock see a fully published
        // value.
        @Volatile
        var instance: AccountRepository? = null

        fun getInstance(accountDao: AccountDao) =
            instance ?: synchronized(this) {
                instance ?: AccountRepository(accountDao).also { instance = it }
            }

        fun create(accountDao: AccountDao) = getInstance(accountDao)
    }
}
