/*
 * Maps one group chat message to a Room row in group_message_db. Every primary-constructor
 * property is a column, hash and delete included, because Room stores any field not marked
 * @Ignore. The secondary constructor maps the chat's argument names onto these columns: isSend
 * sets msgFrom, isRead sets msgAudioRead and msgId sets hash. Its createTime argument only serves
 * as the default for sendTime, and sendTime is what gets stored as createTime. The @Ignore payload
 * fields return to their defaults on every load.
 */
package com.renvonex.chat.db.message

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

import com.renvonex.chat.proto.GroupMsgProto
import com.renvonex.chat.util.NotProguard

import java.util.Calendar

@Entity(tableName = "group_message_db")
@NotProguard
data class GroupMessageEntity(
    @ColumnInfo
    override var sessionID: Long,
    @ColumnInfo
    override var publicKey: String,
    @ColumnInfo
    override val msgType: ChatMessageType,
    @ColumnInfo
    override var msgData: String,
    @ColumnInfo
    override var msgAudioRead: Boolean = true,
    @ColumnInfo
    override val msgVersion: Int = 0,
    @ColumnInfo
    override val msgFrom: Boolean = false,
    @ColumnInfo
    override var createTime: Calendar,
    override var hash: String = "",
    @ColumnInfo
    override var serverReceiveStatus: Int = 0,
    @ColumnInfo
    override var serverMsgID: Long = -1L,
    @ColumnInfo
    var atAll: Boolean = false,
    @ColumnInfo
    var atMembers: String = "",
    var delete: Boolean = false
) : MessageEntityImpl {
    /**
     * A message as the group chat and the receipt handler build it: `fromAccount` is the sender's
     * public key, `isSend` marks this account's own message, `msgId` is its hash.
     */
    constructor(
        sessionID: Long, fromAccount: String, msgType: ChatMessageType, msgData: String,
        isSend: Boolean = false, isRead: Boolean = true, createTime: Calendar = Calendar.getInstance(),
        sendTime: Calendar = createTime, msgId: String = "", atAll: Boolean = false, atMembers: String = ""
    ) : this(
        sessionID, fromAccount, msgType, msgData, msgAudioRead = isRead, msgFrom = isSend, createTime = sendTime,
        hash = msgId, atAll = atAll, atMembers = atMembers
    )

    /**
     * Never stored, so it is 1 on every instance, loaded or new.
     */
    @Ignore
    override val type: Int = 1
    @Ignore
    override var textMessage: String = ""

    @Ignore
    override var imageMessage: ImageMessageBean? = null

    @Ignore
    override var groupControl: CharSequence? = null

    /**
     * Starts as an empty array rather than null, so readers need no null check.
     */
    @Ignore
    override var audioMessage: ByteArray = ByteArray(0)

    @Ignore
    override var inviteGroupMessage: GroupMsgProto.GroupInvite? = null

    @Ignore
    override var signHash: String = ""

    companion object
    /**
     * Declared in the body, so the data class's equals, hashCode, copy and toString leave it out.
     * A value of 0 lets Room generate the id on insert.
     */
    @ColumnInfo
    @PrimaryKey(autoGenerate = true)
    override var msgID: Long = 0L

}
