/*
 * Immutable record joining contact ID and alias with Calendar time, notice type and application
 * status.
 */
package com.renvonex.chat.ui.MainActivity.Message.GroupNotices

import com.renvonex.chat.db.group_notice.GroupApplyStatus
import com.renvonex.chat.db.group_notice.GroupNoticesType
import java.util.Calendar

data class GroupNoticeSessionBean(
    val contactID: Int,
    val alias: String,
    val time: Calendar,
    val type: GroupNoticesType,
    val applyStatus: GroupApplyStatus
)
