package com.renvonex.chat.util


import com.renvonex.chat.db.contact.ContactInChatImpl

import java.util.function.Function

object GroupContactKeyMapper : Function<ContactInChatImpl, String> {
    override fun apply(contact: ContactInChatImpl): String {
        // Aliases of exactly 12 hex characters share the "#" key; every other alias is keyed by
        // its first letter (getFirstLetter).
        return if (Numeric.isHexString(contact.alias) and (contact.alias.length == 12)) "#"
        else getFirstLetter(contact.alias)
    }
}
