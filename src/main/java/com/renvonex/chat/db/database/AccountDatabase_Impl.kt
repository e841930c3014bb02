/*
 * Concrete Room database for the single accounts table, supplying its open helper, invalidation
 * tracker, table clearing and DAO. createOpenHelper wraps a RoomOpenHelper whose delegate creates,
 * drops, opens and validates the version 3 schema when the file is first opened. The identity hash
 * written into room_master_table is the same one passed to RoomOpenHelper, which lets Room notice
 * a schema change made without a version bump. The DAO is created on first request and cached in a
 * volatile field.
 */
package com.renvonex.chat.db.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.util.DBUtil
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

import com.renvonex.chat.db.account.AccountDao
import com.renvonex.chat.db.account.AccountDao_Impl

class AccountDatabase_Impl : AccountDatabase() {
  @Volatile
  private var _accountDao: AccountDao? = null

  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(3) {
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        // This column set must equal both what onValidateSchema expects and what migrations 1 to 2
        // to 3 produce, or upgraded files fail validation. Columns are compared by name, so their
        // order here does not matter.
        db.execSQL("CREATE TABLE IF NOT EXISTS `accounts` (`account_name` TEXT NOT NULL, `keystore` TEXT NOT NULL, `backup_account` INTEGER NOT NULL, `later_backup_time` INTEGER NOT NULL, `user_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `public_key_hash` TEXT NOT NULL, `contact_hash` TEXT NOT NULL, `contact_size` INTEGER NOT NULL, `contact_backup_time` INTEGER NOT NULL)")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE on a fixed id keeps a single row, so recreating the tables overwrites
        // the stored hash instead of adding another.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6695a681b742fd3c5ababb19d669e49f')")
      }

      // After the table is dropped, each callback registered on the builder is told about the
      // destructive migration; mCallbacks is null when none were registered.
      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `accounts`")
        if (mCallbacks != null) {
          for (_i in mCallbacks!!.indices) {
            mCallbacks!!.get(_i).onDestructiveMigration(db)
          }
        }
      }

      // Forwards the first-creation event to any builder callbacks.
      protected override fun onCreate(db: SupportSQLiteDatabase) {
        if (mCallbacks != null) {
          for (_i in mCallbacks!!.indices) {
            mCallbacks!!.get(_i).onCreate(db)
          }
        }
      }

      public override fun onOpen(db: SupportSQLiteDatabase) {
        // The connection is stored before the tracker is set up and the callbacks run, so that
        // both already see an open database.
        mDatabase = db
        internalInitInvalidationTracker(db)
        if (mCallbacks != null) {
          for (_i in mCallbacks!!.indices) {
            mCallbacks!!.get(_i).onOpen(db)
          }
        }
      }

      protected override fun onPreMigrate(db: SupportSQLiteDatabase) {
        // Any FTS sync triggers are dropped before migration SQL runs.
        DBUtil.dropFtsSyncTriggers(db)
      }

      protected override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      protected override fun onValidateSchema(db: SupportSQLiteDatabase):
          RoomOpenHelper.ValidationResult {
        // Builds the expected shape of the table; the capacity of 9 matches the nine columns put
        // below.
        val _columnsAccounts: HashMap<String, TableInfo.Column> = HashMap<String,
            TableInfo.Column>(9)
        _columnsAccounts.put("account_name", TableInfo.Column("account_name", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAccounts.put("keystore", TableInfo.Column("keystore", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAccounts.put("backup_account", TableInfo.Column("backup_account", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAccounts.put("later_backup_time", TableInfo.Column("later_backup_time", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // A primary-key position of 1 marks user_id as the only key column, while 0 on the others
        // means they are not part of the key.
        _columnsAccounts.put("user_id", TableInfo.Column("user_id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAccounts.put("public_key_hash", TableInfo.Column("public_key_hash", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAccounts.put("contact_hash", TableInfo.Column("contact_hash", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAccounts.put("contact_size", TableInfo.Column("contact_size", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAccounts.put("contact_backup_time", TableInfo.Column("contact_backup_time",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAccounts: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesAccounts: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoAccounts: TableInfo = TableInfo("accounts", _columnsAccounts, _foreignKeysAccounts,
            _indicesAccounts)
        val _existingAccounts: TableInfo = TableInfo.read(db, "accounts")
        // On a mismatch the method returns false with both table descriptions, and RoomOpenHelper
        // then refuses to open the database with this message.
        if (!_infoAccounts.equals(_existingAccounts)) {
          return RoomOpenHelper.ValidationResult(false,
              "accounts(com.renvonex.chat.db.account.AccountEntity).\n Expected:\n" + _infoAccounts +
              "\n Found:\n" + _existingAccounts)
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "6695a681b742fd3c5ababb19d669e49f", "ac8adbde8e62d316afcb48402f7d5e51")
    // The file name comes from the builder configuration, here "account-db".
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    // Observers are notified only for changes to "accounts"; there are no shadow or view tables to
    // map.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "accounts")
  }

  public override fun clearAllTables() {
    // This throws on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.getOpenHelper().getWritableDatabase()
    try {
      super.beginTransaction()
      _db.execSQL("DELETE FROM `accounts`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // The WAL checkpoint runs after the transaction ends. VACUUM runs only outside any enclosing
      // transaction, because SQLite rejects VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  public override fun getAccountDao(): AccountDao {
    // The fast path skips the lock once the DAO exists. The check repeated under the lock ensures
    // that only one AccountDao_Impl is ever created.
    if (_accountDao != null) {
      return _accountDao!!
    } else {
      synchronized(this) {
        if(_accountDao == null) {
          _accountDao = AccountDao_Impl(this)
        }
        return _accountDao!!
      }
    }
  }
}
