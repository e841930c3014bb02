/*
 * Pairs a server receipt for a group update with the Calendar time of the modification.
 */
package com.renvonex.chat.bean

import com.renvonex.chat.proto.NetMessageProto
import java.util.Calendar

data class GroupUpdateNoticeEvent(
    val message: NetMessageProto.ServerReceipt,
    val modifiedTime: Calendar
)
