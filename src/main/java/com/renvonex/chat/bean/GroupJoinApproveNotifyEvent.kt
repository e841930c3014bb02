/*
 * Pairs a ServerReceipt with a hash string; equality stays by reference identity.
 */
package com.renvonex.chat.bean

import com.renvonex.chat.proto.NetMessageProto

class GroupJoinApproveNotifyEvent (val message: NetMessageProto.ServerReceipt, val hash: String)
