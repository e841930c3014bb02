/*
 * Maps AccountEntity objects to and from rows of the accounts SQLite table through a Room
 * RoomDatabase. The constructor builds three statement adapters. The insert and update adapters
 * bind an entity's nine fields in a fixed column order, and the delete adapter binds only user_id.
 * Calendar fields pass through a shared Converters instance and the Boolean is stored as 1 or 0.
 * Each single write opens its own transaction and commits only if the adapter call returns
 * normally, while resetAccount and saveAccountDetails wrap a lookup by user_id and an update in
 * one outer transaction so both commit or roll back together. The readers run SELECT statements
 * and rebuild entities column by column, and observeAllAccounts wraps the same read in LiveData
 * that re-runs when the accounts table changes.
 */
package com.renvonex.chat.db.account

import androidx.lifecycle.LiveData
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import androidx.sqlite.db.SupportSQLiteStatement
import com.renvonex.chat.db.Converters
import java.util.Calendar
import java.util.concurrent.Callable

/**
 * Every statement in the class runs on this db, and the adapters below are bound to the same
 * instance, so all reads and writes share its transaction state.
 */
class AccountDao_Impl(private val db: RoomDatabase) : AccountDao {
    /**
     * One Converters instance serves every Calendar conversion: writes call calendarToLong and
     * reads call longToCalendar, so the two must stay inverse for a date to survive a round trip.
     */
    private val converters = Converters()

    private val insertAdapter: EntityInsertionAdapter<AccountEntity>
    private val deleteAdapter: EntityDeletionOrUpdateAdapter<AccountEntity>
    private val updateAdapter: EntityDeletionOrUpdateAdapter<AccountEntity>

    init {
        this.insertAdapter = object : EntityInsertionAdapter<AccountEntity>(db) {
            override fun createQuery(): String {
                // The column order here fixes the placeholder numbers used in bind: account_name
                // is 1 through contact_backup_time at 9. INSERT OR ABORT makes a constraint clash
                // throw rather than overwrite a row. nullif(?, 0) turns a userID of 0 into NULL,
                // e.g. userID 0 inserts NULL into user_id while userID 42 inserts 42.
                return "INSERT OR ABORT INTO `accounts` (`account_name`,`keystore`,`backup_account`" +
                    ",`later_backup_time`,`user_id`,`public_key_hash`" +
                    ",`contact_hash`,`contact_size`,`contact_backup_time`" +
                    ") VALUES (?,?,?,?,nullif(?, 0),?,?,?,?)"
            }

            // Each nullable string is bound with bindNull when null and bindString otherwise, so a
            // null field is stored as SQL NULL rather than as text.
            override fun bind(statement: SupportSQLiteStatement, value: AccountEntity) {
                if (value.name == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindString(1, value.name!!)
                }

                if (value.keystore == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, value.keystore!!)
                }

                // The flag is stored as an integer: true binds 1 and false binds 0, and every
                // reader treats any non-zero value as true.
                statement.bindLong(3, if (value.backupAccount) 1 else 0)

                // The date is stored as the Long from calendarToLong, and the readers pass that
                // column back through longToCalendar.
                statement.bindLong(4, converters.calendarToLong(value.laterBackupTime))


                // The raw userID is bound here; the nullif in the SQL decides whether it stays or
                // becomes NULL.
                statement.bindLong(5, value.userID.toLong())

                if (value.publicKeyHash == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindString(6, value.publicKeyHash!!)
                }

                if (value.contactHash == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindString(7, value.contactHash!!)
                }

                // contactSize is an Int widened to Long for binding, e.g. 12 binds as 12L with no
                // change in value.
                statement.bindLong(8, value.contactSize.toLong())

                statement.bindLong(9, converters.calendarToLong(value.contactBackupTime))
            }
        }
        // Deletes match on user_id alone, so only the entity's userID matters and its other fields
        // may differ from the stored row; a userID with no row deletes nothing and raises no
        // error.
        this.deleteAdapter = object : EntityDeletionOrUpdateAdapter<AccountEntity>(db) {
            override fun createQuery(): String {
                return "DELETE FROM `accounts` WHERE `user_id` = ?"
            }

            override fun bind(statement: SupportSQLiteStatement, value: AccountEntity) {
                statement.bindLong(1, value.userID.toLong())
            }
        }
        this.updateAdapter = object : EntityDeletionOrUpdateAdapter<AccountEntity>(db) {
            override fun createQuery(): String {
                // With UPDATE OR REPLACE, a uniqueness clash with another row makes SQLite delete
                // that row instead of failing. Parameters 1 to 9 follow the insert order and
                // parameter 10 is the WHERE key.
                return "UPDATE OR REPLACE `accounts` SET `account_name` = ?,`keystore` = ?,`backup_account` = ?,`later_backup_time` = ?,`user_id` = ?,`public_key_hash` = ?,`contact_hash` = ?,`contact_size` = ?,`contact_backup_time` = ? WHERE `user_id` = ?"
            }

            override fun bind(statement: SupportSQLiteStatement, value: AccountEntity) {
                if (value.name == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindString(1, value.name!!)
                }

                if (value.keystore == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, value.keystore!!)
                }

                statement.bindLong(3, if (value.backupAccount) 1 else 0)

                statement.bindLong(4, converters.calendarToLong(value.laterBackupTime))

                // There is no nullif in the update, so userID is written exactly as given,
                // including 0.
                statement.bindLong(5, value.userID.toLong())

                if (value.publicKeyHash == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindString(6, value.publicKeyHash!!)
                }

                if (value.contactHash == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindString(7, value.contactHash!!)
                }

                statement.bindLong(8, value.contactSize.toLong())

                statement.bindLong(9, converters.calendarToLong(value.contactBackupTime))

                // The WHERE key is the same userID bound at parameter 5, so an update rewrites the
                // row with that user_id and never moves a row to a new key; e.g. userID 42 binds
                // 42 at both 5 and 10.
                statement.bindLong(10, value.userID.toLong())
            }
        }
    }

    /**
     * Runs in its own transaction: if handle throws, setTransactionSuccessful is skipped and
     * endTransaction in finally rolls the delete back.
     */
    override fun deleteAccount(user: AccountEntity) {
        // Room raises an error if this blocking call is made inside a suspending transaction.
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        try {
            deleteAdapter.handle(user)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Returns the row id reported by insertAndReturnId for the new row. A constraint clash throws
     * through INSERT OR ABORT, and the transaction is then rolled back without returning.
     */
    override fun insertAccount(user: AccountEntity):Long {
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        try {
            val id=insertAdapter.insertAndReturnId(user)
            db.setTransactionSuccessful()
            // A return inside try still runs finally, so endTransaction commits before the id
            // reaches the caller.
            return  id
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Writes every column of the row whose user_id equals user.userID. A missing row leaves the
     * table unchanged, and the affected-row count from handle is not passed back.
     */
    override fun updateAccount(user: AccountEntity) {
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        try {
            updateAdapter.handle(user)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Sets backupAccount to true on the account with this user_id and rewrites its other fields as
     * read. The beginTransaction/endTransaction inside updateAccount nest within this outer
     * transaction, so the change is committed only when the outer one ends.
     */
    override fun resetAccount(user_account: Int) {
        db.beginTransaction()
        try {
            // findAccountById returns null when no row has this user_id; let then skips the
            // update, and the empty transaction still commits.
            findAccountById(user_account)?.let { entity ->
                entity.backupAccount = true
                updateAccount(entity)
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Returns LiveData that runs SELECT * FROM accounts when observed and again whenever Room's
     * invalidation tracker reports a change to the accounts table. Each run builds a fresh list.
     */
    override fun observeAllAccounts(): LiveData<List<AccountEntity>> {
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM accounts", 0)
        // The array names the tables whose changes trigger a rerun; false means each run is not
        // wrapped in a transaction.
        return db.invalidationTracker.createLiveData(arrayOf("accounts"), false, object : Callable<List<AccountEntity>> {
            @Throws(Exception::class)
            override fun call(): List<AccountEntity> {
                // The statement acquired once above is reused on every rerun; it has no arguments,
                // so nothing needs rebinding.
                val _cursor = DBUtil.query(db, _statement, false, null)
                try {
                    // Column positions are looked up by name once per run, and
                    // getColumnIndexOrThrow throws if the accounts table lacks any of these
                    // columns.
                    val _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "account_name")
                    val _cursorIndexOfKeystore = CursorUtil.getColumnIndexOrThrow(_cursor, "keystore")
                    val _cursorIndexOfBackupAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "backup_account")
                    val _cursorIndexOfLaterBackupTime = CursorUtil.getColumnIndexOrThrow(_cursor, "later_backup_time")
                    val _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id")
                    val _cursorIndexOfPublicKeyHash = CursorUtil.getColumnIndexOrThrow(_cursor, "public_key_hash")
                    val _cursorIndexOfContactHash = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_hash")
                    // The index named SortId reads contact_size, and the one named Category reads
                    // contact_backup_time.
                    val _cursorIndexOfSortId = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_size")
                    val _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_backup_time")

                    // Capacity comes from the row count, so an empty table yields an empty list,
                    // never null.
                    val _result = ArrayList<AccountEntity>(_cursor.count)
                    while (_cursor.moveToNext()) {
                        val _item: AccountEntity
                        val _tmpName: String?
                        _tmpName = _cursor.getString(_cursorIndexOfName)
                        val _tmpKeystore: String?
                        _tmpKeystore = _cursor.getString(_cursorIndexOfKeystore)
                        val _tmpBackupAccount: Boolean
                        val _tmp: Int
                        _tmp = _cursor.getInt(_cursorIndexOfBackupAccount)
                        // Any non-zero stored value counts as true, e.g. 1 or 5 give true and 0
                        // gives false.
                        _tmpBackupAccount = _tmp != 0
                        val _tmpLaterTime: Calendar
                        val __date: Calendar?
                        val _tmp_1: Long
                        _tmp_1 = _cursor.getLong(_cursorIndexOfLaterBackupTime)
                        // The !! requires longToCalendar to return a Calendar for the stored long;
                        // a null result throws NullPointerException and the whole run fails.
                        __date = converters.longToCalendar(_tmp_1)!!

                        _tmpLaterTime = __date
                        val _tmpUserID: Int
                        _tmpUserID = _cursor.getInt(_cursorIndexOfUserID)
                        val _tmpPublicKeyHash: String?
                        _tmpPublicKeyHash = _cursor.getString(_cursorIndexOfPublicKeyHash)
                        val _tmpContact_hash: String?
                        _tmpContact_hash = _cursor.getString(_cursorIndexOfContactHash)
                        val _tmpSortId: Int
                        _tmpSortId = _cursor.getInt(_cursorIndexOfSortId)
                        val _tmpContactTime: Calendar
                        val _date_1: Calendar?
                        val _tmp_3: Long
                        _tmp_3 = _cursor.getLong(_cursorIndexOfCategory)
                        _date_1 = converters.longToCalendar(_tmp_3)

                        _tmpContactTime = _date_1!!


                        // The arguments are positional, in the same column order as the insert.
                        // Several of them share the type String?, so reordering AccountEntity's
                        // parameters would still compile but swap fields.
                        _item = AccountEntity(_tmpName, _tmpKeystore, _tmpBackupAccount, _tmpLaterTime, _tmpUserID, _tmpPublicKeyHash, _tmpContact_hash, _tmpSortId, _tmpContactTime)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    _cursor.close()
                }
            }

            // The shared statement goes back to Room's pool only when this Callable is
            // garbage-collected, because the LiveData may rerun the query at any time until then.
            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Binds user_id to the single placeholder and reads at most the first matching row. A blocking
     * call that must not run inside a suspending transaction.
     */
    override fun findAccountById(user_id: Int): AccountEntity? {
        val _sql = "SELECT * FROM accounts WHERE user_id = ?"
        val _statement = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex = 1
        _statement.bindLong(_argIndex, user_id.toLong())
        db.assertNotSuspendingTransaction()
        val _cursor = DBUtil.query(db, _statement, false, null)
        try {
            val _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "account_name")
            val _cursorIndexOfKeystore = CursorUtil.getColumnIndexOrThrow(_cursor, "keystore")
            val _cursorIndexOfBackupAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "backup_account")
            val _cursorIndexOfLaterBackupTime = CursorUtil.getColumnIndexOrThrow(_cursor, "later_backup_time")
            val _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id")
            val _cursorIndexOfPublicKeyHash = CursorUtil.getColumnIndexOrThrow(_cursor, "public_key_hash")
            val _cursorIndexOfContactHash = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_hash")
            val _cursorIndexOfSortId = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_size")
            val _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_backup_time")

            var _result: AccountEntity? = null
            // moveToFirst is false on an empty cursor, which leaves _result null; any further rows
            // with the same user_id are ignored.
            if (_cursor.moveToFirst()) {
                val _tmpName: String?
                _tmpName = _cursor.getString(_cursorIndexOfName)
                val _tmpKeystore: String?
                _tmpKeystore = _cursor.getString(_cursorIndexOfKeystore)
                val _tmpBackupAccount: Boolean
                val _tmp: Int
                _tmp = _cursor.getInt(_cursorIndexOfBackupAccount)
                _tmpBackupAccount = _tmp != 0
                val _tmpLaterBackupTime: Calendar
                val __date: Calendar?
                val _tmp_1: Long
                _tmp_1 = _cursor.getLong(_cursorIndexOfLaterBackupTime)
                __date = converters.longToCalendar(_tmp_1)!!

                _tmpLaterBackupTime = __date
                val _tmpUserID: Int
                _tmpUserID = _cursor.getInt(_cursorIndexOfUserID)
                val _tmpPublicKeyHash: String?
                _tmpPublicKeyHash = _cursor.getString(_cursorIndexOfPublicKeyHash)
                val _tmpContactHash: String?
                _tmpContactHash = _cursor.getString(_cursorIndexOfContactHash)
                val _tmpSortId: Int
                _tmpSortId = _cursor.getInt(_cursorIndexOfSortId)
                val _tmpCategory: Calendar
                val __date_1: Calendar?
                val _tmp_3: Long
                _tmp_3 = _cursor.getLong(_cursorIndexOfCategory)
                __date_1 = converters.longToCalendar(_tmp_3)

                _tmpCategory = __date_1!!
                _result = AccountEntity(_tmpName, _tmpKeystore, _tmpBackupAccount, _tmpLaterBackupTime, _tmpUserID, _tmpPublicKeyHash, _tmpContactHash, _tmpSortId, _tmpCategory)
            }
            return _result
        } finally {
            // This statement serves one query only, so it is released as soon as the cursor
            // closes, unlike the one held by the LiveData callable.
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Stores contact_account as contactSize and contact_hash as contactHash, stamps
     * contactBackupTime with the current time, then writes all columns back. The lookup and update
     * share one outer transaction; an unknown user_id changes nothing.
     */
    override fun saveAccountDetails(user_id: Int, contact_account: Int, contact_hash: String) {

        db.beginTransaction()
        try {
            this.findAccountById(user_id)?.let { entity ->
                entity.contactSize = contact_account
                entity.contactHash = contact_hash
                // Calendar.getInstance() gives the current moment in the default time zone and
                // locale, and it is stored through calendarToLong like the other dates.
                entity.contactBackupTime = Calendar.getInstance()
                updateAccount(entity)
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }

    }

    /**
     * Blocking one-shot read of every row, in whatever order SQLite returns them, since the query
     * has no ORDER BY.
     */
    override fun getAllAccounts(): List<AccountEntity> {
        val _sql = "SELECT * FROM accounts"
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        db.assertNotSuspendingTransaction()
        val _cursor = DBUtil.query(db, _statement, false, null)
        try {
            val _cursorIndexOfAccountName = CursorUtil.getColumnIndexOrThrow(_cursor, "account_name")
            val _cursorIndexOfKeystore = CursorUtil.getColumnIndexOrThrow(_cursor, "keystore")
            val _cursorIndexOfBackupAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "backup_account")
            val _cursorIndexOfLaterBackupTime = CursorUtil.getColumnIndexOrThrow(_cursor, "later_backup_time")
            val _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id")
            val _cursorIndexOfPublicKeyHash = CursorUtil.getColumnIndexOrThrow(_cursor, "public_key_hash")
            val _cursorIndexOfContactHash = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_hash")
            val _cursorIndexOfSortId = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_size")
            val _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_backup_time")

            // Same mapping as observeAllAccounts. An empty table gives an empty list, and a null
            // date conversion throws at the !! below.
            val _result = ArrayList<AccountEntity>(_cursor.count)
            while (_cursor.moveToNext()) {
                val _item: AccountEntity
                val _tmpName: String?
                _tmpName = _cursor.getString(_cursorIndexOfAccountName)
                val _tmpKeystore: String?
                _tmpKeystore = _cursor.getString(_cursorIndexOfKeystore)
                val _tmpBackupAccount: Boolean
                val _tmp: Int
                _tmp = _cursor.getInt(_cursorIndexOfBackupAccount)
                _tmpBackupAccount = _tmp != 0
                val _tmpLaterBackupTime: Calendar
                val __date: Calendar?
                val _tmp_1: Long
                _tmp_1 = _cursor.getLong(_cursorIndexOfLaterBackupTime)
                __date = converters.longToCalendar(_tmp_1)!!

                _tmpLaterBackupTime = __date
                val _tmpUserID: Int
                _tmpUserID = _cursor.getInt(_cursorIndexOfUserID)
                val _tmpPublicKeyHash: String?
                _tmpPublicKeyHash = _cursor.getString(_cursorIndexOfPublicKeyHash)
                val _tmpContactHash: String?
                _tmpContactHash = _cursor.getString(_cursorIndexOfContactHash)
                val _tmpSortId: Int
                _tmpSortId = _cursor.getInt(_cursorIndexOfSortId)
                val _tmpCategory: Calendar
                val __date_1: Calendar?
                val _tmp_3: Long
                _tmp_3 = _cursor.getLong(_cursorIndexOfCategory)
                __date_1 = converters.longToCalendar(_tmp_3)

                _tmpCategory = __date_1!!
                _item = AccountEntity(_tmpName, _tmpKeystore, _tmpBackupAccount, _tmpLaterBackupTime, _tmpUserID, _tmpPublicKeyHash, _tmpContactHash, _tmpSortId, _tmpCategory)
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }


    /**
     * Filters on account_name, the only argument, not on user_id, and returns the first match or
     * null. With no ORDER BY, when several rows share a name, SQLite decides which row comes
     * first.
     */
    override fun findAccountByUserId(account_name: String?): AccountEntity? {
        val _sql = "SELECT *  FROM accounts WHERE account_name=?"
        val _statement = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex = 1
        // A null name binds NULL, and in SQL account_name = NULL is never true, so a null argument
        // always yields null, even if some row's account_name is NULL.
        if (account_name == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, account_name)
        }
        db.assertNotSuspendingTransaction()
        val _cursor = DBUtil.query(db, _statement, false, null)
        try {
            val _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "account_name")
            val _cursorIndexOfKeystore = CursorUtil.getColumnIndexOrThrow(_cursor, "keystore")
            val _cursorIndexOfBackupAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "backup_account")
            val _cursorIndexOfLaterBackupTime = CursorUtil.getColumnIndexOrThrow(_cursor, "later_backup_time")
            val _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id")
            val _cursorIndexOfPublicKeyHash = CursorUtil.getColumnIndexOrThrow(_cursor, "public_key_hash")
            val _cursorIndexOfContactHash = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_hash")
            val _cursorIndexOfSortId = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_size")
            val _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_backup_time")

            var _result: AccountEntity? = null
            if (_cursor.moveToFirst()) {
                val _tmpName: String?
                _tmpName = _cursor.getString(_cursorIndexOfName)
                val _tmpKeystore: String?
                _tmpKeystore = _cursor.getString(_cursorIndexOfKeystore)
                val _tmpBackupAccount: Boolean
                val _tmp: Int
                _tmp = _cursor.getInt(_cursorIndexOfBackupAccount)
                _tmpBackupAccount = _tmp != 0
                val _tmpLaterBackupTime: Calendar
                val __date: Calendar?
                val _tmp_1: Long
                _tmp_1 = _cursor.getLong(_cursorIndexOfLaterBackupTime)
                __date = converters.longToCalendar(_tmp_1)!!


                _tmpLaterBackupTime = __date

                val _tmpUserID: Int
                _tmpUserID = _cursor.getInt(_cursorIndexOfUserID)
                val _tmpPublicKeyHash: String?
                _tmpPublicKeyHash = _cursor.getString(_cursorIndexOfPublicKeyHash)
                val _tmpContactHash: String?
                _tmpContactHash = _cursor.getString(_cursorIndexOfContactHash)
                val _tmpSortId: Int
                _tmpSortId = _cursor.getInt(_cursorIndexOfSortId)
                val _tmpCategory: Calendar
                val __date_1: Calendar?
                val _tmp_3: Long
                _tmp_3 = _cursor.getLong(_cursorIndexOfCategory)
                __date_1 = converters.longToCalendar(_tmp_3)


                // The !! means a stored contact_backup_time that longToCalendar maps to null makes
                // this lookup throw instead of returning the account.
                _tmpCategory = __date_1!!
                _result = AccountEntity(_tmpName, _tmpKeystore, _tmpBackupAccount, _tmpLaterBackupTime, _tmpUserID, _tmpPublicKeyHash, _tmpContactHash, _tmpSortId, _tmpCategory)
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }


}
