/*
 * Kinds of chat participant; ContactEntity yields only CONTACT or GROUP.
 */
package com.renvonex.chat.db.contact

enum class ContactInChatSelfType {
    CONTACT,
    GROUP,
    GROUP_MEMBER
}
