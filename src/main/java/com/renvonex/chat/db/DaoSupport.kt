/*
 * Small helpers over RoomDatabase and Cursor that the DAO implementations call. bindAll maps
 * varargs onto positional ? markers, read turns each cursor row into a value with the caller's
 * lambda, and each write runs as its own transaction. The live variants keep one bound statement
 * for as long as the LiveData lives. They rerun it whenever the invalidation tracker reports a
 * change to one of the listed tables.
 */
package com.renvonex.chat.db

import android.database.Cursor
import androidx.lifecycle.LiveData
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.Calendar
import java.util.concurrent.Callable

/*
 * What the hand-written *_Impl classes share: Room 2.2 runtime calls, with every value bound as a
 * parameter. Booleans bind as 1/0, Calendars as their millis and enums as their ordinal, as the
 * Converters do.
 */

fun SupportSQLiteProgram.bindAll(args: Array<out Any?>) {
    // Parameters are 1-based, so ("x", true) binds "x" at 1 and 1 at 2. Types not listed, such as
    // ByteArray, throw instead of binding.
    args.forEachIndexed { i, arg ->
        when (arg) {
            null -> bindNull(i + 1)
            is String -> bindString(i + 1, arg)
            is Boolean -> bindLong(i + 1, if (arg) 1 else 0)
            is Calendar -> bindLong(i + 1, arg.timeInMillis)
            is Enum<*> -> bindLong(i + 1, arg.ordinal.toLong())
            is Number -> bindLong(i + 1, arg.toLong())
            else -> throw IllegalArgumentException("cannot bind $arg")
        }
    }
}

/**
 * The cursor is closed on every path, including when row throws.
 */
private fun <T> RoomDatabase.read(statement: RoomSQLiteQuery, row: (Cursor) -> T): List<T> {
    val cursor = DBUtil.query(this, statement, false, null)
    try {
        val result = ArrayList<T>(cursor.count)
        while (cursor.moveToNext()) result.add(row(cursor))
        return result
    } finally {
        cursor.close()
    }
}

fun <T> RoomDatabase.queryList(sql: String, vararg args: Any?, row: (Cursor) -> T): List<T> {
    // The statement comes from Room's pool and goes back to it through release once the rows are
    // read.
    val statement = RoomSQLiteQuery.acquire(sql, args.size)
    statement.bindAll(args)
    assertNotSuspendingTransaction()
    try {
        return read(statement, row)
    } finally {
        statement.release()
    }
}

/**
 * Maps every matching row and keeps only the first, so null means the query matched nothing.
 */
fun <T> RoomDatabase.queryOne(sql: String, vararg args: Any?, row: (Cursor) -> T): T? =
    queryList(sql, *args, row = row).firstOrNull()

/** Re-runs the query whenever one of the tables changes. */
fun <T> RoomDatabase.liveList(tables: Array<String>, sql: String, vararg args: Any?, row: (Cursor) -> T): LiveData<List<T>> {
    // The statement is not released after a read, because every rerun reuses the same bound
    // statement. Only finalize, when the callable is garbage-collected, returns it to the pool.
    val statement = RoomSQLiteQuery.acquire(sql, args.size)
    statement.bindAll(args)
    return invalidationTracker.createLiveData(tables, false, object : Callable<List<T>> {
        override fun call(): List<T> = read(statement, row)

        protected fun finalize() {
            statement.release()
        }
    })
}

fun <T> RoomDatabase.liveOne(tables: Array<String>, sql: String, vararg args: Any?, row: (Cursor) -> T): LiveData<T?> {
    val statement = RoomSQLiteQuery.acquire(sql, args.size)
    statement.bindAll(args)
    return invalidationTracker.createLiveData(tables, false, object : Callable<T?> {
        override fun call(): T? = read(statement, row).firstOrNull()

        protected fun finalize() {
            statement.release()
        }
    })
}

/** An UPDATE or DELETE in its own transaction; returns the rows changed. */
fun RoomDatabase.write(sql: String, vararg args: Any?): Int =
    executeInTransaction(sql, args) { it.executeUpdateDelete() }

/** An INSERT in its own transaction; returns the new row id (-1 when ignored). */
fun RoomDatabase.insert(sql: String, vararg args: Any?): Long =
    executeInTransaction(sql, args) { it.executeInsert() }

/**
 * If execute throws, setTransactionSuccessful is skipped and endTransaction rolls the write back.
 * Inside transaction, the begin and end nest in the outer transaction.
 */
private fun <R> RoomDatabase.executeInTransaction(sql: String, args: Array<out Any?>, execute: (SupportSQLiteStatement) -> R): R {
    assertNotSuspendingTransaction()
    val statement = compileStatement(sql)
    statement.bindAll(args)
    beginTransaction()
    try {
        val result = execute(statement)
        setTransactionSuccessful()
        return result
    } finally {
        endTransaction()
        statement.close()
    }
}

/**
 * Commits only when block returns normally; an exception from block passes on after the rollback.
 */
fun <T> RoomDatabase.transaction(block: () -> T): T {
    beginTransaction()
    try {
        val result = block()
        setTransactionSuccessful()
        return result
    } finally {
        endTransaction()
    }
}

/**
 * Each getter finds its column by name and throws if the cursor lacks it; str turns SQL NULL into
 * an empty string, while strOrNull keeps the null.
 */
fun Cursor.str(column: String): String = getString(CursorUtil.getColumnIndexOrThrow(this, column)) ?: ""
fun Cursor.strOrNull(column: String): String? = getString(CursorUtil.getColumnIndexOrThrow(this, column))
fun Cursor.int(column: String): Int = getInt(CursorUtil.getColumnIndexOrThrow(this, column))
fun Cursor.long(column: String): Long = getLong(CursorUtil.getColumnIndexOrThrow(this, column))
fun Cursor.bool(column: String): Boolean = int(column) != 0
/**
 * The inverse of bindAll for a Calendar: a new Calendar in the default time zone, set to the
 * stored millis.
 */
fun Cursor.calendar(column: String): Calendar = Calendar.getInstance().also { it.timeInMillis = long(column) }

/** A message becomes its session's last message unless that is newer; a received unread one adds to the unread count. */
fun RoomDatabase.putLastMessage(sessionId: Long, data: String, fromSelf: Boolean, read: Boolean, time: Calendar, type: Enum<*>, publicKey: String) {
    // The two writes run as separate transactions. Every call sets show = 1, and unread_count
    // rises by 1 only for a received unread message.
    write("UPDATE session SET unread_count = unread_count + ?, show = 1 WHERE session_id = ?", if (read || fromSelf) 0 else 1, sessionId)
    // Example: a stored create_time of 5000 and a time of 4000 keep the old last message, though
    // the first write already counted the new one as unread. An empty msg_data accepts a message
    // of any time.
    write(
        "UPDATE session SET msg_data = ?, msg_from = ?, read = ?, create_time = ?, msg_type = ?, last_msg_public_key = ? WHERE session_id = ? AND (create_time <= ? OR msg_data = '')",
        data, fromSelf, read, time, type, publicKey, sessionId, time
    )
}
