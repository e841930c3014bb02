/*
 * Pairs a mutable Calendar time with a size count.
 */
package com.renvonex.chat.ui.MainActivity.Message.GroupNotices

import java.util.Calendar

data class GroupNoticeInMainSessionBean(
    var time: Calendar,
    var size: Int
)
