/*
 * Room type converters that store a Calendar as epoch milliseconds and enums by ordinal: most
 * enums as an Int, and IPAL_SERVER_TYPE as a decimal string. Reading indexes values() with the
 * stored number, so reordering or inserting enum constants changes the meaning of rows already
 * saved. Only the ChatMessageType and IPAL_SERVER_TYPE readers fall back to UNKNOW on a bad value.
 * The other readers throw ArrayIndexOutOfBoundsException when the number is out of range.
 */
package com.renvonex.chat.db

import androidx.room.TypeConverter
import com.renvonex.chat.db.group_notice.GroupApplyStatus
import com.renvonex.chat.db.group_notice.GroupNoticesType
import com.renvonex.chat.db.message.ChatMessageType
import com.renvonex.chat.db.session.SessionType
import com.renvonex.chat.restful.chain_rpc.IPAL_SERVER_TYPE
import java.util.Calendar

class Converters {

    @TypeConverter
    fun longToCalendar(value: Long): Calendar {
        // Starts from a calendar in the device's default zone and locale, then overwrites only its
        // instant.
        return Calendar.getInstance().also {
            it.timeInMillis = value
        }
    }

    @TypeConverter
    fun calendarToLong(calendar: Calendar): Long {
        return calendar.timeInMillis
    }

    @TypeConverter
    fun intToSessionType(value: Int): SessionType {
        return SessionType.values()[value]
    }

    @TypeConverter
    fun intToGroupNoticesType(value: Int): GroupNoticesType {
        return GroupNoticesType.values()[value]
    }

    @TypeConverter
    fun groupNoticesTypeToInt(type: GroupNoticesType): Int {
        return type.ordinal
    }

    @TypeConverter
    fun intToGroupApplyStatus(value: Int): GroupApplyStatus {
        return GroupApplyStatus.values()[value]
    }

    @TypeConverter
    fun groupApplyStatusToInt(type: GroupApplyStatus): Int {
        return type.ordinal
    }

    @TypeConverter
    fun intToChatMessageType(value: Int): ChatMessageType {
        return try {
            // An ordinal beyond the enum's size lands in the catch, so such a row reads as UNKNOW
            // instead of failing the query.
            ChatMessageType.values()[value]
        } catch (e: Exception) {
            e.printStackTrace()
            ChatMessageType.UNKNOW
        }
    }

    @TypeConverter
    fun chatMessageTypeToInt(type: ChatMessageType): Int {
        return type.ordinal
    }

    @TypeConverter
    fun ipalServerTypeToString(type: IPAL_SERVER_TYPE): String {
        return type.ordinal.toString()
    }

    @TypeConverter
    fun stringToIpalServerType(value: String): IPAL_SERVER_TYPE {
        return try {
            // Text that is not a number fails toInt, and an out-of-range number fails the lookup;
            // both cases return UNKNOW.
            IPAL_SERVER_TYPE.values()[value.toInt()]
        } catch (e: Exception) {
            IPAL_SERVER_TYPE.UNKNOW
        }
    }
}
