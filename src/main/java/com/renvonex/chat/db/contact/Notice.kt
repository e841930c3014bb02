/*
 * Room entity holding one notice text for a public key, with its creation time, serializable as a
 * whole.
 */
package com.renvonex.chat.db.contact

import androidx.room.ColumnInfo
import androidx.room.Entity

import java.io.Serializable
import java.util.Calendar

@Entity
data class Notice(
    @ColumnInfo val publicKey: String,
    @ColumnInfo val notice: String,
    @ColumnInfo val createTime: Calendar
) : Serializable
