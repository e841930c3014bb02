/*
 * Status values for a group join request, from unread through answered or expired.
 */
package com.renvonex.chat.db.group_notice

enum class GroupApplyStatus {
    UnRead,
    Read,
    Approved,
    Reject,
    Expired
}
