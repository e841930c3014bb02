/*
 * Common view of a chat participant: key, alias, ID and type.
 */
package com.renvonex.chat.db.contact

interface ContactInChatImpl {
    val publicKey: String
    val alias: String
    val selfID: Int
    val selfType: ContactInChatSelfType
}
