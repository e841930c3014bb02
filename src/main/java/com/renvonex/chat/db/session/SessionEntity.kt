package com.renvonex.chat.db.session

import com.renvonex.chat.db.group_contact.GroupMemberEntity
import com.renvonex.chat.db.message.ChatMessageType
import java.util.Calendar

/**
 * A session row joined with its contact (see the queries in SessionDao_Impl). The special
 * sessions (stranger, group notice, group recommendation) have no contact and are built from their
 * SessionStoreEntity.
 */
data class SessionEntity(
    val contactID: Int,
    var unreadCount: Int,
    private val storedLastMsg: LastMessage?,
    var show: Boolean,
    val sessionID: Long,
    val sessionType: SessionType,
    val atMeMessageID: Long,
    val alias: String?,
    val publicKey: String?,
    var top: Boolean,
    val stranger: Boolean,
    val muteNotification: Boolean,
    val customServerAvatar: String?,
    val contactType: Int
) {
    constructor(store: SessionStoreEntity) : this(
        -1, store.unreadCount, store.lastMsg, store.show, store.sessionID, store.sessionType,
        store.atMeMessageID, "", "", store.top, false, false, "", -1
    )

    val lastMsg: LastMessage = storedLastMsg
        ?: LastMessage(null, false, true, Calendar.getInstance().apply { timeInMillis = 0 }, ChatMessageType.UNKNOW, null)

    val contactAlias: String get() = alias ?: ""

    /** Screen state: text shown under the name, and the stranger list's edit mode and selection. */
    var previewText: CharSequence = ""
    var showPreview: Boolean = false
    var hasDraft: Boolean = false

    /** For a group: its first members, shown as the session's avatar. */
    var groupMembers: List<GroupMemberEntity> = emptyList()
}
