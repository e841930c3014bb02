/*
 * Pairs an integer kick code with a NetMsg, compared by reference identity.
 */
package com.renvonex.chat.bean

import com.renvonex.chat.proto.NetMessageProto

class GroupKickRspEvent (val kickCode:Int, val netMsg: NetMessageProto.NetMsg)
