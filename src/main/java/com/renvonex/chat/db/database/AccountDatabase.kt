/*
 * Declares the Room database for account rows at schema version 3 and hands out one shared
 * instance. getInstance builds it lazily under double-checked locking on the companion object. It
 * registers two migrations so that files at version 1 or 2 are upgraded step by step to 3 instead
 * of failing to open. All three ways of reaching the DAO delegate to the abstract getter that Room
 * implements.
 */
package com.renvonex.chat.db.database

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import unnamed.execAll

import com.renvonex.chat.db.account.AccountDao
import com.renvonex.chat.db.account.AccountEntity

@Database(
    entities = [AccountEntity::class],
    version = 3
)
@TypeConverters
abstract class AccountDatabase : RoomDatabase() {

    abstract fun getAccountDao(): AccountDao

    fun accountDao() = getAccountDao()

    /**
     * The JvmName is needed because the default getter name would clash on the JVM with the
     * abstract getAccountDao function.
     */
    val accountDao: AccountDao
        @JvmName("accountDaoProperty") get() = getAccountDao()

    companion object {
        @Volatile
        private var instance: AccountDatabase? = null

        fun getInstance(context: Context): AccountDatabase {
            if (instance == null) {
                synchronized(this) {
                    // The second check inside the lock stops two threads that both passed the
                    // outer check from each building a database.
                    if (instance == null) {
                        instance = Room.databaseBuilder(
                            context,
                            AccountDatabase::class.java,
                            "account-db"
                        )
                            .addMigrations(
                                migration1To2,
                                migration2To3
                            )
                            .build()
                    }
                }
            }
            // The value is non-null here because either this thread assigned it or another did.
            // @Volatile makes that write visible without taking the lock.
            return instance!!
        }

        private fun SupportSQLiteDatabase.execAll(vararg sql: String) = sql.forEach { execSQL(it) }

        private val migration1To2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The table is rebuilt: old rowid values become user_id and the cipher column
                // becomes keystore. Copied rows get '' for public_key_hash from its default. The
                // old table is dropped before the rename so that the name is free.
                database.execAll(
                    "CREATE TABLE new_accounts (user_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, account_name TEXT NOT NULL, keystore TEXT NOT NULL, public_key_hash TEXT NOT NULL DEFAULT '')",

                    "INSERT INTO new_accounts (user_id,account_name,keystore) SELECT rowid, account_name, cipher FROM accounts",

                    "DROP TABLE accounts",

                    "ALTER TABLE new_accounts RENAME TO accounts"
                )

            }
        }

        private val migration2To3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Each added column is NOT NULL with a default, which SQLite requires when adding
                // such a column; existing rows receive 0 or ''.
                database.execAll(
                    "ALTER TABLE accounts ADD backup_account INTEGER NOT NULL DEFAULT 0",
                    "ALTER TABLE accounts ADD contact_hash TEXT NOT NULL DEFAULT ''",
                    "ALTER TABLE accounts ADD later_backup_time INTEGER NOT NULL DEFAULT 0",
                    "ALTER TABLE accounts ADD contact_size INTEGER NOT NULL DEFAULT 0"
                )
                // This fifth column is added in the same way, outside the batch, and still within
                // this migration.
                database.execSQL("ALTER TABLE accounts ADD contact_backup_time INTEGER NOT NULL DEFAULT 0")
            }
        }
    }
}
