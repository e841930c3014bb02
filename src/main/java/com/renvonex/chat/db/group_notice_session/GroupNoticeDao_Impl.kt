/*
 * Stores, changes and reads group notice rows in the group_notice table of a Room database, and
 * passes session lookups to a session DAO built on the same database. Writes go through three
 * statement adapters that bind each GroupNoticeEntity field in column order, converting time, type
 * and apply status with Converters; reads turn cursor rows back into entities or beans with the
 * matching converters. Compound operations such as saveNotice, insertNotices and the per-sender
 * status changes open an outer transaction and then call the single-step methods, whose own
 * transactions nest inside it, so all steps commit or roll back as one. The two observe methods
 * return LiveData that re-runs its query whenever a watched table changes.
 */
package com.renvonex.chat.db.group_notice_session

import androidx.lifecycle.LiveData
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import androidx.sqlite.db.SupportSQLiteStatement
import com.renvonex.chat.db.Converters
import com.renvonex.chat.db.group_notice.GroupApplyStatus
import com.renvonex.chat.db.group_notice.GroupNoticeEntity
import com.renvonex.chat.ui.MainActivity.Message.GroupNotices.GroupNoticeInMainSessionBean
import com.renvonex.chat.ui.MainActivity.Message.GroupNotices.GroupNoticeSessionBean
import java.util.concurrent.Callable

/**
 * Implements GroupNoticeDao on one RoomDatabase handle. Every statement, adapter and the inner
 * session DAO share that handle, so they share its connection and its transaction state. A
 * transaction opened in one method therefore covers any other method it calls.
 */
@Suppress(
    "UNCHECKED_CAST"
)
class GroupNoticeDao_Impl(private val __db: RoomDatabase) : GroupNoticeDao {
    /**
     * A second SessionDao_Impl on the same __db. Session reads and writes made through it join
     * whatever transaction is open on this DAO at the time of the call.
     */
    private val sessionDao = com.renvonex.chat.db.session.SessionDao_Impl(__db)

    /**
     * Both session methods only delegate to sessionDao and add no transaction or filtering of
     * their own.
     */
    override fun getGroupNoticeSession() = sessionDao.getLastSessionStore()

    override fun updateGroupNoticeSession(session: com.renvonex.chat.db.session.SessionStoreEntity) =
        sessionDao.updateSessionStore(session)

    /**
     * Converters used by every adapter and every reader. A value written with calendarToLong,
     * groupNoticesTypeToInt or groupApplyStatusToInt is read back with the matching
     * longToCalendar, intToGroupNoticesType or intToGroupApplyStatus. Changing one side of a pair
     * without the other breaks the round trip.
     */
    private val __TypeConverter: Converters = Converters()

    /**
     * INSERT OR REPLACE adapter, used by addNotice. When a new row conflicts with an existing one
     * on a constraint, SQLite deletes the old row and then stores the new one.
     */
    private val __insertionAdapterOfGroupNoticeEntity =
        object : EntityInsertionAdapter<GroupNoticeEntity>(__db) {
            // Because of nullif(?, 0), a noticeID of 0 is sent to SQLite as NULL, while any other
            // value is stored as given. For example, noticeID 0 becomes NULL and noticeID 42 stays
            // 42.
            override fun createQuery(): String =
                "INSERT OR REPLACE INTO `group_notice` (`contact_id`,`sender_public_key`,`sender_alias`,`notice_data`,`hash`,`time`,`notice_id`,`type`,`apply_status`) VALUES (?,?,?,?,?,?,nullif(?, 0),?,?)"

            // Bind indexes 1 to 9 follow the column list of the query, so adding or reordering a
            // column means changing both the SQL and these indexes. Each nullable string field is
            // bound as NULL when it is null, because bindString cannot take a null value.
            override fun bind(statement: SupportSQLiteStatement, value: GroupNoticeEntity) {
                statement.bindLong(1, value.contactID.toLong())
                value.senderPublicKey?.let { statement.bindString(2, it) } ?: statement.bindNull(2)
                value.senderAlias?.let { statement.bindString(3, it) } ?: statement.bindNull(3)
                value.noticeData?.let { statement.bindString(4, it) } ?: statement.bindNull(4)
                value.hash?.let { statement.bindString(5, it) } ?: statement.bindNull(5)
                // The Calendar is stored as the Long that calendarToLong returns. The ORDER BY
                // time and MAX(time) queries further down compare these stored numbers.
                statement.bindLong(6, __TypeConverter.calendarToLong(value.time))
                statement.bindLong(7, value.noticeID)
                statement.bindLong(8, __TypeConverter.groupNoticesTypeToInt(value.type).toLong())
                statement.bindLong(
                        9,
                        __TypeConverter.groupApplyStatusToInt(value.applyStatus).toLong()
                )
            }
        }

    /**
     * INSERT OR IGNORE adapter, used by insertNotice. On a conflict the existing row is kept
     * unchanged, and insertAndReturnId reports -1 instead of a row id.
     */
    private val __insertionAdapterOfGroupNoticeEntity_1 =
        object : EntityInsertionAdapter<GroupNoticeEntity>(__db) {
            override fun createQuery(): String =
                "INSERT OR IGNORE INTO `group_notice` (`contact_id`,`sender_public_key`,`sender_alias`,`notice_data`,`hash`,`time`,`notice_id`,`type`,`apply_status`) VALUES (?,?,?,?,?,?,nullif(?, 0),?,?)"

            // Binds the same values, at the same indexes, as the REPLACE adapter above. Only the
            // conflict clause in the SQL differs.
            override fun bind(statement: SupportSQLiteStatement, value: GroupNoticeEntity) {
                statement.bindLong(1, value.contactID.toLong())
                value.senderPublicKey?.let { statement.bindString(2, it) } ?: statement.bindNull(2)
                value.senderAlias?.let { statement.bindString(3, it) } ?: statement.bindNull(3)
                value.noticeData?.let { statement.bindString(4, it) } ?: statement.bindNull(4)
                value.hash?.let { statement.bindString(5, it) } ?: statement.bindNull(5)
                statement.bindLong(6, __TypeConverter.calendarToLong(value.time))
                statement.bindLong(7, value.noticeID)
                statement.bindLong(8, __TypeConverter.groupNoticesTypeToInt(value.type).toLong())
                statement.bindLong(
                        9,
                        __TypeConverter.groupApplyStatusToInt(value.applyStatus).toLong()
                )
            }
        }

    /**
     * Update adapter, used by updateNotices. It rewrites every column of the row whose notice_id
     * matches the entity. UPDATE OR REPLACE means that if the new values clash with another row's
     * constraint, that other row is deleted.
     */
    private val __updateAdapterOfGroupNoticeEntity =
        object : EntityDeletionOrUpdateAdapter<GroupNoticeEntity>(__db) {
            override fun createQuery(): String =
                "UPDATE OR REPLACE `group_notice` SET `contact_id` = ?,`sender_public_key` = ?,`sender_alias` = ?,`notice_data` = ?,`hash` = ?,`time` = ?,`notice_id` = ?,`type` = ?,`apply_status` = ? WHERE `notice_id` = ?"

            // Indexes 1 to 9 follow the SET list in the same order as the insert adapters.
            override fun bind(statement: SupportSQLiteStatement, value: GroupNoticeEntity) {
                statement.bindLong(1, value.contactID.toLong())
                value.senderPublicKey?.let { statement.bindString(2, it) } ?: statement.bindNull(2)
                value.senderAlias?.let { statement.bindString(3, it) } ?: statement.bindNull(3)
                value.noticeData?.let { statement.bindString(4, it) } ?: statement.bindNull(4)
                value.hash?.let { statement.bindString(5, it) } ?: statement.bindNull(5)
                statement.bindLong(6, __TypeConverter.calendarToLong(value.time))
                statement.bindLong(7, value.noticeID)
                statement.bindLong(8, __TypeConverter.groupNoticesTypeToInt(value.type).toLong())
                statement.bindLong(
                        9,
                        __TypeConverter.groupApplyStatusToInt(value.applyStatus).toLong()
                )
                // Index 10 fills the WHERE placeholder with the same noticeID that is bound at
                // index 7. As a result, notice_id is set to its own value and the row keeps its
                // key.
                statement.bindLong(10, value.noticeID)
            }
        }

    /**
     * The DELETE statement is compiled once and shared between calls. acquire hands out the
     * compiled statement, and it must be returned with release after each use.
     */
    private val __preparedStmtOfDeleteNoticesOfContact = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String = "DELETE FROM group_notice WHERE contact_id = ?"
    }

    /**
     * Stores one notice with replace semantics, then calls clearNotices, all inside one outer
     * transaction. If clearNotices throws, the insert rolls back too. The return value is the row
     * id that addNotice reports.
     */
    override fun saveNotice(notice: GroupNoticeEntity): Long {
        __db.beginTransaction()
        try {
            val result = addNotice(notice)
            clearNotices()
            __db.setTransactionSuccessful()
            return result
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Inserts one notice unless it conflicts with an existing row. Returns the new row id, or -1
     * when the insert was ignored. assertNotSuspendingTransaction makes Room throw when a
     * coroutine-suspending transaction is active on the calling thread.
     */
    override fun insertNotice(noticeEntity: GroupNoticeEntity): Long {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        return try {
            val _result = __insertionAdapterOfGroupNoticeEntity_1.insertAndReturnId(noticeEntity)
            __db.setTransactionSuccessful()
            _result
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Inserts or replaces one notice and returns its row id. When called from saveNotice or
     * insertNotices, this transaction nests inside theirs and becomes final only when the outer
     * one commits.
     */
    override fun addNotice(noticeEntity: GroupNoticeEntity): Long {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        return try {
            val _result = __insertionAdapterOfGroupNoticeEntity.insertAndReturnId(noticeEntity)
            __db.setTransactionSuccessful()
            _result
        } finally {
            __db.endTransaction()
        }
    }

    /** insertNotice already stores through the INSERT OR IGNORE adapter. */
    override fun insertNoticeIfAbsent(notice: GroupNoticeEntity) = insertNotice(notice)

    /**
     * Reads the rows from one sender for contact id whose stored apply_status is below 2, sets
     * each one to GroupApplyStatus.Reject, and writes them back. The read and the write share one
     * transaction, so no other write can come between them.
     */
    override fun markNoticesReadBySender(id: Int, senderPublicKey: String) {
        __db.beginTransaction()
        try {
            // Only rows with stored apply_status below 2 are loaded, so rows that already have a
            // higher status are left untouched.
            var notices = getNoticesBySender(id, senderPublicKey)
            for (entity in notices) {
                entity.applyStatus = GroupApplyStatus.Reject
            }
            // insertNotices replaces each row by its notice_id and then calls clearNotices, inside
            // this method's transaction.
            insertNotices(notices)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Deletes every group_notice row of one contact. The parameter is bound before the transaction
     * starts.
     */
    override fun deleteNoticesOfContact(id: Int) {
        __db.assertNotSuspendingTransaction()
        val _stmt = __preparedStmtOfDeleteNoticesOfContact.acquire()
        _stmt.bindLong(1, id.toLong())
        __db.beginTransaction()
        try {
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
            // The shared statement is released only after the transaction has ended, including on
            // failure, so the next caller can acquire it again.
            __preparedStmtOfDeleteNoticesOfContact.release(_stmt)
        }
    }

    /**
     * Returns LiveData holding, for one contact, one row per sender_public_key among rows whose
     * stored apply_status is below 2. Results are sorted newest time first, and by apply_status
     * when times are equal. With GROUP BY and SELECT *, SQLite takes the non-grouped columns of
     * each group from one of that group's rows.
     */
    override fun observeNoticesByContact(id: Int): LiveData<List<GroupNoticeEntity>> {
        val _sql =
                "SELECT * FROM group_notice WHERE contact_id = ? AND apply_status < 2 GROUP BY sender_public_key ORDER BY time DESC, apply_status"
        val _statement = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex = 1
        _statement.bindLong(_argIndex, id.toLong())

        // Room re-runs call() whenever the group_notice table is invalidated. The false argument
        // means the query is not wrapped in a transaction.
        return __db.invalidationTracker.createLiveData(arrayOf("group_notice"), false, object :
                Callable<List<GroupNoticeEntity>> {
            // The query statement lives as long as this Callable, because every re-run reuses it.
            // It is released only when the Callable is finalized.
            @Throws(Throwable::class)
            protected fun finalize() {
                _statement.release()
            }

            override fun call(): List<GroupNoticeEntity> {
                val _cursor = DBUtil.query(__db, _statement, false, null)
                try {
                    val _cursorIndexOfContactID =
                            CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id")
                    val _cursorIndexOfSenderPublicKey =
                            CursorUtil.getColumnIndexOrThrow(_cursor, "sender_public_key")
                    val _cursorIndexOfSenderAlias =
                            CursorUtil.getColumnIndexOrThrow(_cursor, "sender_alias")
                    val _cursorIndexOfNoticeData =
                            CursorUtil.getColumnIndexOrThrow(_cursor, "notice_data")
                    val _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash")
                    val _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time")
                    val _cursorIndexOfNoticeID =
                            CursorUtil.getColumnIndexOrThrow(_cursor, "notice_id")
                    val _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type")
                    val _cursorIndexOfApplyStatus =
                            CursorUtil.getColumnIndexOrThrow(_cursor, "apply_status")
                    // The list is sized to the cursor's row count, so it does not grow while rows
                    // are added.
                    val _result = ArrayList<GroupNoticeEntity>(_cursor.count)
                    while (_cursor.moveToNext()) {
                        val _item =
                                GroupNoticeEntity(_cursor.getInt(_cursorIndexOfContactID),
                                    _cursor.getString(_cursorIndexOfSenderPublicKey),
                                    _cursor.getString(_cursorIndexOfSenderAlias),
                                    _cursor.getString(_cursorIndexOfNoticeData),
                                    _cursor.getString(_cursorIndexOfHash),
                                    __TypeConverter.longToCalendar(_cursor.getLong(_cursorIndexOfTime)),
                                    _cursor.getLong(_cursorIndexOfNoticeID),
                                    __TypeConverter.intToGroupNoticesType(_cursor.getInt(_cursorIndexOfType)),
                                    __TypeConverter.intToGroupApplyStatus(_cursor.getInt(_cursorIndexOfApplyStatus)))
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
     * Applies the update adapter to each entity in the list within one transaction. An entity
     * whose notice_id matches no row changes nothing, and an empty list commits an empty
     * transaction.
     */
    override fun updateNotices(notices: List<GroupNoticeEntity>) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __updateAdapterOfGroupNoticeEntity.handleMultiple(notices)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Runs the interface's default clearNotices inside its own transaction. When saveNotice or
     * insertNotices calls it, that transaction nests inside theirs.
     */
    override fun clearNotices() {
        __db.beginTransaction()
        try {
            super.clearNotices()
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Each entity is inserted, replacing a row with its notice_id. The writes and clearNotices
     * commit or roll back together.
     */
    override fun insertNotices(list: List<GroupNoticeEntity>) {
        __db.beginTransaction()
        try {
            // Each addNotice opens a nested transaction. If any insert throws, the whole list
            // rolls back together with clearNotices.
            list.forEach { addNotice(it) }
            clearNotices()
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }


    /**
     * Returns LiveData with one GroupNoticeSessionBean per contact that has notices, using the
     * alias from the joined contact table, sorted newest time first. The inner query groups
     * group_notice by contact_id, so each contact appears once before the join. A contact_id with
     * no matching contact row is dropped by the inner JOIN.
     */
    override fun observeNoticeSessions(): LiveData<List<GroupNoticeSessionBean>> {
        val _sql =
                "SELECT contact.contact_id AS contactID, alias , type , time , apply_status AS applyStatus FROM (SELECT * FROM group_notice GROUP BY contact_id ORDER BY time DESC) AS group_notice JOIN contact ON group_notice.contact_id = contact.contact_id ORDER BY time DESC"
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        // Both tables are watched, so a change to a contact's alias also makes the list re-run.
        return __db.invalidationTracker.createLiveData(arrayOf("group_notice",
                "contact"),
                false,
                object : Callable<List<GroupNoticeSessionBean>> {
                    @Throws(Throwable::class)
                    protected fun finalize() {
                        _statement.release()
                    }

                    override fun call(): List<GroupNoticeSessionBean> {
                        val _cursor = DBUtil.query(__db, _statement, false, null)
                        try {
                            // The column names must match the aliases in the SQL, contactID and
                            // applyStatus, not the table column names. Otherwise
                            // getColumnIndexOrThrow fails.
                            val _cursorIndexOfContactID =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "contactID")
                            val _cursorIndexOfAlias =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "alias")
                            val _cursorIndexOfType =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "type")
                            val _cursorIndexOfTime =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "time")
                            val _cursorIndexOfApplyStatus =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "applyStatus")
                            val _result = ArrayList<GroupNoticeSessionBean>(_cursor.count)
                            while (_cursor.moveToNext()) {
                                val _item =
                                        GroupNoticeSessionBean(_cursor.getInt(_cursorIndexOfContactID),
                                            _cursor.getString(_cursorIndexOfAlias),
                                            __TypeConverter.longToCalendar(_cursor.getLong(_cursorIndexOfTime)),
                                            __TypeConverter.intToGroupNoticesType(_cursor.getInt(_cursorIndexOfType)),
                                            __TypeConverter.intToGroupApplyStatus(_cursor.getInt(_cursorIndexOfApplyStatus)))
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
     * Returns every row for one contact whose stored apply_status is above 1, newest first, with
     * apply_status as a tiebreaker. No grouping is done, so one sender can appear several times.
     * The statement is released after the read because it is used only once.
     */
    override fun getUnreadNoticesByContact(id: Int): List<GroupNoticeEntity> {
        val _sql =
                "SELECT * FROM group_notice WHERE contact_id = ? AND apply_status > 1 ORDER BY time DESC, apply_status"
        val _statement = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex = 1
        _statement.bindLong(_argIndex, id.toLong())
        __db.assertNotSuspendingTransaction()
        val _cursor = DBUtil.query(__db, _statement, false, null)
        try {
            val _cursorIndexOfContactID =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id")
            val _cursorIndexOfSenderPublicKey =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "sender_public_key")
            val _cursorIndexOfSenderAlias =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "sender_alias")
            val _cursorIndexOfNoticeData =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "notice_data")
            val _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash")
            val _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time")
            val _cursorIndexOfNoticeID =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "notice_id")
            val _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type")
            val _cursorIndexOfApplyStatus =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "apply_status")
            val _result = ArrayList<GroupNoticeEntity>(_cursor.count)
            while (_cursor.moveToNext()) {
                val _item =
                        GroupNoticeEntity(_cursor.getInt(_cursorIndexOfContactID),
                            _cursor.getString(_cursorIndexOfSenderPublicKey),
                            _cursor.getString(_cursorIndexOfSenderAlias),
                            _cursor.getString(_cursorIndexOfNoticeData),
                            _cursor.getString(_cursorIndexOfHash),
                            __TypeConverter.longToCalendar(_cursor.getLong(_cursorIndexOfTime)),
                            _cursor.getLong(_cursorIndexOfNoticeID),
                            __TypeConverter.intToGroupNoticesType(_cursor.getInt(_cursorIndexOfType)),
                            __TypeConverter.intToGroupApplyStatus(_cursor.getInt(_cursorIndexOfApplyStatus)))
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Wraps deleteNoticesOfContact in an outer transaction. The inner delete commits only if this
     * one is marked successful.
     */
    override fun deleteNoticesByContact(id: Int) {
        __db.beginTransaction()
        try {
            deleteNoticesOfContact(id)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Counts the distinct senders of one contact that have at least one row with stored
     * apply_status 0. For example, three such rows from sender A and one from sender B give 2. All
     * rows with a NULL sender_public_key form one group.
     */
    override fun countUnreadNotices(id: Int): Int {
        val _sql =
                "SELECT COUNT(*) FROM (SELECT * FROM group_notice WHERE apply_status = 0 AND contact_id = ? GROUP BY sender_public_key)"
        val _statement = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex = 1
        _statement.bindLong(_argIndex, id.toLong())
        __db.assertNotSuspendingTransaction()
        val _cursor = DBUtil.query(__db, _statement, false, null)
        try {
            val _result: Int
            // COUNT over the subquery yields one row even when nothing matches, and its value is
            // then 0. The else branch also returns 0 if no row is returned.
            _result = if (_cursor.moveToFirst()) {
                _cursor.getInt(0)
            } else {
                0
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Over all contacts, takes the rows with stored apply_status 0, groups them by (contact_id,
     * sender_public_key), and reports the latest time among those rows and the number of groups.
     * For example, two rows from contact 1 sender A and one row from contact 2 sender A give size
     * 2.
     */
    override fun getLatestNoticeInSession(): GroupNoticeInMainSessionBean? {
        val _sql =
                "SELECT MAX(time) AS time , COUNT(*) AS size FROM (SELECT * FROM group_notice WHERE apply_status = 0 GROUP BY contact_id ,sender_public_key ORDER BY time DESC)"
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        __db.assertNotSuspendingTransaction()
        val _cursor = DBUtil.query(__db, _statement, false, null)
        try {
            val _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time")
            val _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size")
            val _result: GroupNoticeInMainSessionBean?
            if (_cursor.moveToFirst()) {
                // When nothing matches, the aggregate row has size 0 and a NULL time. The time is
                // still read with getLong and passed to longToCalendar.
                _result =
                        GroupNoticeInMainSessionBean(__TypeConverter.longToCalendar(_cursor.getLong(_cursorIndexOfTime)),
                            _cursor.getInt(_cursorIndexOfSize))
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
     * Loads the rows of one sender for contact id with stored apply_status below 2, sets each one
     * to GroupApplyStatus.Approved, and writes them back through insertNotices. No row is removed,
     * and the read and the rewrite share one transaction.
     */
    override fun deleteNoticesByContactAndSender(id: Int, senderPublicKey: String) {
        __db.beginTransaction()
        try {
            var notices = getNoticesBySender(id, senderPublicKey)
            for (entity in notices) {
                entity.applyStatus = GroupApplyStatus.Approved
            }
            insertNotices(notices)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Returns the largest stored time value in group_notice as a Long. This is the numeric form
     * that calendarToLong wrote, not a notice_id.
     */
    override fun getMaxNoticeId(): Long? {
        val _sql = "SELECT MAX(time) AS last_time FROM group_notice"
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        __db.assertNotSuspendingTransaction()
        val _cursor = DBUtil.query(__db, _statement, false, null)
        try {
            val _result: Long?
            _result = if (_cursor.moveToFirst()) {
                // On an empty table, MAX returns a single NULL row. That case is returned as null
                // rather than 0.
                if (_cursor.isNull(0)) {
                    null
                } else {
                    _cursor.getLong(0)
                }
            } else {
                null
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Returns all rows of one contact with exactly the given status, in no stated order.
     */
    override fun getNoticesByContactAndStatus(id: Int,
                                              status: GroupApplyStatus): List<GroupNoticeEntity> {
        val _sql = "SELECT * FROM group_notice WHERE contact_id = ? AND apply_status = ?"
        val _statement = RoomSQLiteQuery.acquire(_sql, 2)
        var _argIndex = 1
        _statement.bindLong(_argIndex, id.toLong())
        _argIndex = 2
        // The status is converted with the same groupApplyStatusToInt used by the writers, so the
        // comparison matches stored values.
        _statement.bindLong(_argIndex,
                __TypeConverter.groupApplyStatusToInt(status).toLong())
        __db.assertNotSuspendingTransaction()
        val _cursor = DBUtil.query(__db, _statement, false, null)
        try {
            val _cursorIndexOfContactID =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id")
            val _cursorIndexOfSenderPublicKey =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "sender_public_key")
            val _cursorIndexOfSenderAlias =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "sender_alias")
            val _cursorIndexOfNoticeData =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "notice_data")
            val _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash")
            val _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time")
            val _cursorIndexOfNoticeID =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "notice_id")
            val _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type")
            val _cursorIndexOfApplyStatus =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "apply_status")
            val _result = ArrayList<GroupNoticeEntity>(_cursor.count)
            while (_cursor.moveToNext()) {
                val _item =
                        GroupNoticeEntity(_cursor.getInt(_cursorIndexOfContactID),
                            _cursor.getString(_cursorIndexOfSenderPublicKey),
                            _cursor.getString(_cursorIndexOfSenderAlias),
                            _cursor.getString(_cursorIndexOfNoticeData),
                            _cursor.getString(_cursorIndexOfHash),
                            __TypeConverter.longToCalendar(_cursor.getLong(_cursorIndexOfTime)),
                            _cursor.getLong(_cursorIndexOfNoticeID),
                            __TypeConverter.intToGroupNoticesType(_cursor.getInt(_cursorIndexOfType)),
                            __TypeConverter.intToGroupApplyStatus(_cursor.getInt(_cursorIndexOfApplyStatus)))
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Returns all rows of one sender for one contact whose stored apply_status is below 2, without
     * ordering or grouping. Both status-changing methods above use this list to choose which rows
     * to rewrite.
     */
    override fun getNoticesBySender(id: Int, sender: String): List<GroupNoticeEntity> {
        val _sql =
                "SELECT * FROM group_notice WHERE contact_id = ? AND sender_public_key = ? AND apply_status < 2"
        val _statement = RoomSQLiteQuery.acquire(_sql, 2)
        var _argIndex = 1
        _statement.bindLong(_argIndex, id.toLong())
        _argIndex = 2
        _statement.bindString(_argIndex, sender)
        __db.assertNotSuspendingTransaction()
        val _cursor = DBUtil.query(__db, _statement, false, null)
        try {
            val _cursorIndexOfContactID =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id")
            val _cursorIndexOfSenderPublicKey =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "sender_public_key")
            val _cursorIndexOfSenderAlias =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "sender_alias")
            val _cursorIndexOfNoticeData =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "notice_data")
            val _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash")
            val _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time")
            val _cursorIndexOfNoticeID =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "notice_id")
            val _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type")
            val _cursorIndexOfApplyStatus =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "apply_status")
            val _result = ArrayList<GroupNoticeEntity>(_cursor.count)
            while (_cursor.moveToNext()) {
                val _item =
                        GroupNoticeEntity(_cursor.getInt(_cursorIndexOfContactID),
                            _cursor.getString(_cursorIndexOfSenderPublicKey),
                            _cursor.getString(_cursorIndexOfSenderAlias),
                            _cursor.getString(_cursorIndexOfNoticeData),
                            _cursor.getString(_cursorIndexOfHash),
                            __TypeConverter.longToCalendar(_cursor.getLong(_cursorIndexOfTime)),
                            _cursor.getLong(_cursorIndexOfNoticeID),
                            __TypeConverter.intToGroupNoticesType(_cursor.getInt(_cursorIndexOfType)),
                            __TypeConverter.intToGroupApplyStatus(_cursor.getInt(_cursorIndexOfApplyStatus)))
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Like observeNoticesByContact but read once: one row per sender_public_key with stored
     * apply_status below 2, newest first. It has no apply_status tiebreaker, and the statement is
     * released after use.
     */
    override fun getNoticesByContact(id: Int): List<GroupNoticeEntity> {
        val _sql =
                "SELECT * FROM group_notice WHERE contact_id = ? AND apply_status < 2 GROUP BY sender_public_key ORDER BY time DESC"
        val _statement = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex = 1
        _statement.bindLong(_argIndex, id.toLong())
        __db.assertNotSuspendingTransaction()
        val _cursor = DBUtil.query(__db, _statement, false, null)
        try {
            val _cursorIndexOfContactID =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id")
            val _cursorIndexOfSenderPublicKey =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "sender_public_key")
            val _cursorIndexOfSenderAlias =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "sender_alias")
            val _cursorIndexOfNoticeData =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "notice_data")
            val _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash")
            val _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time")
            val _cursorIndexOfNoticeID =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "notice_id")
            val _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type")
            val _cursorIndexOfApplyStatus =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "apply_status")
            val _result = ArrayList<GroupNoticeEntity>(_cursor.count)
            while (_cursor.moveToNext()) {
                val _item =
                        GroupNoticeEntity(_cursor.getInt(_cursorIndexOfContactID),
                            _cursor.getString(_cursorIndexOfSenderPublicKey),
                            _cursor.getString(_cursorIndexOfSenderAlias),
                            _cursor.getString(_cursorIndexOfNoticeData),
                            _cursor.getString(_cursorIndexOfHash),
                            __TypeConverter.longToCalendar(_cursor.getLong(_cursorIndexOfTime)),
                            _cursor.getLong(_cursorIndexOfNoticeID),
                            __TypeConverter.intToGroupNoticesType(_cursor.getInt(_cursorIndexOfType)),
                            __TypeConverter.intToGroupApplyStatus(_cursor.getInt(_cursorIndexOfApplyStatus)))
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Returns at most the three newest rows from one sender for one contact, whatever their
     * status. Fewer rows come back when the sender has fewer than three.
     */
    override fun getNoticesByContactAndSender(id: Int,
                                              sender: String): List<GroupNoticeEntity> {
        val _sql =
                "SELECT * FROM group_notice WHERE contact_id = ? AND sender_public_key = ? ORDER BY time DESC LIMIT 3"
        val _statement = RoomSQLiteQuery.acquire(_sql, 2)
        var _argIndex = 1
        _statement.bindLong(_argIndex, id.toLong())
        _argIndex = 2
        _statement.bindString(_argIndex, sender)
        __db.assertNotSuspendingTransaction()
        val _cursor = DBUtil.query(__db, _statement, false, null)
        try {
            val _cursorIndexOfContactID =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id")
            val _cursorIndexOfSenderPublicKey =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "sender_public_key")
            val _cursorIndexOfSenderAlias =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "sender_alias")
            val _cursorIndexOfNoticeData =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "notice_data")
            val _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash")
            val _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time")
            val _cursorIndexOfNoticeID =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "notice_id")
            val _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type")
            val _cursorIndexOfApplyStatus =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "apply_status")
            val _result = ArrayList<GroupNoticeEntity>(_cursor.count)
            while (_cursor.moveToNext()) {
                val _item =
                        GroupNoticeEntity(_cursor.getInt(_cursorIndexOfContactID),
                            _cursor.getString(_cursorIndexOfSenderPublicKey),
                            _cursor.getString(_cursorIndexOfSenderAlias),
                            _cursor.getString(_cursorIndexOfNoticeData),
                            _cursor.getString(_cursorIndexOfHash),
                            __TypeConverter.longToCalendar(_cursor.getLong(_cursorIndexOfTime)),
                            _cursor.getLong(_cursorIndexOfNoticeID),
                            __TypeConverter.intToGroupNoticesType(_cursor.getInt(_cursorIndexOfType)),
                            __TypeConverter.intToGroupApplyStatus(_cursor.getInt(_cursorIndexOfApplyStatus)))
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }
}
