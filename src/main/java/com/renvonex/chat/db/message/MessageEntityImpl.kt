/*
 * Contract for message models used by MessageEntity. Members declared val here stay read-only
 * through this type even where MessageEntity overrides them as var, such as msgID, serverMsgID and
 * publicKey.
 */
package com.renvonex.chat.db.message

import com.renvonex.chat.proto.GroupMsgProto

interface MessageEntityImpl {
    var sessionID: Long
    var createTime: java.util.Calendar
    val msgType: ChatMessageType
    var msgData: String
    var msgAudioRead: Boolean
    val msgVersion: Int

    val msgFrom: Boolean

    val hash: String

    var serverReceiveStatus: Int

    var audioMessage: ByteArray

    val msgID: Long

    val serverMsgID: Long

    var textMessage: String

    var imageMessage: ImageMessageBean?

    var inviteGroupMessage: GroupMsgProto.GroupInvite?

    var signHash: String

    val publicKey: String

    val groupControl: CharSequence?

    val type: Int
}
