/*
 * Stores one group member as a Room row tied to its group's contact by contactID, and presents it
 * as a group-member chat contact. A member can be built from plain values or from a protobuf group
 * member.
 */
package com.renvonex.chat.db.group_contact

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

import com.renvonex.chat.db.contact.ContactInChatImpl
import com.renvonex.chat.db.contact.ContactInChatSelfType
import com.renvonex.chat.proto.GroupMsgProto
import com.renvonex.chat.util.NotProguard
import com.renvonex.chat.util.Numeric

import java.io.Serializable
import java.util.Calendar

@Entity
@NotProguard
data class GroupMemberEntity constructor(
    @ColumnInfo
    override val publicKey: String,
    override var alias: String,
    @ColumnInfo
    var contactID: Int,
    @ColumnInfo
    var joinTime: Calendar,
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo
    var memberID: Int = 0,
    var type: Int = 2) : Serializable, ContactInChatImpl {
    @Ignore
    override val selfType: ContactInChatSelfType = ContactInChatSelfType.GROUP_MEMBER
    @Ignore
    override val selfID: Int = memberID

    /**
     * Turns the protobuf key bytes into hex for publicKey. It leaves memberID at 0 so that Room
     * generates the id on insert.
     */
    constructor(
        groupMember: GroupMsgProto.GroupMember,
        contactID: Int,
        type: Int,
        joinTime: Calendar
    ) : this(
        publicKey = Numeric.toHexString(groupMember.pubKey.toByteArray()),
        alias = groupMember.nickName,
        contactID = contactID,
        joinTime = joinTime,
        type = type
    )
}
