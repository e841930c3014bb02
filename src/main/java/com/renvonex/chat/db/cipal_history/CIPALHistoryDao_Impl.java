/*
 * Stores and reads claim history rows in the SQLite table cipal_history through Room, one row per
 * claim with node id, server type, address, claim time, status, transaction hash and note. Writes
 * go through a single insertion adapter, built in the constructor, that binds an entity's seven
 * fields to an INSERT OR REPLACE statement inside a transaction. Reads bind a server type, hash or
 * status into a pooled RoomSQLiteQuery and map each cursor row back into an entity, using the
 * shared Converters for the enum and Calendar columns. The LiveData reads rerun their query
 * whenever Room reports that cipal_history has changed, while the plain reads run once on the
 * caller's thread. Two methods hand their work to the interface's default bodies.
 */
package com.renvonex.chat.db.cipal_history;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.renvonex.chat.db.Converters;
import com.renvonex.chat.restful.chain_rpc.IPAL_SERVER_TYPE;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public final class CIPALHistoryDao_Impl implements CIPALHistoryDao {
    /**
     * Shared by every bind and every row read, so a server type or Calendar is written and read
     * back through the same pair of conversions; changing one side without the other would make
     * stored text no longer match the lookups.
     */
    public final Converters __converters = new Converters();

    /**
     * Supplies transactions, cursor queries and the invalidation tracker behind the LiveData
     * results.
     */
    public final RoomDatabase __database;

    /**
     * Built once in the constructor and reused by both insert methods, so the SQL text and binding
     * logic exist in one place.
     */
    public final EntityInsertionAdapter<CIPALHistoryEntity> __insertionAdapterOfCIPALHistoryEntity;

    public CIPALHistoryDao_Impl(RoomDatabase __database) {
        this.__database = __database;
        this.__insertionAdapterOfCIPALHistoryEntity = new EntityInsertionAdapter<CIPALHistoryEntity>(__database) {
            @Override
            public String createQuery() {
                // The column order here sets the bind positions used below: 1 node_id, 2
                // node_type, 3 node_address, 4 claim_time, 5 claim_status, 6 tx_hash, 7 note. With
                // OR REPLACE, a row that clashes on a unique constraint is deleted by SQLite and
                // the new row is inserted in its place instead of the insert failing.
                return "INSERT OR REPLACE INTO `cipal_history` (`node_id`,`node_type`,`node_address`,`claim_time`,`claim_status`,`tx_hash`,`note`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CIPALHistoryEntity value) {
                // Each nullable string column gets an explicit bindNull, because the statement is
                // reused and a slot must be set on every call.
                if (value.getNodeID() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getNodeID());
                }
                final String _tmp;
                // The server type goes through the converter first; if the converter yields null
                // the column is stored as NULL, and such a row can then never match the
                // node_type=? lookups, since SQL equality with NULL is never true.
                _tmp = __converters.ipalServerTypeToString(value.getNodeType());
                if (_tmp == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, _tmp);
                }
                if (value.getNodeAddress() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getNodeAddress());
                }
                // Claim time has no null branch: whatever long calendarToLong returns is stored,
                // and the reads turn it back with longToCalendar.
                stmt.bindLong(4, __converters.calendarToLong(value.getClaimTime()));
                // Claim status is a primitive int and is stored as-is; the reads filter on it as a
                // number, with 0 selected by getAllHistory and any value by observePendingHistory.
                stmt.bindLong(5, value.getClaimStatus());
                if (value.getTxHash() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getTxHash());
                }
                if (value.getNote() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getNote());
                }
            }
        };
    }

    @Override
    public long insertHistory(final CIPALHistoryEntity cipalHistoryEntity) {
        // Room's guard against running this blocking call inside a coroutine-based transaction.
        // After it, the order is begin, insert, mark successful, then end in finally; if the
        // insert throws, setTransactionSuccessful is skipped and endTransaction rolls the work
        // back.
        __database.assertNotSuspendingTransaction();
        __database.beginTransaction();
        try {
            // Returns the SQLite row id of the inserted row, as produced by the adapter.
            long _result = __insertionAdapterOfCIPALHistoryEntity.insertAndReturnId(cipalHistoryEntity);
            __database.setTransactionSuccessful();
            return _result;
        } finally {
            __database.endTransaction();
        }
    }

    @Override
    public long insertOrReplaceHistory(final CIPALHistoryEntity cipalHistoryEntity) {
        // Runs the same steps and the same INSERT OR REPLACE statement as insertHistory, so the
        // two methods store rows identically and return the same kind of row id.
        __database.assertNotSuspendingTransaction();
        __database.beginTransaction();
        try {
            long _result = __insertionAdapterOfCIPALHistoryEntity.insertAndReturnId(cipalHistoryEntity);
            __database.setTransactionSuccessful();
            return _result;
        } finally {
            __database.endTransaction();
        }
    }

    @Override
    public LiveData<CIPALHistoryEntity> getLatestHistoryByType(IPAL_SERVER_TYPE type) {
        // Picks the newest row for one type. For example, with two rows of that type whose
        // claim_time values are 1000 and 2000, the DESC order puts 2000 first and LIMIT 1 returns
        // only that row.
        final String _sql = "SELECT * FROM cipal_history WHERE node_type=? ORDER BY claim_time DESC LIMIT 1";
        // Takes a query object from Room's shared pool sized for one argument; it stays bound for
        // the life of the LiveData and goes back to the pool only in finalize below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        final String _tmp;
        // The type is converted with the same converter used when rows are written, so the bound
        // text equals the stored node_type text.
        _tmp = __converters.ipalServerTypeToString(type);
        if (_tmp == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, _tmp);
        }
        // The callable is rerun each time Room marks the cipal_history table as changed while the
        // LiveData is observed; false means the query is not wrapped in a transaction.
        return __database.getInvalidationTracker().createLiveData(new String[]{"cipal_history"}, false, new Callable<CIPALHistoryEntity>() {
            @Override
            public CIPALHistoryEntity call() throws Exception {
                // Runs the bound statement again on every invalidation; the column indexes are
                // looked up each time by name, and a missing column throws.
                final Cursor _cursor = DBUtil.query(__database, _statement, false, null);
                try {
                    final int _cursorIndexOfNodeID = CursorUtil.getColumnIndexOrThrow(_cursor, "node_id");
                    final int _cursorIndexOfNodeType = CursorUtil.getColumnIndexOrThrow(_cursor, "node_type");
                    final int _cursorIndexOfNodeAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "node_address");
                    final int _cursorIndexOfClaimTime = CursorUtil.getColumnIndexOrThrow(_cursor, "claim_time");
                    final int _cursorIndexOfClaimStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "claim_status");
                    final int _cursorIndexOfTxHash = CursorUtil.getColumnIndexOrThrow(_cursor, "tx_hash");
                    final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
                    final CIPALHistoryEntity _result;
                    // On an empty result moveToFirst returns false and the LiveData emits null, so
                    // observers must handle a missing row.
                    if(_cursor.moveToFirst()) {
                        final String _tmpNodeID;
                        _tmpNodeID = _cursor.getString(_cursorIndexOfNodeID);
                        final IPAL_SERVER_TYPE _tmpNodeType;
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfNodeType);
                        // The stored text is turned back into the enum by the converter that
                        // produced it on insert.
                        _tmpNodeType = __converters.stringToIpalServerType(_tmp);
                        final String _tmpNodeAddress;
                        _tmpNodeAddress = _cursor.getString(_cursorIndexOfNodeAddress);
                        final Calendar _tmpClaimTime;
                        final long _tmpClaimMillis;
                        _tmpClaimMillis = _cursor.getLong(_cursorIndexOfClaimTime);
                        // The stored long becomes a Calendar again through the paired converter.
                        _tmpClaimTime = __converters.longToCalendar(_tmpClaimMillis);
                        final int _tmpClaimStatus;
                        _tmpClaimStatus = _cursor.getInt(_cursorIndexOfClaimStatus);
                        final String _tmpTxHash;
                        _tmpTxHash = _cursor.getString(_cursorIndexOfTxHash);
                        final String _tmpNote;
                        _tmpNote = _cursor.getString(_cursorIndexOfNote);
                        _result = new CIPALHistoryEntity(_tmpNodeID,_tmpNodeType,_tmpNodeAddress,_tmpClaimTime,_tmpClaimStatus,_tmpTxHash,_tmpNote);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed here; the statement is kept because the same bound
                    // query is run again on the next change.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Returns the pooled statement once the callable itself is collected, since it may
                // be needed on any later rerun until then.
                _statement.release();
            }
        });
    }

    @Override
    public long insertHistoryByHash(boolean update, String txHash, Date claimTime, String note) {
        // Unlike insertHistory, b() is not called first. If the default body throws, h()
        // is skipped and f() still runs.
        __database.beginTransaction();
        try {
            // The body lives in the interface's default implementation and receives this DAO as
            // its target; the surrounding transaction makes everything that default body writes
            // through this DAO commit together or roll back together.
            long _result = CIPALHistoryDao.DefaultImpls.insertHistoryByHash(this, update, txHash, claimTime, note);
            __database.setTransactionSuccessful();
            return _result;
        } finally {
            __database.endTransaction();
        }
    }

    @Override
    public CIPALHistoryEntity getLastHistoryByType(IPAL_SERVER_TYPE type) {
        // Same query as getLatestHistoryByType, but run once, synchronously, on the calling
        // thread, returning the newest row of that type or null.
        final String _sql = "SELECT * FROM cipal_history WHERE node_type=? ORDER BY claim_time DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        final String _tmp;
        _tmp = __converters.ipalServerTypeToString(type);
        if (_tmp == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, _tmp);
        }
        // The guard runs after binding and before the query, so a call from a suspending
        // transaction fails before any cursor is opened.
        __database.assertNotSuspendingTransaction();
        // No copy of the cursor is made and no cancellation signal is passed.
        final Cursor _cursor = DBUtil.query(__database, _statement, false, null);
        try {
            final int _cursorIndexOfNodeID = CursorUtil.getColumnIndexOrThrow(_cursor, "node_id");
            final int _cursorIndexOfNodeType = CursorUtil.getColumnIndexOrThrow(_cursor, "node_type");
            final int _cursorIndexOfNodeAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "node_address");
            final int _cursorIndexOfClaimTime = CursorUtil.getColumnIndexOrThrow(_cursor, "claim_time");
            final int _cursorIndexOfClaimStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "claim_status");
            final int _cursorIndexOfTxHash = CursorUtil.getColumnIndexOrThrow(_cursor, "tx_hash");
            final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
            final CIPALHistoryEntity _result;
            if(_cursor.moveToFirst()) {
                final String _tmpNodeID;
                _tmpNodeID = _cursor.getString(_cursorIndexOfNodeID);
                final IPAL_SERVER_TYPE _tmpNodeType;
                final String _tmpNodeTypeName;
                _tmpNodeTypeName = _cursor.getString(_cursorIndexOfNodeType);
                _tmpNodeType = __converters.stringToIpalServerType(_tmpNodeTypeName);
                final String _tmpNodeAddress;
                _tmpNodeAddress = _cursor.getString(_cursorIndexOfNodeAddress);
                final Calendar _tmpClaimTime;
                final long _tmpClaimMillis;
                _tmpClaimMillis = _cursor.getLong(_cursorIndexOfClaimTime);
                _tmpClaimTime = __converters.longToCalendar(_tmpClaimMillis);
                final int _tmpClaimStatus;
                _tmpClaimStatus = _cursor.getInt(_cursorIndexOfClaimStatus);
                final String _tmpTxHash;
                _tmpTxHash = _cursor.getString(_cursorIndexOfTxHash);
                final String _tmpNote;
                _tmpNote = _cursor.getString(_cursorIndexOfNote);
                _result = new CIPALHistoryEntity(_tmpNodeID,_tmpNodeType,_tmpNodeAddress,_tmpClaimTime,_tmpClaimStatus,_tmpTxHash,_tmpNote);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // The cursor is closed before the statement goes back to the pool; both happen in
            // finally so they also run when reading a row throws.
            _statement.release();
        }
    }

    @Override
    public LiveData<List<CIPALHistoryEntity>> getHistoryByType(IPAL_SERVER_TYPE type) {
        // Returns every row of the type, newest claim first; with claim times 1000, 3000 and 2000
        // the list order is 3000, 2000, 1000.
        final String _sql = "SELECT * FROM cipal_history WHERE node_type=? ORDER BY claim_time DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        final String _tmp;
        _tmp = __converters.ipalServerTypeToString(type);
        if (_tmp == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, _tmp);
        }
        return __database.getInvalidationTracker().createLiveData(new String[]{"cipal_history"}, false, new Callable<List<CIPALHistoryEntity>>() {
            @Override
            public List<CIPALHistoryEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__database, _statement, false, null);
                try {
                    final int _cursorIndexOfNodeID = CursorUtil.getColumnIndexOrThrow(_cursor, "node_id");
                    final int _cursorIndexOfNodeType = CursorUtil.getColumnIndexOrThrow(_cursor, "node_type");
                    final int _cursorIndexOfNodeAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "node_address");
                    final int _cursorIndexOfClaimTime = CursorUtil.getColumnIndexOrThrow(_cursor, "claim_time");
                    final int _cursorIndexOfClaimStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "claim_status");
                    final int _cursorIndexOfTxHash = CursorUtil.getColumnIndexOrThrow(_cursor, "tx_hash");
                    final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
                    // The list is sized to the row count up front; an empty result gives an empty
                    // list, not null.
                    final List<CIPALHistoryEntity> _result = new ArrayList<CIPALHistoryEntity>(_cursor.getCount());
                    // The cursor starts before the first row, so moveToNext both advances and ends
                    // the loop after the last row.
                    while(_cursor.moveToNext()) {
                        final CIPALHistoryEntity _item;
                        final String _tmpNodeID;
                        _tmpNodeID = _cursor.getString(_cursorIndexOfNodeID);
                        final IPAL_SERVER_TYPE _tmpNodeType;
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfNodeType);
                        _tmpNodeType = __converters.stringToIpalServerType(_tmp);
                        final String _tmpNodeAddress;
                        _tmpNodeAddress = _cursor.getString(_cursorIndexOfNodeAddress);
                        final Calendar _tmpClaimTime;
                        final long _tmpClaimMillis;
                        _tmpClaimMillis = _cursor.getLong(_cursorIndexOfClaimTime);
                        _tmpClaimTime = __converters.longToCalendar(_tmpClaimMillis);
                        final int _tmpClaimStatus;
                        _tmpClaimStatus = _cursor.getInt(_cursorIndexOfClaimStatus);
                        final String _tmpTxHash;
                        _tmpTxHash = _cursor.getString(_cursorIndexOfTxHash);
                        final String _tmpNote;
                        _tmpNote = _cursor.getString(_cursorIndexOfNote);
                        _item = new CIPALHistoryEntity(_tmpNodeID,_tmpNodeType,_tmpNodeAddress,_tmpClaimTime,_tmpClaimStatus,_tmpTxHash,_tmpNote);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<List<CIPALHistoryEntity>> getAllHistory() {
        // Despite the method name, only rows whose claim_status equals 0 are selected, with no
        // ORDER BY, so row order is whatever SQLite returns.
        final String _sql = "SELECT * FROM cipal_history WHERE claim_status=0";
        // Acquired with an argument count of 0 because the status value is written into the SQL
        // text rather than bound.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return __database.getInvalidationTracker().createLiveData(new String[]{"cipal_history"}, false, new Callable<List<CIPALHistoryEntity>>() {
            @Override
            public List<CIPALHistoryEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__database, _statement, false, null);
                try {
                    final int _cursorIndexOfNodeID = CursorUtil.getColumnIndexOrThrow(_cursor, "node_id");
                    final int _cursorIndexOfNodeType = CursorUtil.getColumnIndexOrThrow(_cursor, "node_type");
                    final int _cursorIndexOfNodeAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "node_address");
                    final int _cursorIndexOfClaimTime = CursorUtil.getColumnIndexOrThrow(_cursor, "claim_time");
                    final int _cursorIndexOfClaimStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "claim_status");
                    final int _cursorIndexOfTxHash = CursorUtil.getColumnIndexOrThrow(_cursor, "tx_hash");
                    final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
                    final List<CIPALHistoryEntity> _result = new ArrayList<CIPALHistoryEntity>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final CIPALHistoryEntity _item;
                        final String _tmpNodeID;
                        _tmpNodeID = _cursor.getString(_cursorIndexOfNodeID);
                        final IPAL_SERVER_TYPE _tmpNodeType;
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfNodeType);
                        _tmpNodeType = __converters.stringToIpalServerType(_tmp);
                        final String _tmpNodeAddress;
                        _tmpNodeAddress = _cursor.getString(_cursorIndexOfNodeAddress);
                        final Calendar _tmpClaimTime;
                        final long _tmpClaimMillis;
                        _tmpClaimMillis = _cursor.getLong(_cursorIndexOfClaimTime);
                        _tmpClaimTime = __converters.longToCalendar(_tmpClaimMillis);
                        final int _tmpClaimStatus;
                        _tmpClaimStatus = _cursor.getInt(_cursorIndexOfClaimStatus);
                        final String _tmpTxHash;
                        _tmpTxHash = _cursor.getString(_cursorIndexOfTxHash);
                        final String _tmpNote;
                        _tmpNote = _cursor.getString(_cursorIndexOfNote);
                        _item = new CIPALHistoryEntity(_tmpNodeID,_tmpNodeType,_tmpNodeAddress,_tmpClaimTime,_tmpClaimStatus,_tmpTxHash,_tmpNote);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<CIPALHistoryEntity> getHistoryByHash(String txHash) {
        // Matches on hash with no ORDER BY. If txHash is null, NULL is bound and tx_hash=NULL is
        // never true in SQL, so the LiveData emits null.
        final String _sql = "SELECT * FROM cipal_history WHERE tx_hash=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (txHash == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, txHash);
        }
        return __database.getInvalidationTracker().createLiveData(new String[]{"cipal_history"}, false, new Callable<CIPALHistoryEntity>() {
            @Override
            public CIPALHistoryEntity call() throws Exception {
                final Cursor _cursor = DBUtil.query(__database, _statement, false, null);
                try {
                    final int _cursorIndexOfNodeID = CursorUtil.getColumnIndexOrThrow(_cursor, "node_id");
                    final int _cursorIndexOfNodeType = CursorUtil.getColumnIndexOrThrow(_cursor, "node_type");
                    final int _cursorIndexOfNodeAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "node_address");
                    final int _cursorIndexOfClaimTime = CursorUtil.getColumnIndexOrThrow(_cursor, "claim_time");
                    final int _cursorIndexOfClaimStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "claim_status");
                    final int _cursorIndexOfTxHash = CursorUtil.getColumnIndexOrThrow(_cursor, "tx_hash");
                    final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
                    final CIPALHistoryEntity _result;
                    // Only the first row the cursor yields is mapped; if more than one row shares
                    // the hash, which one comes first is not fixed by this query.
                    if(_cursor.moveToFirst()) {
                        final String _tmpNodeID;
                        _tmpNodeID = _cursor.getString(_cursorIndexOfNodeID);
                        final IPAL_SERVER_TYPE _tmpNodeType;
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfNodeType);
                        _tmpNodeType = __converters.stringToIpalServerType(_tmp);
                        final String _tmpNodeAddress;
                        _tmpNodeAddress = _cursor.getString(_cursorIndexOfNodeAddress);
                        final Calendar _tmpClaimTime;
                        final long _tmpClaimMillis;
                        _tmpClaimMillis = _cursor.getLong(_cursorIndexOfClaimTime);
                        _tmpClaimTime = __converters.longToCalendar(_tmpClaimMillis);
                        final int _tmpClaimStatus;
                        _tmpClaimStatus = _cursor.getInt(_cursorIndexOfClaimStatus);
                        final String _tmpTxHash;
                        _tmpTxHash = _cursor.getString(_cursorIndexOfTxHash);
                        final String _tmpNote;
                        _tmpNote = _cursor.getString(_cursorIndexOfNote);
                        _result = new CIPALHistoryEntity(_tmpNodeID,_tmpNodeType,_tmpNodeAddress,_tmpClaimTime,_tmpClaimStatus,_tmpTxHash,_tmpNote);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public CIPALHistoryEntity getLastHistoryByHash(String txHash) {
        // Synchronous counterpart of getHistoryByHash: the same unordered query, run once on the
        // caller's thread, with the statement released after reading.
        final String _sql = "SELECT * FROM cipal_history WHERE tx_hash=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (txHash == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, txHash);
        }
        __database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__database, _statement, false, null);
        try {
            final int _cursorIndexOfNodeID = CursorUtil.getColumnIndexOrThrow(_cursor, "node_id");
            final int _cursorIndexOfNodeType = CursorUtil.getColumnIndexOrThrow(_cursor, "node_type");
            final int _cursorIndexOfNodeAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "node_address");
            final int _cursorIndexOfClaimTime = CursorUtil.getColumnIndexOrThrow(_cursor, "claim_time");
            final int _cursorIndexOfClaimStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "claim_status");
            final int _cursorIndexOfTxHash = CursorUtil.getColumnIndexOrThrow(_cursor, "tx_hash");
            final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
            final CIPALHistoryEntity _result;
            // Returns null when no row has this hash, including when txHash is null.
            if(_cursor.moveToFirst()) {
                final String _tmpNodeID;
                _tmpNodeID = _cursor.getString(_cursorIndexOfNodeID);
                final IPAL_SERVER_TYPE _tmpNodeType;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfNodeType);
                _tmpNodeType = __converters.stringToIpalServerType(_tmp);
                final String _tmpNodeAddress;
                _tmpNodeAddress = _cursor.getString(_cursorIndexOfNodeAddress);
                final Calendar _tmpClaimTime;
                final long _tmpClaimMillis;
                _tmpClaimMillis = _cursor.getLong(_cursorIndexOfClaimTime);
                _tmpClaimTime = __converters.longToCalendar(_tmpClaimMillis);
                final int _tmpClaimStatus;
                _tmpClaimStatus = _cursor.getInt(_cursorIndexOfClaimStatus);
                final String _tmpTxHash;
                _tmpTxHash = _cursor.getString(_cursorIndexOfTxHash);
                final String _tmpNote;
                _tmpNote = _cursor.getString(_cursorIndexOfNote);
                _result = new CIPALHistoryEntity(_tmpNodeID,_tmpNodeType,_tmpNodeAddress,_tmpClaimTime,_tmpClaimStatus,_tmpTxHash,_tmpNote);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public LiveData<List<CIPALHistoryEntity>> observePendingHistory(int claimStatus) {
        // The SQL text is passed straight to acquire, and the status is bound as a long at
        // position 1, so any int value can be watched, not only 0.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM cipal_history WHERE claim_status = ?", 1);
        _statement.bindLong(1, claimStatus);
        return __database.getInvalidationTracker().createLiveData(new String[]{"cipal_history"}, false, new Callable<List<CIPALHistoryEntity>>() {
            @Override
            public List<CIPALHistoryEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__database, _statement, false, null);
                try {
                    final List<CIPALHistoryEntity> _result = new ArrayList<CIPALHistoryEntity>(_cursor.getCount());
                    // Unlike the other readers, each column index is looked up by name inside the
                    // loop for every row; the values read are the same, and a missing column
                    // throws on the first row.
                    while(_cursor.moveToNext()) {
                        _result.add(new CIPALHistoryEntity(
                                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "node_id")),
                                __converters.stringToIpalServerType(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "node_type"))),
                                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "node_address")),
                                __converters.longToCalendar(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "claim_time"))),
                                _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "claim_status")),
                                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "tx_hash")),
                                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "note"))));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<CIPALHistoryEntity> getByHash(String hash) {
        // Delegates to the interface's default body with this DAO as target, without a transaction
        // or thread check of its own.
        return CIPALHistoryDao.DefaultImpls.getByHash(this, hash);
    }
}
