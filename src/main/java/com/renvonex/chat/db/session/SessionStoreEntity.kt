/*
 * Room table row for one chat session, with the fields of LastMessage embedded as columns. It can
 * be built straight from a SessionEntity.
 */
package com.renvonex.chat.db.session

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.renvonex.chat.util.NotProguard

/**
 * sessionID 0 lets Room generate a key on insert. atMeMessageID defaults to -1 when no message is
 * recorded.
 */
@Entity
@NotProguard
data class SessionStoreEntity(
    @ColumnInfo
    var unreadCount: Int,
    @Embedded
    var lastMsg: LastMessage,
    var show: Boolean,
    @ColumnInfo
    var sessionType:SessionType=SessionType.Contact,
    var top: Boolean = false,
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo
    var sessionID: Long = 0,
    @ColumnInfo
    val atMeMessageID: Long = -1
) {
    /**
     * Copies every field from SessionEntity except sessionType, which is not taken from the source
     * and stays at Contact.
     */
    constructor(sessionEntity: SessionEntity) : this(
        unreadCount = sessionEntity.unreadCount,
        lastMsg = sessionEntity.lastMsg,
        show = sessionEntity.show,
        top = sessionEntity.top,
        sessionID = sessionEntity.sessionID,
        atMeMessageID = sessionEntity.atMeMessageID
    )
}
