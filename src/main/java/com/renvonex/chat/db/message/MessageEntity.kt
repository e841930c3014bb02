package com.renvonex.chat.db.message

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

import com.renvonex.chat.proto.GroupMsgProto
import com.renvonex.chat.util.NotProguard

import java.util.Calendar

/**
 * unified msg format
 */
@Entity
@NotProguard
data class MessageEntity(
        @ColumnInfo
        override var sessionID: Long,

        @ColumnInfo
        override val msgType: ChatMessageType,

        @ColumnInfo
        override var msgData: String,

        @ColumnInfo
        override var msgAudioRead: Boolean,

        @ColumnInfo
        override val msgVersion: Int = 0,

        @ColumnInfo
        override val msgFrom: Boolean,

        @ColumnInfo
        override var createTime: Calendar,

        override var hash: String = "",

        @ColumnInfo
        override var serverReceiveStatus: Int = 0
) : MessageEntityImpl {
    /** A message this account sends (`sended`) or receives, as the chat screen builds it. */
    constructor(sessionID: Long, msgType: ChatMessageType, msgData: String, msgAudioRead: Boolean, sended: Boolean, createTime: Calendar) :
        this(sessionID, msgType, msgData, msgAudioRead, 0, sended, createTime)

    @ColumnInfo
    @PrimaryKey(autoGenerate = true)
    override var msgID: Long = 0

    /**
     * server received MsgID
     */
    @Ignore
    override var serverMsgID: Long = -1

    @Ignore
    override var publicKey: String = "0"

    @Ignore
    override var groupControl: CharSequence? = null

    @Ignore
    override var textMessage: String = ""

    /**
     * An empty array stands for no decoded audio, so this field never holds null.
     */
    @Ignore
    override var audioMessage: ByteArray = byteArrayOf()

    @Ignore
    override var imageMessage: ImageMessageBean? = null

    /**
     * invite message
     */
    @Ignore
    override var inviteGroupMessage: GroupMsgProto.GroupInvite? = null

    @Ignore
    override var signHash: String = ""

    @Ignore
    override var type : Int = 0
        /**
         * The private setter lets only this class change type, so callers can read it but not set
         * it.
         */
        private set

}
