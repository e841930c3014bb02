/*
 * Fixes the protobuf AppID value for this app to APPID_RENVONEX.
 */
package com.renvonex.chat.constant

import com.renvonex.chat.proto.NetMessageProto

object FConstants {
    val appId = NetMessageProto.AppID.APPID_RENVONEX
}
