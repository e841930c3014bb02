package com.renvonex.chat.db.group_notice

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import java.io.Serializable
import java.util.Calendar

@Entity(tableName = "notices")
class GroupNoticeEntity(
        @ColumnInfo
        var contactID: Int,

        @ColumnInfo
        var senderPublicKey: String,

        @ColumnInfo
        var senderAlias: String,

        @ColumnInfo
        var noticeData: String,

        var hash: String,

        var time: Calendar,

        @ColumnInfo
        @PrimaryKey(autoGenerate = true)
        var noticeID: Long,

        var type: GroupNoticesType,

        @ColumnInfo
        var applyStatus: GroupApplyStatus
) : Serializable {

    /**
     * Every constructor field must match. Time goes through Calendar.equals, which also compares
     * time zone and leniency, so the same instant held in two zones makes two notices unequal.
     */
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is GroupNoticeEntity -> false
            contactID != other.contactID -> false
            senderPublicKey != other.senderPublicKey -> false
            senderAlias != other.senderAlias -> false
            noticeData != other.noticeData -> false
            hash != other.hash -> false
            time != other.time -> false
            noticeID != other.noticeID -> false
            type != other.type -> false
            applyStatus != other.applyStatus -> false
            else -> true
        }
    }

    /**
     * Folds the same fields as equals, in the same order, with the 31 multiplier, so equal notices
     * hash alike; Int overflow just wraps.
     */
    override fun hashCode(): Int {
        var result = contactID
        result = 31 * result + senderPublicKey.hashCode()
        result = 31 * result + senderAlias.hashCode()
        result = 31 * result + noticeData.hashCode()
        result = 31 * result + hash.hashCode()
        result = 31 * result + time.hashCode()
        result = 31 * result + noticeID.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + applyStatus.hashCode()
        return result
    }

    override fun toString(): String {
        return "GroupNoticeEntity(contactID=$contactID, senderPublicKey=$senderPublicKey, senderAlias=$senderAlias, noticeData=$noticeData, hash=$hash, time=$time, noticeID=$noticeID, type=$type, applyStatus=$applyStatus)"
    }

    /**
     * Ignored by Room, so never stored or loaded, and left out of equals, hashCode and toString;
     * changing it keeps a notice's hash stable.
     */
    @Ignore
    var displayText = ""
}
