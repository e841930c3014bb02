/*
 * Maps chat sessions between SQLite rows and SessionStoreEntity or SessionEntity objects. Three
 * adapters built once in init write session rows. The readers rebuild SessionStoreEntity from the
 * session table alone, or SessionEntity from session joined with contact on session_id, and all of
 * them share one Converters instance. Every reader treats a row whose six last-message columns are
 * all NULL as having no LastMessage, which mirrors how the writers store a null lastMsg. Every
 * writer except setContactTop wraps its work in beginTransaction, setTransactionSuccessful and
 * endTransaction, so an exception rolls the work back. The two observe methods return LiveData
 * that is re-queried whenever session or contact changes.
 */
package com.renvonex.chat.db.session

import android.database.Cursor
import androidx.lifecycle.LiveData
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import androidx.sqlite.db.SupportSQLiteStatement
import com.renvonex.chat.db.Converters
import com.renvonex.chat.db.write
import com.renvonex.chat.db.message.ChatMessageType
import java.util.ArrayList
import java.util.Calendar
import java.util.concurrent.Callable

/**
 * Every adapter, query and transaction in the class runs against the RoomDatabase passed here;
 * nothing in this class opens or closes that database.
 */
class SessionDao_Impl(database: RoomDatabase) : SessionDao {

    /**
     * Used for transactions, one-shot queries and the invalidation tracker; the same instance is
     * handed to each adapter in init.
     */
    val database: RoomDatabase
    /**
     * Writes one full session row. Its statement turns a sessionID of 0 into NULL (see
     * createQuery), and insertAndReturnId reports the rowid of the new row.
     */
    val insertAdapter: EntityInsertionAdapter<SessionStoreEntity>
    /**
     * One instance serves every Calendar and ChatMessageType conversion in both directions, and
     * SessionType on read only. The adapters write SessionType as its ordinal, so intToSessionType
     * must accept ordinals for a row to round-trip.
     */
    val converters: Converters = Converters()
    /**
     * Deletes by session_id alone and ignores every other field of the entity passed in, so a
     * stale copy of a session still deletes the current row.
     */
    val deleteAdapter: EntityDeletionOrUpdateAdapter<SessionStoreEntity>
    /**
     * Rewrites all twelve columns of the row matched by the entity's sessionID. A sessionID with
     * no matching row updates nothing and raises no error.
     */
    val updateAdapter: EntityDeletionOrUpdateAdapter<SessionStoreEntity>

    init {
        this.database = database
        // Room's insertion and deletion/update adapters are shared-statement helpers: each
        // compiles its SQL once and reuses that statement across calls instead of preparing it for
        // every write.
        insertAdapter = object : EntityInsertionAdapter<SessionStoreEntity>(database) {
            override fun createQuery(): String {
                // OR ABORT makes any constraint violation fail this statement with an exception,
                // and insertSessionStore's transaction then rolls back. nullif(?, 0) stores a
                // sessionID of 0 as NULL, which lets SQLite choose the key when session_id is an
                // integer primary key. Any other value, such as 42, is stored as given.
                return "INSERT OR ABORT INTO `session` (`unread_count`,`show`,`session_type`,`top`,`session_id`,`at_me_message_id`,`msg_data`,`msg_from`,`read`,`create_time`,`msg_type`,`last_msg_public_key`) VALUES (?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?)"
            }

            // Placeholder numbers follow the column list in createQuery, from 1 for unread_count
            // to 12 for last_msg_public_key. Adding or moving a column means changing both the
            // list and these indices, in this adapter and in the update adapter.
            override fun bind(statement: SupportSQLiteStatement, value: SessionStoreEntity) {
                statement.bindLong(1, value.unreadCount.toLong())
                // Booleans are stored as 1 or 0, and the readers turn any nonzero value back into
                // true.
                statement.bindLong(2, if (value.show) 1 else 0.toLong())
                // SessionType is stored as its ordinal, so the third constant is written as 2.
                // Reordering or inserting SessionType constants therefore changes the meaning of
                // existing rows and of the session_type = 1, 2 and 3 filters in the readers below.
                val _tmp: Int = value.sessionType.ordinal
                statement.bindLong(3, _tmp.toLong())
                statement.bindLong(4, if (value.top) 1 else 0.toLong())
                statement.bindLong(5, value.sessionID)
                statement.bindLong(6, value.atMeMessageID)
                // The embedded last message fills columns 7 to 12. A null lastMsg writes NULL to
                // all six, and that all-NULL pattern is exactly what the readers map back to a
                // null LastMessage.
                val _tmpLastMsg: LastMessage? = value.lastMsg
                if (_tmpLastMsg != null) {
                    val _tmpMsgData: String? = _tmpLastMsg.msgData
                    if (_tmpMsgData == null) {
                        statement.bindNull(7)
                    } else {
                        statement.bindString(7, _tmpMsgData)
                    }
                    // When lastMsg is present, msg_from, read, create_time and msg_type are bound
                    // non-null. So even a message whose msgData and lastMsgPublicKey are both null
                    // is read back as a LastMessage, not as null.
                    statement.bindLong(8, if (_tmpLastMsg.msgFrom) 1 else 0.toLong())
                    statement.bindLong(9, if (_tmpLastMsg.read) 1 else 0.toLong())
                    val _tmp_1: Long = converters.calendarToLong(_tmpLastMsg.createTime)
                    statement.bindLong(10, _tmp_1)
                    // msg_type holds whatever int chatMessageTypeToInt returns, and the readers
                    // decode it with intToChatMessageType, so those two converter methods must
                    // stay inverses of each other.
                    val _tmp_2: Int = converters.chatMessageTypeToInt(_tmpLastMsg.msgType)
                    statement.bindLong(11, _tmp_2.toLong())
                    val _tmpLastMsgPublicKey: String? = _tmpLastMsg.lastMsgPublicKey
                    if (_tmpLastMsgPublicKey == null) {
                        statement.bindNull(12)
                    } else {
                        statement.bindString(12, _tmpLastMsgPublicKey)
                    }
                } else {
                    // Null last message: all six columns are NULL. The readers return a null
                    // lastMsg only when all six are NULL, so binding even one of them non-null
                    // here would make them build a LastMessage from partly missing data.
                    statement.bindNull(7)
                    statement.bindNull(8)
                    statement.bindNull(9)
                    statement.bindNull(10)
                    statement.bindNull(11)
                    statement.bindNull(12)
                }
            }
        }
        deleteAdapter = object : EntityDeletionOrUpdateAdapter<SessionStoreEntity>(database) {
            override fun createQuery(): String {
                return "DELETE FROM `session` WHERE `session_id` = ?"
            }

            // The delete statement has a single placeholder, filled with the entity's sessionID.
            override fun bind(statement: SupportSQLiteStatement, value: SessionStoreEntity) {
                statement.bindLong(1, value.sessionID)
            }
        }
        updateAdapter = object : EntityDeletionOrUpdateAdapter<SessionStoreEntity>(database) {
            override fun createQuery(): String {
                // With UPDATE OR REPLACE, a change that would break a uniqueness constraint makes
                // SQLite delete the conflicting rows instead of failing. session_id is set as
                // well, but to the same sessionID used in the WHERE clause, so this adapter never
                // changes a row's key.
                return "UPDATE OR REPLACE `session` SET `unread_count` = ?,`show` = ?,`session_type` = ?,`top` = ?,`session_id` = ?,`at_me_message_id` = ?,`msg_data` = ?,`msg_from` = ?,`read` = ?,`create_time` = ?,`msg_type` = ?,`last_msg_public_key` = ? WHERE `session_id` = ?"
            }

            // Binds 1 to 12 exactly as the insert adapter does and adds placeholder 13 for the
            // WHERE clause. The two bind bodies are separate code and must be kept in step by
            // hand.
            override fun bind(statement: SupportSQLiteStatement, value: SessionStoreEntity) {
                statement.bindLong(1, value.unreadCount.toLong())
                statement.bindLong(2, if (value.show) 1 else 0.toLong())
                // Uses the same ordinal encoding as the insert adapter, so a row updated here
                // still matches the same session_type filters in the readers.
                val _tmp: Int = value.sessionType.ordinal
                statement.bindLong(3, _tmp.toLong())
                statement.bindLong(4, if (value.top) 1 else 0.toLong())
                statement.bindLong(5, value.sessionID)
                statement.bindLong(6, value.atMeMessageID)
                val _tmpLastMsg: LastMessage? = value.lastMsg
                if (_tmpLastMsg != null) {
                    val _tmpMsgData: String? = _tmpLastMsg.msgData
                    if (_tmpMsgData == null) {
                        statement.bindNull(7)
                    } else {
                        statement.bindString(7, _tmpMsgData)
                    }
                    statement.bindLong(8, if (_tmpLastMsg.msgFrom) 1 else 0.toLong())
                    statement.bindLong(9, if (_tmpLastMsg.read) 1 else 0.toLong())
                    val _tmp_1: Long = converters.calendarToLong(_tmpLastMsg.createTime)
                    statement.bindLong(10, _tmp_1)
                    val _tmp_2: Int = converters.chatMessageTypeToInt(_tmpLastMsg.msgType)
                    statement.bindLong(11, _tmp_2.toLong())
                    val _tmpLastMsgPublicKey: String? = _tmpLastMsg.lastMsgPublicKey
                    if (_tmpLastMsgPublicKey == null) {
                        statement.bindNull(12)
                    } else {
                        statement.bindString(12, _tmpLastMsgPublicKey)
                    }
                } else {
                    statement.bindNull(7)
                    statement.bindNull(8)
                    statement.bindNull(9)
                    statement.bindNull(10)
                    statement.bindNull(11)
                    statement.bindNull(12)
                }
                // Placeholder 13 selects the row and carries the same value as column 5. For
                // example, sessionID 7 binds both 5 and 13 to 7.
                statement.bindLong(13, value.sessionID)
            }
        }
    }

    /**
     * Runs the update in its own transaction. When it is called from a method that already holds
     * one, such as deleteStrangerSessions, it becomes a nested transaction, and only the outer
     * endTransaction decides whether anything commits.
     */
    override fun updateSessionStore(sessionStore: SessionStoreEntity) {
        // Room throws here when the call comes from a coroutine context inherited from a
        // suspending transaction rather than from inside it. The adapter writers and the one-shot
        // readers call this guard. The super-delegating writers and setContactTop do not call it.
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            // handle returns the number of changed rows, but that count is dropped, so a caller
            // cannot tell a missing sessionID from a successful update.
            updateAdapter.handle(sessionStore)
            // Marking success before endTransaction is what makes the update commit. An exception
            // from handle skips this line, and endTransaction then rolls the update back.
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Returns the rowid that insertAndReturnId reports for the inserted row. A constraint failure
     * throws instead of returning a value.
     */
    override fun insertSessionStore(sessionStore: SessionStoreEntity): Long {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            val _result: Long = insertAdapter.insertAndReturnId(sessionStore)
            database.setTransactionSuccessful()
            // The return inside try still runs the finally block, so the transaction is ended, and
            // committed because success was marked, before the id reaches the caller.
            return _result
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Deletes only from the session table; the contact row with the same session_id is left alone.
     * Because the joined readers use an inner join, the session simply drops out of their results.
     */
    override fun deleteSessionStore(sessionStore: SessionStoreEntity) {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            // handle binds only the sessionID and runs the delete; the changed-row count it
            // returns is discarded.
            deleteAdapter.handle(sessionStore)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Going by its WHERE clause, this keeps only sessions whose contact has stranger = 1, ordered
     * newest create_time first. A row with no last message has a NULL create_time, and SQLite
     * sorts NULL below every value, so under DESC such rows come last.
     */
    override fun observeSessions(): LiveData<List<SessionEntity>> {
        // The inner select exposes session.* plus seven contact columns. Contact's own session_id
        // is not listed, so session_id appears once and the outer clauses refer to it without
        // ambiguity. The inner JOIN drops a session with no contact row and repeats a session once
        // for each matching contact row.
        val _sql: String = "SELECT * FROM (SELECT session.* , contact_id , contact_type , public_key , alias, custom_server_avatar , mute_notification , stranger FROM (SELECT * FROM session) AS session JOIN contact ON session.session_id = contact.session_id) WHERE stranger = 1 ORDER BY create_time DESC"
        // The statement is acquired once for the life of this LiveData and reused on every re-run.
        // It goes back to Room's pool only through the callable's finalize below.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        // The LiveData re-runs call() on Room's query executor each time the tracker sees writes
        // to session or contact. The false argument means the query is not wrapped in a
        // transaction.
        return database.invalidationTracker.createLiveData(arrayOf("session", "contact"),
                false, object : Callable<List<SessionEntity>> {
            // finalize runs only when the garbage collector reclaims this callable, so the shared
            // statement stays acquired for as long as the LiveData keeps the callable reachable.
            fun finalize() {
                _statement.release()
            }

            // call() runs once per invalidation, so each emission is a freshly built list. When no
            // rows match, it emits an empty list, not null.
            override fun call(): List<SessionEntity> {
                // Each run opens a fresh cursor over the same statement. false tells Room not to
                // copy the cursor into memory first, and no cancellation signal is passed.
                val _cursor: Cursor = DBUtil.query(database, _statement, false, null)
                try {
                    // Column indices are resolved by name on each run. getColumnIndexOrThrow
                    // throws IllegalArgumentException when a column is renamed or dropped from the
                    // query, instead of quietly reading the wrong column.
                    val _cursorIndexOfUnreadCount: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count")
                    val _cursorIndexOfShow: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "show")
                    val _cursorIndexOfSessionType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "session_type")
                    val _cursorIndexOfTop: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "top")
                    val _cursorIndexOfSessionID: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id")
                    val _cursorIndexOfAtMeMessageID: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "at_me_message_id")
                    val _cursorIndexOfMsgData: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_data")
                    val _cursorIndexOfMsgFrom: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_from")
                    val _cursorIndexOfRead: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "read")
                    val _cursorIndexOfCreateTime: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time")
                    val _cursorIndexOfMsgType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type")
                    val _cursorIndexOfLastMsgPublicKey: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "last_msg_public_key")
                    val _cursorIndexOfContactID: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id")
                    // contact_type is read into _tmpType, which becomes the last SessionEntity
                    // argument; it has nothing to do with the sessionType argument.
                    val _cursorIndexOfType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_type")
                    val _cursorIndexOfPublicKey: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "public_key")
                    val _cursorIndexOfAlias: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "alias")
                    val _cursorIndexOfCustomServerAvatar: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_server_avatar")
                    val _cursorIndexOfMuteNotification: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "mute_notification")
                    val _cursorIndexOfStranger: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "stranger")
                    // Calling getCount to size the list makes the cursor count every row before
                    // the loop starts.
                    val _result: MutableList<SessionEntity> = ArrayList<SessionEntity>(_cursor.getCount())
                    while (_cursor.moveToNext()) {
                        val _item: SessionEntity
                        val _tmpUnreadCount: Int
                        _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount)
                        val _tmpShow: Boolean
                        val _tmp: Int
                        _tmp = _cursor.getInt(_cursorIndexOfShow)
                        // A stored 1 becomes true and 0 becomes false; any other nonzero value,
                        // such as 2, also becomes true.
                        _tmpShow = _tmp != 0
                        val _tmpSessionType: SessionType
                        val _tmp_1: Int
                        _tmp_1 = _cursor.getInt(_cursorIndexOfSessionType)
                        _tmpSessionType = converters.intToSessionType(_tmp_1)
                        val _tmpTop: Boolean
                        val _tmp_2: Int
                        _tmp_2 = _cursor.getInt(_cursorIndexOfTop)
                        _tmpTop = _tmp_2 != 0
                        val _tmpSessionID: Long
                        _tmpSessionID = _cursor.getLong(_cursorIndexOfSessionID)
                        val _tmpAtMeMessageID: Long
                        _tmpAtMeMessageID = _cursor.getLong(_cursorIndexOfAtMeMessageID)
                        val _tmpContactID: Int
                        _tmpContactID = _cursor.getInt(_cursorIndexOfContactID)
                        val _tmpType: Int
                        _tmpType = _cursor.getInt(_cursorIndexOfType)
                        val _tmpPublicKey: String?
                        _tmpPublicKey = _cursor.getString(_cursorIndexOfPublicKey)
                        val _tmpAlias: String?
                        _tmpAlias = _cursor.getString(_cursorIndexOfAlias)
                        val _tmpCustomServerAvatar: String?
                        _tmpCustomServerAvatar = _cursor.getString(_cursorIndexOfCustomServerAvatar)
                        val _tmpMuteNotification: Boolean
                        val _tmp_3: Int
                        _tmp_3 = _cursor.getInt(_cursorIndexOfMuteNotification)
                        _tmpMuteNotification = _tmp_3 != 0
                        val _tmpStranger: Boolean
                        val _tmp_4: Int
                        _tmp_4 = _cursor.getInt(_cursorIndexOfStranger)
                        _tmpStranger = _tmp_4 != 0
                        // A LastMessage is rebuilt unless all six of its columns are NULL, which
                        // is the exact shape the adapters write for a null lastMsg. A row with
                        // msg_data NULL but read = 0 still yields a LastMessage, with a null
                        // msgData.
                        val _tmpLastMsg: LastMessage?
                        if (_cursor.isNull(_cursorIndexOfMsgData) && _cursor.isNull(_cursorIndexOfMsgFrom)
                                && _cursor.isNull(_cursorIndexOfRead) && _cursor.isNull(_cursorIndexOfCreateTime)
                                && _cursor.isNull(_cursorIndexOfMsgType) && _cursor.isNull(_cursorIndexOfLastMsgPublicKey)) {
                            _tmpLastMsg = null
                        } else {
                            val _tmpMsgData: String?
                            _tmpMsgData = _cursor.getString(_cursorIndexOfMsgData)
                            val _tmpMsgFrom: Boolean
                            val _tmp_5: Int
                            _tmp_5 = _cursor.getInt(_cursorIndexOfMsgFrom)
                            _tmpMsgFrom = _tmp_5 != 0
                            val _tmpRead: Boolean
                            val _tmp_6: Int
                            _tmp_6 = _cursor.getInt(_cursorIndexOfRead)
                            _tmpRead = _tmp_6 != 0
                            val _tmpCreateTime: Calendar
                            val _tmp_7: Long
                            _tmp_7 = _cursor.getLong(_cursorIndexOfCreateTime)
                            _tmpCreateTime = converters.longToCalendar(_tmp_7)
                            val _tmpMsgType: ChatMessageType
                            val _tmp_8: Int
                            _tmp_8 = _cursor.getInt(_cursorIndexOfMsgType)
                            _tmpMsgType = converters.intToChatMessageType(_tmp_8)
                            val _tmpLastMsgPublicKey: String?
                            _tmpLastMsgPublicKey = _cursor.getString(_cursorIndexOfLastMsgPublicKey)
                            _tmpLastMsg = LastMessage(_tmpMsgData, _tmpMsgFrom, _tmpRead, _tmpCreateTime, _tmpMsgType, _tmpLastMsgPublicKey)
                        }
                        // The arguments are positional and do not follow column order. alias,
                        // publicKey and customServerAvatar are all String?, so swapping any two of
                        // them would still compile and would silently put data in the wrong field.
                        _item = SessionEntity(_tmpContactID,
                                _tmpUnreadCount, _tmpLastMsg, _tmpShow, _tmpSessionID,
                                _tmpSessionType, _tmpAtMeMessageID, _tmpAlias, _tmpPublicKey, _tmpTop,
                                _tmpStranger, _tmpMuteNotification, _tmpCustomServerAvatar, _tmpType)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    // The cursor is closed after every run, even when a column lookup throws,
                    // while the statement stays acquired for the next run.
                    _cursor.close()
                }
            }

        })
    }

    /**
     * Runs the SessionDao default implementation inside one transaction, so every statement it
     * issues commits together, or none do if it throws.
     */
    override fun deleteAllSessions() {
        database.beginTransaction()
        try {
            super.deleteAllSessions()
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }
    /**
     * Keeps rows whose show is any nonzero value and whose stranger is 0, pinned sessions first
     * and then newest. For example, A (top 1, create_time 100), B (top 0, 300) and C (top 0, 200)
     * come out as A, B, C. The top used here is session.top, the only top column the inner select
     * exposes.
     */
    override fun observeVisibleSessions(): LiveData<List<SessionEntity>> {
        val _sql: String = "SELECT * FROM (SELECT session.* , contact_id , contact_type , public_key , alias, custom_server_avatar , mute_notification , stranger FROM (SELECT * FROM session) AS session JOIN contact ON session.session_id = contact.session_id) WHERE show AND stranger = 0 ORDER BY top DESC, create_time DESC"
        // Same lifetime as the statement in observeSessions: every re-run shares it, and only
        // finalize releases it.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        // Because both tables are watched, any write to session or contact triggers a re-query,
        // including a change to show, stranger, top or the last message.
        return database.invalidationTracker.createLiveData(arrayOf("session", "contact"),
                false, object : Callable<List<SessionEntity>> {
            fun finalize() {
                _statement.release()
            }

            // Each re-run reads only rows that passed the outer WHERE clause, so every row mapped
            // here has a nonzero show and stranger = 0.
            override fun call(): List<SessionEntity> {
                val _cursor: Cursor = DBUtil.query(database, _statement, false, null)
                try {
                    val _cursorIndexOfUnreadCount: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count")
                    val _cursorIndexOfShow: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "show")
                    val _cursorIndexOfSessionType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "session_type")
                    val _cursorIndexOfTop: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "top")
                    val _cursorIndexOfSessionID: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id")
                    val _cursorIndexOfAtMeMessageID: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "at_me_message_id")
                    val _cursorIndexOfMsgData: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_data")
                    val _cursorIndexOfMsgFrom: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_from")
                    val _cursorIndexOfRead: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "read")
                    val _cursorIndexOfCreateTime: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time")
                    val _cursorIndexOfMsgType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type")
                    val _cursorIndexOfLastMsgPublicKey: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "last_msg_public_key")
                    val _cursorIndexOfContactID: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id")
                    val _cursorIndexOfType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_type")
                    val _cursorIndexOfPublicKey: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "public_key")
                    val _cursorIndexOfAlias: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "alias")
                    val _cursorIndexOfCustomServerAvatar: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_server_avatar")
                    val _cursorIndexOfMuteNotification: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "mute_notification")
                    val _cursorIndexOfStranger: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "stranger")
                    val _result: MutableList<SessionEntity> = ArrayList<SessionEntity>(_cursor.getCount())
                    while (_cursor.moveToNext()) {
                        val _item: SessionEntity
                        val _tmpUnreadCount: Int
                        _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount)
                        val _tmpShow: Boolean
                        val _tmp: Int
                        _tmp = _cursor.getInt(_cursorIndexOfShow)
                        // For rows from this query this is always true, because the WHERE clause
                        // admits only nonzero show values.
                        _tmpShow = _tmp != 0
                        val _tmpSessionType: SessionType
                        val _tmp_1: Int
                        _tmp_1 = _cursor.getInt(_cursorIndexOfSessionType)
                        _tmpSessionType = converters.intToSessionType(_tmp_1)
                        val _tmpTop: Boolean
                        val _tmp_2: Int
                        _tmp_2 = _cursor.getInt(_cursorIndexOfTop)
                        _tmpTop = _tmp_2 != 0
                        val _tmpSessionID: Long
                        _tmpSessionID = _cursor.getLong(_cursorIndexOfSessionID)
                        val _tmpAtMeMessageID: Long
                        _tmpAtMeMessageID = _cursor.getLong(_cursorIndexOfAtMeMessageID)
                        val _tmpContactID: Int
                        _tmpContactID = _cursor.getInt(_cursorIndexOfContactID)
                        val _tmpType: Int
                        _tmpType = _cursor.getInt(_cursorIndexOfType)
                        val _tmpPublicKey: String?
                        _tmpPublicKey = _cursor.getString(_cursorIndexOfPublicKey)
                        val _tmpAlias: String?
                        _tmpAlias = _cursor.getString(_cursorIndexOfAlias)
                        val _tmpCustomServerAvatar: String?
                        _tmpCustomServerAvatar = _cursor.getString(_cursorIndexOfCustomServerAvatar)
                        val _tmpMuteNotification: Boolean
                        val _tmp_3: Int
                        _tmp_3 = _cursor.getInt(_cursorIndexOfMuteNotification)
                        _tmpMuteNotification = _tmp_3 != 0
                        val _tmpStranger: Boolean
                        val _tmp_4: Int
                        _tmp_4 = _cursor.getInt(_cursorIndexOfStranger)
                        // For rows from this query this is always false, because the WHERE clause
                        // requires stranger = 0.
                        _tmpStranger = _tmp_4 != 0
                        // This is the same all-NULL test the other readers use. A change to how
                        // LastMessage is embedded has to be applied to every copy of this block in
                        // the class.
                        val _tmpLastMsg: LastMessage?
                        if (_cursor.isNull(_cursorIndexOfMsgData) && _cursor.isNull(_cursorIndexOfMsgFrom)
                                && _cursor.isNull(_cursorIndexOfRead) && _cursor.isNull(_cursorIndexOfCreateTime)
                                && _cursor.isNull(_cursorIndexOfMsgType) && _cursor.isNull(_cursorIndexOfLastMsgPublicKey)) {
                            _tmpLastMsg = null
                        } else {
                            val _tmpMsgData: String?
                            _tmpMsgData = _cursor.getString(_cursorIndexOfMsgData)
                            val _tmpMsgFrom: Boolean
                            val _tmp_5: Int
                            _tmp_5 = _cursor.getInt(_cursorIndexOfMsgFrom)
                            _tmpMsgFrom = _tmp_5 != 0
                            val _tmpRead: Boolean
                            val _tmp_6: Int
                            _tmp_6 = _cursor.getInt(_cursorIndexOfRead)
                            _tmpRead = _tmp_6 != 0
                            val _tmpCreateTime: Calendar
                            val _tmp_7: Long
                            _tmp_7 = _cursor.getLong(_cursorIndexOfCreateTime)
                            _tmpCreateTime = converters.longToCalendar(_tmp_7)
                            val _tmpMsgType: ChatMessageType
                            val _tmp_8: Int
                            _tmp_8 = _cursor.getInt(_cursorIndexOfMsgType)
                            _tmpMsgType = converters.intToChatMessageType(_tmp_8)
                            val _tmpLastMsgPublicKey: String?
                            _tmpLastMsgPublicKey = _cursor.getString(_cursorIndexOfLastMsgPublicKey)
                            _tmpLastMsg = LastMessage(_tmpMsgData, _tmpMsgFrom, _tmpRead, _tmpCreateTime, _tmpMsgType, _tmpLastMsgPublicKey)
                        }
                        // lastMsg may be null here. This differs from the SessionStoreEntity
                        // readers, which require a last message.
                        _item = SessionEntity(_tmpContactID,
                                _tmpUnreadCount, _tmpLastMsg, _tmpShow, _tmpSessionID,
                                _tmpSessionType, _tmpAtMeMessageID, _tmpAlias, _tmpPublicKey, _tmpTop,
                                _tmpStranger, _tmpMuteNotification, _tmpCustomServerAvatar, _tmpType)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    _cursor.close()
                }
            }

        })
    }

    /**
     * Delegates to the SessionDao default body inside a single transaction. If that body issues
     * several statements, a failure partway through rolls back all of them.
     */
    override fun resetUnreadCounts() {
        database.beginTransaction()
        try {
            super.resetUnreadCounts()
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Going by the code, this deletes nothing. It loads the session row whose session_type is 3,
     * sets its unreadCount to 0 and writes it back, all in one transaction. When no such row
     * exists, the transaction commits with no change.
     */
    override fun deleteStrangerSessions() {
        database.beginTransaction()
        try {
            // getCurrentSessionStore throws NullPointerException when that row has no last
            // message. The throw skips setTransactionSuccessful, so the transaction rolls back.
            val sessionStore: SessionStoreEntity? = getCurrentSessionStore()
            if (sessionStore != null) {
                // The entity is a fresh object built from the cursor, so this mutation affects
                // only this write; every other column is written back with the value it was read
                // with.
                sessionStore.unreadCount = 0
                // Opens a nested transaction inside the one begun above, so the outer
                // endTransaction decides whether the update commits.
                updateSessionStore(sessionStore)
            }
            // Reached both when a row was updated and when none existed, so the transaction
            // commits unless something above threw.
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Returns the first session row whose stored session_type is 2, the SessionType ordinal the
     * adapters write, or null when there is none. The query has no ORDER BY, so which row comes
     * first when several match is left to SQLite.
     */
    override fun getLastSessionStore(): SessionStoreEntity? {
        val _sql: String = "SELECT * FROM session WHERE session_type = 2"
        // Unlike the observe methods, this statement is released in the finally block as soon as
        // the single read ends.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        database.assertNotSuspendingTransaction()
        val _cursor: Cursor = DBUtil.query(database, _statement, false, null)
        try {
            val _cursorIndexOfUnreadCount: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count")
            val _cursorIndexOfShow: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "show")
            val _cursorIndexOfSessionType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "session_type")
            val _cursorIndexOfTop: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "top")
            val _cursorIndexOfSessionID: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id")
            val _cursorIndexOfAtMeMessageID: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "at_me_message_id")
            val _cursorIndexOfMsgData: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_data")
            val _cursorIndexOfMsgFrom: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_from")
            val _cursorIndexOfRead: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "read")
            val _cursorIndexOfCreateTime: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time")
            val _cursorIndexOfMsgType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type")
            val _cursorIndexOfLastMsgPublicKey: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "last_msg_public_key")
            // Only the first row is read. When moveToFirst returns false, as it does on an empty
            // result, the method returns null.
            val _result: SessionStoreEntity?
            if (_cursor.moveToFirst()) {
                val _tmpUnreadCount: Int
                _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount)
                val _tmpShow: Boolean
                val _tmp: Int
                _tmp = _cursor.getInt(_cursorIndexOfShow)
                _tmpShow = _tmp != 0
                val _tmpSessionType: SessionType
                val _tmp_1: Int
                _tmp_1 = _cursor.getInt(_cursorIndexOfSessionType)
                // Always decodes 2 for rows from this query, since the WHERE clause returns only
                // session_type = 2.
                _tmpSessionType = converters.intToSessionType(_tmp_1)
                val _tmpTop: Boolean
                val _tmp_2: Int
                _tmp_2 = _cursor.getInt(_cursorIndexOfTop)
                _tmpTop = _tmp_2 != 0
                val _tmpSessionID: Long
                _tmpSessionID = _cursor.getLong(_cursorIndexOfSessionID)
                val _tmpAtMeMessageID: Long
                _tmpAtMeMessageID = _cursor.getLong(_cursorIndexOfAtMeMessageID)
                val _tmpLastMsg: LastMessage?
                if (_cursor.isNull(_cursorIndexOfMsgData) && _cursor.isNull(_cursorIndexOfMsgFrom)
                        && _cursor.isNull(_cursorIndexOfRead) && _cursor.isNull(_cursorIndexOfCreateTime)
                        && _cursor.isNull(_cursorIndexOfMsgType) && _cursor.isNull(_cursorIndexOfLastMsgPublicKey)) {
                    _tmpLastMsg = null
                } else {
                    val _tmpMsgData: String?
                    _tmpMsgData = _cursor.getString(_cursorIndexOfMsgData)
                    val _tmpMsgFrom: Boolean
                    val _tmp_3: Int
                    _tmp_3 = _cursor.getInt(_cursorIndexOfMsgFrom)
                    _tmpMsgFrom = _tmp_3 != 0
                    val _tmpRead: Boolean
                    val _tmp_4: Int
                    _tmp_4 = _cursor.getInt(_cursorIndexOfRead)
                    _tmpRead = _tmp_4 != 0
                    val _tmpCreateTime: Calendar
                    val _tmp_5: Long
                    _tmp_5 = _cursor.getLong(_cursorIndexOfCreateTime)
                    _tmpCreateTime = converters.longToCalendar(_tmp_5)
                    val _tmpMsgType: ChatMessageType
                    val _tmp_6: Int
                    _tmp_6 = _cursor.getInt(_cursorIndexOfMsgType)
                    _tmpMsgType = converters.intToChatMessageType(_tmp_6)
                    val _tmpLastMsgPublicKey: String?
                    _tmpLastMsgPublicKey = _cursor.getString(_cursorIndexOfLastMsgPublicKey)
                    _tmpLastMsg = LastMessage(_tmpMsgData, _tmpMsgFrom, _tmpRead, _tmpCreateTime, _tmpMsgType, _tmpLastMsgPublicKey)
                }
                // The !! requires a last message. A row whose six last-message columns are all
                // NULL, which is how a null lastMsg is written, makes this line throw
                // NullPointerException, and the finally block still closes the cursor and releases
                // the statement.
                _result = SessionStoreEntity(_tmpUnreadCount,
                        _tmpLastMsg!!, _tmpShow, _tmpSessionType, _tmpTop, _tmpSessionID, _tmpAtMeMessageID)
            } else {
                _result = null
            }
            return _result
        } finally {
            // The cursor is closed first and the statement is then returned to Room's pool; both
            // steps happen even when a read or the !! throws.
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Same mapping as getLastSessionStore, but for session_type 1, which is the ordinal of
     * SessionType's second constant. Returns null when no such row exists.
     */
    override fun getFirstSessionStore(): SessionStoreEntity? {
        val _sql: String = "SELECT * FROM session WHERE session_type = 1"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        database.assertNotSuspendingTransaction()
        val _cursor: Cursor = DBUtil.query(database, _statement, false, null)
        try {
            val _cursorIndexOfUnreadCount: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count")
            val _cursorIndexOfShow: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "show")
            val _cursorIndexOfSessionType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "session_type")
            val _cursorIndexOfTop: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "top")
            val _cursorIndexOfSessionID: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id")
            val _cursorIndexOfAtMeMessageID: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "at_me_message_id")
            val _cursorIndexOfMsgData: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_data")
            val _cursorIndexOfMsgFrom: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_from")
            val _cursorIndexOfRead: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "read")
            val _cursorIndexOfCreateTime: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time")
            val _cursorIndexOfMsgType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type")
            val _cursorIndexOfLastMsgPublicKey: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "last_msg_public_key")
            val _result: SessionStoreEntity?
            if (_cursor.moveToFirst()) {
                val _tmpUnreadCount: Int
                _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount)
                val _tmpShow: Boolean
                val _tmp: Int
                _tmp = _cursor.getInt(_cursorIndexOfShow)
                _tmpShow = _tmp != 0
                val _tmpSessionType: SessionType
                val _tmp_1: Int
                _tmp_1 = _cursor.getInt(_cursorIndexOfSessionType)
                // Always decodes 1 here, because the query filters on session_type = 1.
                _tmpSessionType = converters.intToSessionType(_tmp_1)
                val _tmpTop: Boolean
                val _tmp_2: Int
                _tmp_2 = _cursor.getInt(_cursorIndexOfTop)
                _tmpTop = _tmp_2 != 0
                val _tmpSessionID: Long
                _tmpSessionID = _cursor.getLong(_cursorIndexOfSessionID)
                val _tmpAtMeMessageID: Long
                _tmpAtMeMessageID = _cursor.getLong(_cursorIndexOfAtMeMessageID)
                val _tmpLastMsg: LastMessage?
                if (_cursor.isNull(_cursorIndexOfMsgData) && _cursor.isNull(_cursorIndexOfMsgFrom)
                        && _cursor.isNull(_cursorIndexOfRead) && _cursor.isNull(_cursorIndexOfCreateTime)
                        && _cursor.isNull(_cursorIndexOfMsgType) && _cursor.isNull(_cursorIndexOfLastMsgPublicKey)) {
                    _tmpLastMsg = null
                } else {
                    val _tmpMsgData: String?
                    _tmpMsgData = _cursor.getString(_cursorIndexOfMsgData)
                    val _tmpMsgFrom: Boolean
                    val _tmp_3: Int
                    _tmp_3 = _cursor.getInt(_cursorIndexOfMsgFrom)
                    _tmpMsgFrom = _tmp_3 != 0
                    val _tmpRead: Boolean
                    val _tmp_4: Int
                    _tmp_4 = _cursor.getInt(_cursorIndexOfRead)
                    _tmpRead = _tmp_4 != 0
                    val _tmpCreateTime: Calendar
                    val _tmp_5: Long
                    _tmp_5 = _cursor.getLong(_cursorIndexOfCreateTime)
                    _tmpCreateTime = converters.longToCalendar(_tmp_5)
                    val _tmpMsgType: ChatMessageType
                    val _tmp_6: Int
                    _tmp_6 = _cursor.getInt(_cursorIndexOfMsgType)
                    _tmpMsgType = converters.intToChatMessageType(_tmp_6)
                    val _tmpLastMsgPublicKey: String?
                    _tmpLastMsgPublicKey = _cursor.getString(_cursorIndexOfLastMsgPublicKey)
                    _tmpLastMsg = LastMessage(_tmpMsgData, _tmpMsgFrom, _tmpRead, _tmpCreateTime, _tmpMsgType, _tmpLastMsgPublicKey)
                }
                // The same precondition as in getLastSessionStore applies: the matched row must
                // carry a last message, or the !! throws NullPointerException.
                _result = SessionStoreEntity(_tmpUnreadCount,
                        _tmpLastMsg!!, _tmpShow, _tmpSessionType, _tmpTop, _tmpSessionID, _tmpAtMeMessageID)
            } else {
                _result = null
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Finds the row with session_type 3, the fourth SessionType constant by ordinal.
     * deleteStrangerSessions relies on the null it returns when that row is absent.
     */
    override fun getCurrentSessionStore(): SessionStoreEntity? {
        val _sql: String = "SELECT * FROM session WHERE session_type = 3"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        database.assertNotSuspendingTransaction()
        val _cursor: Cursor = DBUtil.query(database, _statement, false, null)
        try {
            val _cursorIndexOfUnreadCount: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count")
            val _cursorIndexOfShow: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "show")
            val _cursorIndexOfSessionType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "session_type")
            val _cursorIndexOfTop: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "top")
            val _cursorIndexOfSessionID: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id")
            val _cursorIndexOfAtMeMessageID: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "at_me_message_id")
            val _cursorIndexOfMsgData: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_data")
            val _cursorIndexOfMsgFrom: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_from")
            val _cursorIndexOfRead: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "read")
            val _cursorIndexOfCreateTime: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time")
            val _cursorIndexOfMsgType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type")
            val _cursorIndexOfLastMsgPublicKey: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "last_msg_public_key")
            val _result: SessionStoreEntity?
            if (_cursor.moveToFirst()) {
                val _tmpUnreadCount: Int
                _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount)
                val _tmpShow: Boolean
                val _tmp: Int
                _tmp = _cursor.getInt(_cursorIndexOfShow)
                _tmpShow = _tmp != 0
                val _tmpSessionType: SessionType
                val _tmp_1: Int
                _tmp_1 = _cursor.getInt(_cursorIndexOfSessionType)
                // Always decodes 3 here, because of the WHERE clause.
                _tmpSessionType = converters.intToSessionType(_tmp_1)
                val _tmpTop: Boolean
                val _tmp_2: Int
                _tmp_2 = _cursor.getInt(_cursorIndexOfTop)
                _tmpTop = _tmp_2 != 0
                val _tmpSessionID: Long
                _tmpSessionID = _cursor.getLong(_cursorIndexOfSessionID)
                val _tmpAtMeMessageID: Long
                _tmpAtMeMessageID = _cursor.getLong(_cursorIndexOfAtMeMessageID)
                val _tmpLastMsg: LastMessage?
                if (_cursor.isNull(_cursorIndexOfMsgData) && _cursor.isNull(_cursorIndexOfMsgFrom)
                        && _cursor.isNull(_cursorIndexOfRead) && _cursor.isNull(_cursorIndexOfCreateTime)
                        && _cursor.isNull(_cursorIndexOfMsgType) && _cursor.isNull(_cursorIndexOfLastMsgPublicKey)) {
                    _tmpLastMsg = null
                } else {
                    val _tmpMsgData: String?
                    _tmpMsgData = _cursor.getString(_cursorIndexOfMsgData)
                    val _tmpMsgFrom: Boolean
                    val _tmp_3: Int
                    _tmp_3 = _cursor.getInt(_cursorIndexOfMsgFrom)
                    _tmpMsgFrom = _tmp_3 != 0
                    val _tmpRead: Boolean
                    val _tmp_4: Int
                    _tmp_4 = _cursor.getInt(_cursorIndexOfRead)
                    _tmpRead = _tmp_4 != 0
                    val _tmpCreateTime: Calendar
                    val _tmp_5: Long
                    _tmp_5 = _cursor.getLong(_cursorIndexOfCreateTime)
                    _tmpCreateTime = converters.longToCalendar(_tmp_5)
                    val _tmpMsgType: ChatMessageType
                    val _tmp_6: Int
                    _tmp_6 = _cursor.getInt(_cursorIndexOfMsgType)
                    _tmpMsgType = converters.intToChatMessageType(_tmp_6)
                    val _tmpLastMsgPublicKey: String?
                    _tmpLastMsgPublicKey = _cursor.getString(_cursorIndexOfLastMsgPublicKey)
                    _tmpLastMsg = LastMessage(_tmpMsgData, _tmpMsgFrom, _tmpRead, _tmpCreateTime, _tmpMsgType, _tmpLastMsgPublicKey)
                }
                // Throws NullPointerException through the !! when the type-3 row has no last
                // message. That propagates out of deleteStrangerSessions and rolls back its
                // transaction.
                _result = SessionStoreEntity(_tmpUnreadCount,
                        _tmpLastMsg!!, _tmpShow, _tmpSessionType, _tmpTop, _tmpSessionID, _tmpAtMeMessageID)
            } else {
                _result = null
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Applies the whole list through the SessionDao default body in one transaction, so either
     * every change it makes commits or, if it throws partway, none do.
     */
    override fun updateLastMessages(lastMessages: List<UpdateLastMessage>) {
        database.beginTransaction()
        try {
            super.updateLastMessages(lastMessages)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Despite the name, the query has no WHERE or ORDER BY. It returns every session that has a
     * matching contact row, whether hidden, a stranger or neither, in whatever order SQLite
     * produces.
     */
    override fun getVisibleSessions(): List<SessionEntity> {
        // This is the bare inner select, not wrapped in an outer SELECT, but it exposes the same
        // column set as the other joined queries, so the shared mapping code finds every name.
        val _sql: String = "SELECT session.* , contact_id , contact_type , public_key , alias, custom_server_avatar , mute_notification , stranger FROM (SELECT * FROM session) AS session JOIN contact ON session.session_id = contact.session_id"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        database.assertNotSuspendingTransaction()
        val _cursor: Cursor = DBUtil.query(database, _statement, false, null)
        try {
            val _cursorIndexOfUnreadCount: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count")
            val _cursorIndexOfShow: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "show")
            val _cursorIndexOfSessionType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "session_type")
            val _cursorIndexOfTop: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "top")
            val _cursorIndexOfSessionID: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id")
            val _cursorIndexOfAtMeMessageID: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "at_me_message_id")
            val _cursorIndexOfMsgData: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_data")
            val _cursorIndexOfMsgFrom: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_from")
            val _cursorIndexOfRead: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "read")
            val _cursorIndexOfCreateTime: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time")
            val _cursorIndexOfMsgType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type")
            val _cursorIndexOfLastMsgPublicKey: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "last_msg_public_key")
            val _cursorIndexOfContactID: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id")
            val _cursorIndexOfType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_type")
            val _cursorIndexOfPublicKey: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "public_key")
            val _cursorIndexOfAlias: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "alias")
            val _cursorIndexOfCustomServerAvatar: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_server_avatar")
            val _cursorIndexOfMuteNotification: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "mute_notification")
            val _cursorIndexOfStranger: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "stranger")
            // An empty join yields an empty list, never null.
            val _result: MutableList<SessionEntity> = ArrayList<SessionEntity>(_cursor.getCount())
            // Rows are mapped in cursor order, so the list keeps whatever order SQLite returns for
            // the unordered join.
            while (_cursor.moveToNext()) {
                val _item: SessionEntity
                val _tmpUnreadCount: Int
                _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount)
                val _tmpShow: Boolean
                val _tmp: Int
                _tmp = _cursor.getInt(_cursorIndexOfShow)
                _tmpShow = _tmp != 0
                val _tmpSessionType: SessionType
                val _tmp_1: Int
                _tmp_1 = _cursor.getInt(_cursorIndexOfSessionType)
                _tmpSessionType = converters.intToSessionType(_tmp_1)
                val _tmpTop: Boolean
                val _tmp_2: Int
                _tmp_2 = _cursor.getInt(_cursorIndexOfTop)
                _tmpTop = _tmp_2 != 0
                val _tmpSessionID: Long
                _tmpSessionID = _cursor.getLong(_cursorIndexOfSessionID)
                val _tmpAtMeMessageID: Long
                _tmpAtMeMessageID = _cursor.getLong(_cursorIndexOfAtMeMessageID)
                val _tmpContactID: Int
                _tmpContactID = _cursor.getInt(_cursorIndexOfContactID)
                val _tmpType: Int
                _tmpType = _cursor.getInt(_cursorIndexOfType)
                val _tmpPublicKey: String?
                _tmpPublicKey = _cursor.getString(_cursorIndexOfPublicKey)
                val _tmpAlias: String?
                _tmpAlias = _cursor.getString(_cursorIndexOfAlias)
                val _tmpCustomServerAvatar: String?
                _tmpCustomServerAvatar = _cursor.getString(_cursorIndexOfCustomServerAvatar)
                val _tmpMuteNotification: Boolean
                val _tmp_3: Int
                _tmp_3 = _cursor.getInt(_cursorIndexOfMuteNotification)
                _tmpMuteNotification = _tmp_3 != 0
                val _tmpStranger: Boolean
                val _tmp_4: Int
                _tmp_4 = _cursor.getInt(_cursorIndexOfStranger)
                _tmpStranger = _tmp_4 != 0
                val _tmpLastMsg: LastMessage?
                if (_cursor.isNull(_cursorIndexOfMsgData) && _cursor.isNull(_cursorIndexOfMsgFrom)
                        && _cursor.isNull(_cursorIndexOfRead) && _cursor.isNull(_cursorIndexOfCreateTime)
                        && _cursor.isNull(_cursorIndexOfMsgType) && _cursor.isNull(_cursorIndexOfLastMsgPublicKey)) {
                    _tmpLastMsg = null
                } else {
                    val _tmpMsgData: String?
                    _tmpMsgData = _cursor.getString(_cursorIndexOfMsgData)
                    val _tmpMsgFrom: Boolean
                    val _tmp_5: Int
                    _tmp_5 = _cursor.getInt(_cursorIndexOfMsgFrom)
                    _tmpMsgFrom = _tmp_5 != 0
                    val _tmpRead: Boolean
                    val _tmp_6: Int
                    _tmp_6 = _cursor.getInt(_cursorIndexOfRead)
                    _tmpRead = _tmp_6 != 0
                    val _tmpCreateTime: Calendar
                    val _tmp_7: Long
                    _tmp_7 = _cursor.getLong(_cursorIndexOfCreateTime)
                    _tmpCreateTime = converters.longToCalendar(_tmp_7)
                    val _tmpMsgType: ChatMessageType
                    val _tmp_8: Int
                    _tmp_8 = _cursor.getInt(_cursorIndexOfMsgType)
                    _tmpMsgType = converters.intToChatMessageType(_tmp_8)
                    val _tmpLastMsgPublicKey: String?
                    _tmpLastMsgPublicKey = _cursor.getString(_cursorIndexOfLastMsgPublicKey)
                    _tmpLastMsg = LastMessage(_tmpMsgData, _tmpMsgFrom, _tmpRead, _tmpCreateTime, _tmpMsgType, _tmpLastMsgPublicKey)
                }
                // Uses the same positional argument order as the observe readers; any change to
                // SessionEntity's constructor has to be made in every one of these calls.
                _item = SessionEntity(_tmpContactID,
                        _tmpUnreadCount, _tmpLastMsg, _tmpShow, _tmpSessionID,
                        _tmpSessionType, _tmpAtMeMessageID, _tmpAlias, _tmpPublicKey, _tmpTop,
                        _tmpStranger, _tmpMuteNotification, _tmpCustomServerAvatar, _tmpType)
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Uses the same SQL as observeVisibleSessions but returns a one-time snapshot: shown,
     * non-stranger sessions, pinned first and then newest. The two SQL strings are separate, so
     * changing the filter in one leaves the other as it was.
     */
    override fun getSessionList(): List<SessionEntity> {
        val _sql: String = "SELECT * FROM (SELECT session.* , contact_id , contact_type , public_key , alias, custom_server_avatar , mute_notification , stranger FROM (SELECT * FROM session) AS session JOIN contact ON session.session_id = contact.session_id) WHERE show AND stranger = 0 ORDER BY top DESC, create_time DESC"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        database.assertNotSuspendingTransaction()
        val _cursor: Cursor = DBUtil.query(database, _statement, false, null)
        try {
            val _cursorIndexOfUnreadCount: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count")
            val _cursorIndexOfShow: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "show")
            val _cursorIndexOfSessionType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "session_type")
            val _cursorIndexOfTop: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "top")
            val _cursorIndexOfSessionID: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id")
            val _cursorIndexOfAtMeMessageID: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "at_me_message_id")
            val _cursorIndexOfMsgData: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_data")
            val _cursorIndexOfMsgFrom: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_from")
            val _cursorIndexOfRead: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "read")
            val _cursorIndexOfCreateTime: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time")
            val _cursorIndexOfMsgType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type")
            val _cursorIndexOfLastMsgPublicKey: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "last_msg_public_key")
            val _cursorIndexOfContactID: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id")
            val _cursorIndexOfType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_type")
            val _cursorIndexOfPublicKey: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "public_key")
            val _cursorIndexOfAlias: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "alias")
            val _cursorIndexOfCustomServerAvatar: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_server_avatar")
            val _cursorIndexOfMuteNotification: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "mute_notification")
            val _cursorIndexOfStranger: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "stranger")
            // The list is sized by getCount. When nothing is shown, the result is an empty list,
            // not null.
            val _result: MutableList<SessionEntity> = ArrayList<SessionEntity>(_cursor.getCount())
            while (_cursor.moveToNext()) {
                val _item: SessionEntity
                val _tmpUnreadCount: Int
                _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount)
                val _tmpShow: Boolean
                val _tmp: Int
                _tmp = _cursor.getInt(_cursorIndexOfShow)
                _tmpShow = _tmp != 0
                val _tmpSessionType: SessionType
                val _tmp_1: Int
                _tmp_1 = _cursor.getInt(_cursorIndexOfSessionType)
                _tmpSessionType = converters.intToSessionType(_tmp_1)
                val _tmpTop: Boolean
                val _tmp_2: Int
                _tmp_2 = _cursor.getInt(_cursorIndexOfTop)
                _tmpTop = _tmp_2 != 0
                val _tmpSessionID: Long
                _tmpSessionID = _cursor.getLong(_cursorIndexOfSessionID)
                val _tmpAtMeMessageID: Long
                _tmpAtMeMessageID = _cursor.getLong(_cursorIndexOfAtMeMessageID)
                val _tmpContactID: Int
                _tmpContactID = _cursor.getInt(_cursorIndexOfContactID)
                val _tmpType: Int
                _tmpType = _cursor.getInt(_cursorIndexOfType)
                val _tmpPublicKey: String?
                _tmpPublicKey = _cursor.getString(_cursorIndexOfPublicKey)
                val _tmpAlias: String?
                _tmpAlias = _cursor.getString(_cursorIndexOfAlias)
                val _tmpCustomServerAvatar: String?
                _tmpCustomServerAvatar = _cursor.getString(_cursorIndexOfCustomServerAvatar)
                val _tmpMuteNotification: Boolean
                val _tmp_3: Int
                _tmp_3 = _cursor.getInt(_cursorIndexOfMuteNotification)
                _tmpMuteNotification = _tmp_3 != 0
                val _tmpStranger: Boolean
                val _tmp_4: Int
                _tmp_4 = _cursor.getInt(_cursorIndexOfStranger)
                _tmpStranger = _tmp_4 != 0
                val _tmpLastMsg: LastMessage?
                if (_cursor.isNull(_cursorIndexOfMsgData) && _cursor.isNull(_cursorIndexOfMsgFrom)
                        && _cursor.isNull(_cursorIndexOfRead) && _cursor.isNull(_cursorIndexOfCreateTime)
                        && _cursor.isNull(_cursorIndexOfMsgType) && _cursor.isNull(_cursorIndexOfLastMsgPublicKey)) {
                    _tmpLastMsg = null
                } else {
                    val _tmpMsgData: String?
                    _tmpMsgData = _cursor.getString(_cursorIndexOfMsgData)
                    val _tmpMsgFrom: Boolean
                    val _tmp_5: Int
                    _tmp_5 = _cursor.getInt(_cursorIndexOfMsgFrom)
                    _tmpMsgFrom = _tmp_5 != 0
                    val _tmpRead: Boolean
                    val _tmp_6: Int
                    _tmp_6 = _cursor.getInt(_cursorIndexOfRead)
                    _tmpRead = _tmp_6 != 0
                    val _tmpCreateTime: Calendar
                    val _tmp_7: Long
                    _tmp_7 = _cursor.getLong(_cursorIndexOfCreateTime)
                    _tmpCreateTime = converters.longToCalendar(_tmp_7)
                    val _tmpMsgType: ChatMessageType
                    val _tmp_8: Int
                    _tmp_8 = _cursor.getInt(_cursorIndexOfMsgType)
                    _tmpMsgType = converters.intToChatMessageType(_tmp_8)
                    val _tmpLastMsgPublicKey: String?
                    _tmpLastMsgPublicKey = _cursor.getString(_cursorIndexOfLastMsgPublicKey)
                    _tmpLastMsg = LastMessage(_tmpMsgData, _tmpMsgFrom, _tmpRead, _tmpCreateTime, _tmpMsgType, _tmpLastMsgPublicKey)
                }
                _item = SessionEntity(_tmpContactID,
                        _tmpUnreadCount, _tmpLastMsg, _tmpShow, _tmpSessionID,
                        _tmpSessionType, _tmpAtMeMessageID, _tmpAlias, _tmpPublicKey, _tmpTop,
                        _tmpStranger, _tmpMuteNotification, _tmpCustomServerAvatar, _tmpType)
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Wraps the SessionDao default body for id and show in one transaction. The session column
     * show is what observeVisibleSessions and getSessionList filter on.
     */
    override fun setSessionShow(id: Long, show: Boolean) {
        database.beginTransaction()
        try {
            super.setSessionShow(id, show)
            // Committing here is what lets the invalidation tracker notify the observe LiveData of
            // any tables the default body wrote.
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Despite the name, this filters to stranger = 1, with the same SQL and order as
     * observeSessions. A session whose contact has stranger 0 is never returned.
     */
    override fun getAllSessions(): List<SessionEntity> {
        val _sql: String = "SELECT * FROM (SELECT session.* , contact_id , contact_type , public_key , alias, custom_server_avatar , mute_notification , stranger FROM (SELECT * FROM session) AS session JOIN contact ON session.session_id = contact.session_id) WHERE stranger = 1 ORDER BY create_time DESC"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        database.assertNotSuspendingTransaction()
        val _cursor: Cursor = DBUtil.query(database, _statement, false, null)
        try {
            val _cursorIndexOfUnreadCount: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count")
            val _cursorIndexOfShow: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "show")
            val _cursorIndexOfSessionType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "session_type")
            val _cursorIndexOfTop: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "top")
            val _cursorIndexOfSessionID: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id")
            val _cursorIndexOfAtMeMessageID: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "at_me_message_id")
            val _cursorIndexOfMsgData: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_data")
            val _cursorIndexOfMsgFrom: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_from")
            val _cursorIndexOfRead: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "read")
            val _cursorIndexOfCreateTime: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time")
            val _cursorIndexOfMsgType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type")
            val _cursorIndexOfLastMsgPublicKey: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "last_msg_public_key")
            val _cursorIndexOfContactID: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id")
            val _cursorIndexOfType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_type")
            val _cursorIndexOfPublicKey: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "public_key")
            val _cursorIndexOfAlias: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "alias")
            val _cursorIndexOfCustomServerAvatar: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_server_avatar")
            val _cursorIndexOfMuteNotification: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "mute_notification")
            val _cursorIndexOfStranger: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "stranger")
            // As in observeSessions, rows without a last message have a NULL create_time and end
            // up last under DESC.
            val _result: MutableList<SessionEntity> = ArrayList<SessionEntity>(_cursor.getCount())
            while (_cursor.moveToNext()) {
                val _item: SessionEntity
                val _tmpUnreadCount: Int
                _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount)
                val _tmpShow: Boolean
                val _tmp: Int
                _tmp = _cursor.getInt(_cursorIndexOfShow)
                _tmpShow = _tmp != 0
                val _tmpSessionType: SessionType
                val _tmp_1: Int
                _tmp_1 = _cursor.getInt(_cursorIndexOfSessionType)
                _tmpSessionType = converters.intToSessionType(_tmp_1)
                val _tmpTop: Boolean
                val _tmp_2: Int
                _tmp_2 = _cursor.getInt(_cursorIndexOfTop)
                _tmpTop = _tmp_2 != 0
                val _tmpSessionID: Long
                _tmpSessionID = _cursor.getLong(_cursorIndexOfSessionID)
                val _tmpAtMeMessageID: Long
                _tmpAtMeMessageID = _cursor.getLong(_cursorIndexOfAtMeMessageID)
                val _tmpContactID: Int
                _tmpContactID = _cursor.getInt(_cursorIndexOfContactID)
                val _tmpType: Int
                _tmpType = _cursor.getInt(_cursorIndexOfType)
                val _tmpPublicKey: String?
                _tmpPublicKey = _cursor.getString(_cursorIndexOfPublicKey)
                val _tmpAlias: String?
                _tmpAlias = _cursor.getString(_cursorIndexOfAlias)
                val _tmpCustomServerAvatar: String?
                _tmpCustomServerAvatar = _cursor.getString(_cursorIndexOfCustomServerAvatar)
                val _tmpMuteNotification: Boolean
                val _tmp_3: Int
                _tmp_3 = _cursor.getInt(_cursorIndexOfMuteNotification)
                _tmpMuteNotification = _tmp_3 != 0
                val _tmpStranger: Boolean
                val _tmp_4: Int
                _tmp_4 = _cursor.getInt(_cursorIndexOfStranger)
                // Always true for rows from this query, because the WHERE clause requires stranger
                // = 1.
                _tmpStranger = _tmp_4 != 0
                val _tmpLastMsg: LastMessage?
                if (_cursor.isNull(_cursorIndexOfMsgData) && _cursor.isNull(_cursorIndexOfMsgFrom)
                        && _cursor.isNull(_cursorIndexOfRead) && _cursor.isNull(_cursorIndexOfCreateTime)
                        && _cursor.isNull(_cursorIndexOfMsgType) && _cursor.isNull(_cursorIndexOfLastMsgPublicKey)) {
                    _tmpLastMsg = null
                } else {
                    val _tmpMsgData: String?
                    _tmpMsgData = _cursor.getString(_cursorIndexOfMsgData)
                    val _tmpMsgFrom: Boolean
                    val _tmp_5: Int
                    _tmp_5 = _cursor.getInt(_cursorIndexOfMsgFrom)
                    _tmpMsgFrom = _tmp_5 != 0
                    val _tmpRead: Boolean
                    val _tmp_6: Int
                    _tmp_6 = _cursor.getInt(_cursorIndexOfRead)
                    _tmpRead = _tmp_6 != 0
                    val _tmpCreateTime: Calendar
                    val _tmp_7: Long
                    _tmp_7 = _cursor.getLong(_cursorIndexOfCreateTime)
                    _tmpCreateTime = converters.longToCalendar(_tmp_7)
                    val _tmpMsgType: ChatMessageType
                    val _tmp_8: Int
                    _tmp_8 = _cursor.getInt(_cursorIndexOfMsgType)
                    _tmpMsgType = converters.intToChatMessageType(_tmp_8)
                    val _tmpLastMsgPublicKey: String?
                    _tmpLastMsgPublicKey = _cursor.getString(_cursorIndexOfLastMsgPublicKey)
                    _tmpLastMsg = LastMessage(_tmpMsgData, _tmpMsgFrom, _tmpRead, _tmpCreateTime, _tmpMsgType, _tmpLastMsgPublicKey)
                }
                _item = SessionEntity(_tmpContactID,
                        _tmpUnreadCount, _tmpLastMsg, _tmpShow, _tmpSessionID,
                        _tmpSessionType, _tmpAtMeMessageID, _tmpAlias, _tmpPublicKey, _tmpTop,
                        _tmpStranger, _tmpMuteNotification, _tmpCustomServerAvatar, _tmpType)
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Looks up one joined session by id. It returns null when the session is absent or has no
     * contact row, because the inner join drops it. When several contact rows share the
     * session_id, only the first joined row is returned.
     */
    override fun getSessionById(id: Long): SessionEntity? {
        val _sql: String = "SELECT *  FROM (SELECT session.* , contact_id , contact_type , public_key , alias, custom_server_avatar , mute_notification , stranger FROM (SELECT * FROM session) AS session JOIN contact ON session.session_id = contact.session_id) WHERE session_id=?"
        // Acquired with one argument slot. _argIndex counts from 1, as SQLite placeholders do.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        // Bound before the query runs; the binding stays on the statement until release returns it
        // to the pool.
        _statement.bindLong(_argIndex, id)
        database.assertNotSuspendingTransaction()
        val _cursor: Cursor = DBUtil.query(database, _statement, false, null)
        try {
            val _cursorIndexOfUnreadCount: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count")
            val _cursorIndexOfShow: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "show")
            val _cursorIndexOfSessionType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "session_type")
            val _cursorIndexOfTop: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "top")
            val _cursorIndexOfSessionID: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id")
            val _cursorIndexOfAtMeMessageID: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "at_me_message_id")
            val _cursorIndexOfMsgData: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_data")
            val _cursorIndexOfMsgFrom: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_from")
            val _cursorIndexOfRead: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "read")
            val _cursorIndexOfCreateTime: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time")
            val _cursorIndexOfMsgType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type")
            val _cursorIndexOfLastMsgPublicKey: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "last_msg_public_key")
            val _cursorIndexOfContactID: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id")
            val _cursorIndexOfType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_type")
            val _cursorIndexOfPublicKey: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "public_key")
            val _cursorIndexOfAlias: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "alias")
            val _cursorIndexOfCustomServerAvatar: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_server_avatar")
            val _cursorIndexOfMuteNotification: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "mute_notification")
            val _cursorIndexOfStranger: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "stranger")
            // moveToFirst picks the first match, and an empty cursor leaves the result null.
            val _result: SessionEntity?
            if (_cursor.moveToFirst()) {
                val _tmpUnreadCount: Int
                _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount)
                val _tmpShow: Boolean
                val _tmp: Int
                _tmp = _cursor.getInt(_cursorIndexOfShow)
                _tmpShow = _tmp != 0
                val _tmpSessionType: SessionType
                val _tmp_1: Int
                _tmp_1 = _cursor.getInt(_cursorIndexOfSessionType)
                _tmpSessionType = converters.intToSessionType(_tmp_1)
                val _tmpTop: Boolean
                val _tmp_2: Int
                _tmp_2 = _cursor.getInt(_cursorIndexOfTop)
                _tmpTop = _tmp_2 != 0
                val _tmpSessionID: Long
                _tmpSessionID = _cursor.getLong(_cursorIndexOfSessionID)
                val _tmpAtMeMessageID: Long
                _tmpAtMeMessageID = _cursor.getLong(_cursorIndexOfAtMeMessageID)
                val _tmpContactID: Int
                _tmpContactID = _cursor.getInt(_cursorIndexOfContactID)
                val _tmpType: Int
                _tmpType = _cursor.getInt(_cursorIndexOfType)
                val _tmpPublicKey: String?
                _tmpPublicKey = _cursor.getString(_cursorIndexOfPublicKey)
                val _tmpAlias: String?
                _tmpAlias = _cursor.getString(_cursorIndexOfAlias)
                val _tmpCustomServerAvatar: String?
                _tmpCustomServerAvatar = _cursor.getString(_cursorIndexOfCustomServerAvatar)
                val _tmpMuteNotification: Boolean
                val _tmp_3: Int
                _tmp_3 = _cursor.getInt(_cursorIndexOfMuteNotification)
                _tmpMuteNotification = _tmp_3 != 0
                val _tmpStranger: Boolean
                val _tmp_4: Int
                _tmp_4 = _cursor.getInt(_cursorIndexOfStranger)
                _tmpStranger = _tmp_4 != 0
                val _tmpLastMsg: LastMessage?
                if (_cursor.isNull(_cursorIndexOfMsgData) && _cursor.isNull(_cursorIndexOfMsgFrom)
                        && _cursor.isNull(_cursorIndexOfRead) && _cursor.isNull(_cursorIndexOfCreateTime)
                        && _cursor.isNull(_cursorIndexOfMsgType) && _cursor.isNull(_cursorIndexOfLastMsgPublicKey)) {
                    _tmpLastMsg = null
                } else {
                    val _tmpMsgData: String?
                    _tmpMsgData = _cursor.getString(_cursorIndexOfMsgData)
                    val _tmpMsgFrom: Boolean
                    val _tmp_5: Int
                    _tmp_5 = _cursor.getInt(_cursorIndexOfMsgFrom)
                    _tmpMsgFrom = _tmp_5 != 0
                    val _tmpRead: Boolean
                    val _tmp_6: Int
                    _tmp_6 = _cursor.getInt(_cursorIndexOfRead)
                    _tmpRead = _tmp_6 != 0
                    val _tmpCreateTime: Calendar
                    val _tmp_7: Long
                    _tmp_7 = _cursor.getLong(_cursorIndexOfCreateTime)
                    _tmpCreateTime = converters.longToCalendar(_tmp_7)
                    val _tmpMsgType: ChatMessageType
                    val _tmp_8: Int
                    _tmp_8 = _cursor.getInt(_cursorIndexOfMsgType)
                    _tmpMsgType = converters.intToChatMessageType(_tmp_8)
                    val _tmpLastMsgPublicKey: String?
                    _tmpLastMsgPublicKey = _cursor.getString(_cursorIndexOfLastMsgPublicKey)
                    _tmpLastMsg = LastMessage(_tmpMsgData, _tmpMsgFrom, _tmpRead, _tmpCreateTime, _tmpMsgType, _tmpLastMsgPublicKey)
                }
                // Unlike the SessionStoreEntity readers, a missing last message here gives lastMsg
                // = null instead of an exception.
                _result = SessionEntity(_tmpContactID,
                        _tmpUnreadCount, _tmpLastMsg, _tmpShow, _tmpSessionID,
                        _tmpSessionType, _tmpAtMeMessageID, _tmpAlias, _tmpPublicKey, _tmpTop,
                        _tmpStranger, _tmpMuteNotification, _tmpCustomServerAvatar, _tmpType)
            } else {
                _result = null
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Matches on the contact's contact_id and contact_type. Nothing in this query requires that
     * pair to be unique, so the first joined row wins. For example, contactId 5 and type 1 bind
     * the first placeholder to 5 and the second to 1.
     */
    override fun getSessionByContactAndType(contactId: Int, type: Int): SessionEntity? {
        val _sql: String = "SELECT * FROM (SELECT session.* , contact_id , contact_type , public_key , alias, custom_server_avatar , mute_notification , stranger FROM (SELECT * FROM session) AS session JOIN contact ON session.session_id = contact.session_id) WHERE contact_id=? AND contact_type=?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
        var _argIndex: Int = 1
        // contactId and type are widened to Long for bindLong, and SQLite compares them as
        // integers against contact_id and contact_type.
        _statement.bindLong(_argIndex, contactId.toLong())
        _argIndex = 2
        _statement.bindLong(_argIndex, type.toLong())
        database.assertNotSuspendingTransaction()
        val _cursor: Cursor = DBUtil.query(database, _statement, false, null)
        try {
            val _cursorIndexOfUnreadCount: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count")
            val _cursorIndexOfShow: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "show")
            val _cursorIndexOfSessionType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "session_type")
            val _cursorIndexOfTop: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "top")
            val _cursorIndexOfSessionID: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id")
            val _cursorIndexOfAtMeMessageID: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "at_me_message_id")
            val _cursorIndexOfMsgData: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_data")
            val _cursorIndexOfMsgFrom: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_from")
            val _cursorIndexOfRead: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "read")
            val _cursorIndexOfCreateTime: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time")
            val _cursorIndexOfMsgType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type")
            val _cursorIndexOfLastMsgPublicKey: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "last_msg_public_key")
            val _cursorIndexOfContactID: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id")
            val _cursorIndexOfType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_type")
            val _cursorIndexOfPublicKey: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "public_key")
            val _cursorIndexOfAlias: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "alias")
            val _cursorIndexOfCustomServerAvatar: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_server_avatar")
            val _cursorIndexOfMuteNotification: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "mute_notification")
            val _cursorIndexOfStranger: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "stranger")
            // Null when no contact has that id and type, or when the matching contact has no
            // session row.
            val _result: SessionEntity?
            if (_cursor.moveToFirst()) {
                val _tmpUnreadCount: Int
                _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount)
                val _tmpShow: Boolean
                val _tmp: Int
                _tmp = _cursor.getInt(_cursorIndexOfShow)
                _tmpShow = _tmp != 0
                val _tmpSessionType: SessionType
                val _tmp_1: Int
                _tmp_1 = _cursor.getInt(_cursorIndexOfSessionType)
                _tmpSessionType = converters.intToSessionType(_tmp_1)
                val _tmpTop: Boolean
                val _tmp_2: Int
                _tmp_2 = _cursor.getInt(_cursorIndexOfTop)
                _tmpTop = _tmp_2 != 0
                val _tmpSessionID: Long
                _tmpSessionID = _cursor.getLong(_cursorIndexOfSessionID)
                val _tmpAtMeMessageID: Long
                _tmpAtMeMessageID = _cursor.getLong(_cursorIndexOfAtMeMessageID)
                val _tmpContactID: Int
                _tmpContactID = _cursor.getInt(_cursorIndexOfContactID)
                val _tmpType: Int
                _tmpType = _cursor.getInt(_cursorIndexOfType)
                val _tmpPublicKey: String?
                _tmpPublicKey = _cursor.getString(_cursorIndexOfPublicKey)
                val _tmpAlias: String?
                _tmpAlias = _cursor.getString(_cursorIndexOfAlias)
                val _tmpCustomServerAvatar: String?
                _tmpCustomServerAvatar = _cursor.getString(_cursorIndexOfCustomServerAvatar)
                val _tmpMuteNotification: Boolean
                val _tmp_3: Int
                _tmp_3 = _cursor.getInt(_cursorIndexOfMuteNotification)
                _tmpMuteNotification = _tmp_3 != 0
                val _tmpStranger: Boolean
                val _tmp_4: Int
                _tmp_4 = _cursor.getInt(_cursorIndexOfStranger)
                _tmpStranger = _tmp_4 != 0
                val _tmpLastMsg: LastMessage?
                if (_cursor.isNull(_cursorIndexOfMsgData) && _cursor.isNull(_cursorIndexOfMsgFrom)
                        && _cursor.isNull(_cursorIndexOfRead) && _cursor.isNull(_cursorIndexOfCreateTime)
                        && _cursor.isNull(_cursorIndexOfMsgType) && _cursor.isNull(_cursorIndexOfLastMsgPublicKey)) {
                    _tmpLastMsg = null
                } else {
                    val _tmpMsgData: String?
                    _tmpMsgData = _cursor.getString(_cursorIndexOfMsgData)
                    val _tmpMsgFrom: Boolean
                    val _tmp_5: Int
                    _tmp_5 = _cursor.getInt(_cursorIndexOfMsgFrom)
                    _tmpMsgFrom = _tmp_5 != 0
                    val _tmpRead: Boolean
                    val _tmp_6: Int
                    _tmp_6 = _cursor.getInt(_cursorIndexOfRead)
                    _tmpRead = _tmp_6 != 0
                    val _tmpCreateTime: Calendar
                    val _tmp_7: Long
                    _tmp_7 = _cursor.getLong(_cursorIndexOfCreateTime)
                    _tmpCreateTime = converters.longToCalendar(_tmp_7)
                    val _tmpMsgType: ChatMessageType
                    val _tmp_8: Int
                    _tmp_8 = _cursor.getInt(_cursorIndexOfMsgType)
                    _tmpMsgType = converters.intToChatMessageType(_tmp_8)
                    val _tmpLastMsgPublicKey: String?
                    _tmpLastMsgPublicKey = _cursor.getString(_cursorIndexOfLastMsgPublicKey)
                    _tmpLastMsg = LastMessage(_tmpMsgData, _tmpMsgFrom, _tmpRead, _tmpCreateTime, _tmpMsgType, _tmpLastMsgPublicKey)
                }
                // Same positional order as every other SessionEntity construction in this class;
                // _tmpType here is the contact_type column that was also used in the WHERE clause.
                _result = SessionEntity(_tmpContactID,
                        _tmpUnreadCount, _tmpLastMsg, _tmpShow, _tmpSessionID,
                        _tmpSessionType, _tmpAtMeMessageID, _tmpAlias, _tmpPublicKey, _tmpTop,
                        _tmpStranger, _tmpMuteNotification, _tmpCustomServerAvatar, _tmpType)
            } else {
                _result = null
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Reads the session table alone, so unlike getSessionById it finds a session even when no
     * contact row exists. The row must carry a last message, or the !! below throws
     * NullPointerException.
     */
    override fun getSessionStoreById(sid: Long): SessionStoreEntity? {
        val _sql: String = "SELECT * FROM session WHERE session_id=?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        // sid is already a Long, so it is bound without widening.
        _statement.bindLong(_argIndex, sid)
        database.assertNotSuspendingTransaction()
        val _cursor: Cursor = DBUtil.query(database, _statement, false, null)
        try {
            val _cursorIndexOfUnreadCount: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count")
            val _cursorIndexOfShow: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "show")
            val _cursorIndexOfSessionType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "session_type")
            val _cursorIndexOfTop: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "top")
            val _cursorIndexOfSessionID: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id")
            val _cursorIndexOfAtMeMessageID: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "at_me_message_id")
            val _cursorIndexOfMsgData: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_data")
            val _cursorIndexOfMsgFrom: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_from")
            val _cursorIndexOfRead: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "read")
            val _cursorIndexOfCreateTime: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time")
            val _cursorIndexOfMsgType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type")
            val _cursorIndexOfLastMsgPublicKey: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "last_msg_public_key")
            // Stays null when no session row has that id; a session_id match is at most one row
            // only if session_id is unique in the table.
            val _result: SessionStoreEntity?
            if (_cursor.moveToFirst()) {
                val _tmpUnreadCount: Int
                _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount)
                val _tmpShow: Boolean
                val _tmp: Int
                _tmp = _cursor.getInt(_cursorIndexOfShow)
                _tmpShow = _tmp != 0
                val _tmpSessionType: SessionType
                val _tmp_1: Int
                _tmp_1 = _cursor.getInt(_cursorIndexOfSessionType)
                _tmpSessionType = converters.intToSessionType(_tmp_1)
                val _tmpTop: Boolean
                val _tmp_2: Int
                _tmp_2 = _cursor.getInt(_cursorIndexOfTop)
                _tmpTop = _tmp_2 != 0
                val _tmpSessionID: Long
                _tmpSessionID = _cursor.getLong(_cursorIndexOfSessionID)
                val _tmpAtMeMessageID: Long
                _tmpAtMeMessageID = _cursor.getLong(_cursorIndexOfAtMeMessageID)
                val _tmpLastMsg: LastMessage?
                if (_cursor.isNull(_cursorIndexOfMsgData) && _cursor.isNull(_cursorIndexOfMsgFrom)
                        && _cursor.isNull(_cursorIndexOfRead) && _cursor.isNull(_cursorIndexOfCreateTime)
                        && _cursor.isNull(_cursorIndexOfMsgType) && _cursor.isNull(_cursorIndexOfLastMsgPublicKey)) {
                    _tmpLastMsg = null
                } else {
                    val _tmpMsgData: String?
                    _tmpMsgData = _cursor.getString(_cursorIndexOfMsgData)
                    val _tmpMsgFrom: Boolean
                    val _tmp_3: Int
                    _tmp_3 = _cursor.getInt(_cursorIndexOfMsgFrom)
                    _tmpMsgFrom = _tmp_3 != 0
                    val _tmpRead: Boolean
                    val _tmp_4: Int
                    _tmp_4 = _cursor.getInt(_cursorIndexOfRead)
                    _tmpRead = _tmp_4 != 0
                    val _tmpCreateTime: Calendar
                    val _tmp_5: Long
                    _tmp_5 = _cursor.getLong(_cursorIndexOfCreateTime)
                    _tmpCreateTime = converters.longToCalendar(_tmp_5)
                    val _tmpMsgType: ChatMessageType
                    val _tmp_6: Int
                    _tmp_6 = _cursor.getInt(_cursorIndexOfMsgType)
                    _tmpMsgType = converters.intToChatMessageType(_tmp_6)
                    val _tmpLastMsgPublicKey: String?
                    _tmpLastMsgPublicKey = _cursor.getString(_cursorIndexOfLastMsgPublicKey)
                    _tmpLastMsg = LastMessage(_tmpMsgData, _tmpMsgFrom, _tmpRead, _tmpCreateTime, _tmpMsgType, _tmpLastMsgPublicKey)
                }
                // The !! has the same consequence as in the other store readers: an all-NULL last
                // message makes this throw, and the finally block still cleans up.
                _result = SessionStoreEntity(_tmpUnreadCount,
                        _tmpLastMsg!!, _tmpShow, _tmpSessionType, _tmpTop, _tmpSessionID, _tmpAtMeMessageID)
            } else {
                _result = null
            }
            return _result
        } finally {
            // The cursor and then the statement are released on every path, including the
            // NullPointerException from the !!.
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Changes the top column of the contact table. The queries above read and sort by the session
     * table's top, which is the one the inner select exposes.
     */
    override fun setContactTop(sessionId: Long, top: Boolean) {
        // Goes through the write extension from the db package instead of an adapter and an
        // explicit transaction. The arguments fill the placeholders in order: top first, then
        // sessionId.
        database.write("UPDATE contact SET top = ? WHERE session_id = ?", top, sessionId)
    }
}
