package com.renvonex.chat.db.session

import com.renvonex.chat.db.message.ChatMessageType
import com.renvonex.chat.db.message.MessageEntity
import java.util.Calendar

/**
 * The last message of a session, embedded in the `session` row (msg_data, msg_from, read,
 * create_time, msg_type, last_msg_public_key).
 */
data class LastMessage(
    var msgData: String?,
    var msgFrom: Boolean,
    var read: Boolean,
    var createTime: Calendar,
    var msgType: ChatMessageType,
    var lastMsgPublicKey: String?
) {
    /** A stored one-to-one message as its session's last message; this account's own are read. */
    constructor(message: MessageEntity) : this(
        message.msgData, message.msgFrom, message.msgFrom, message.createTime, message.msgType, message.publicKey
    )

    /** Decrypted text, cached for display; not stored. */
    var text: String = ""
    var displayText: String = ""

    /** The stored payload (hex). */
    val content: String get() = msgData ?: ""
    val time: Calendar get() = createTime
    val type: ChatMessageType get() = msgType
    val fromPublicKey: String get() = lastMsgPublicKey ?: ""
}
