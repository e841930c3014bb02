package com.renvonex.chat.util

import androidx.core.hardware.fingerprint.FingerprintManagerCompat

import com.renvonex.chat.db.group_contact.GroupWithMembers

import java.util.function.Function

object GroupGroupContactKeyMapper : Function<GroupWithMembers, String> {
    override fun apply(contact: GroupWithMembers): String {
        // A group alias of exactly 12 hex characters gets the "#" key; any other alias is keyed by
        // FingerprintManagerCompat.b.
        return if (Numeric.isHexString(contact.groupContact.alias) and (contact.groupContact.alias.length == 12)) "#"
        else FingerprintManagerCompat.b(contact.groupContact.alias)
    }
}
