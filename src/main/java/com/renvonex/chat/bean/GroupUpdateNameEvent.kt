/*
 * A data class pairing a ServerReceipt with a Calendar; equality compares both values.
 */
package com.renvonex.chat.bean

import com.renvonex.chat.proto.NetMessageProto
import java.util.Calendar

data class GroupUpdateNameEvent(val message: NetMessageProto.ServerReceipt, val modifiedTime: Calendar)
