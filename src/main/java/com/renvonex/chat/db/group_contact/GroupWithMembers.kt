/*
 * Pairs a group's contact row with its member rows, which Room matches on contact_id against each
 * member's contactID.
 */
package com.renvonex.chat.db.group_contact

import androidx.room.Embedded
import androidx.room.Relation

import com.renvonex.chat.db.contact.ContactEntity

data class GroupWithMembers (
    @Embedded
    val groupContact: ContactEntity,
    @Relation(parentColumn = "contact_id", entityColumn = "contactID")
    val members: List<GroupMemberEntity>
) {
    val group: ContactEntity get() = groupContact
}
