/*
 * Lists the known server kinds in fixed order, so each constant's ordinal runs from 0 for UNKNOW
 * to 3 for APPS_SERVER.
 */
package com.renvonex.chat.restful.chain_rpc

enum class IPAL_SERVER_TYPE {
    UNKNOW,
    CHAT_SERVER,
    CHAT_GROUP_SERVER,
    APPS_SERVER,
}
