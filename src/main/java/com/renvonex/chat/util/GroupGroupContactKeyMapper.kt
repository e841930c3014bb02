package com.renvonex.chat.util


import com.renvonex.chat.db.group_contact.GroupWithMembers

import java.util.function.Function

object GroupGroupContactKeyMapper : Function<GroupWithMembers, String> {
    override fun apply(contact: GroupWithMembers): String {
        // A group alias of exactly 12 hex characters gets the "#" key; any other alias is keyed by
        // its first letter (getFirstLetter).
        return if (Numeric.isHexString(contact.groupContact.alias) and (contact.groupContact.alias.length == 12)) "#"
        else getFirstLetter(contact.groupContact.alias)
    }
}
