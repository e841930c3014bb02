/*
 * Stores one contact or group as a Room table row and exposes it as a chat participant through
 * ContactInChatImpl. Every constructor property is a stored column, including those without
 * @ColumnInfo, while the @Ignore members live only in memory. The two secondary constructors set a
 * few flags and leave every other field at its default. equals and hashCode cover all constructor
 * properties in the same order, so two entities are equal only when every stored column matches.
 */
package com.renvonex.chat.db.contact

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

import com.renvonex.chat.util.NotProguard

import java.io.Serializable
import java.util.Calendar

/**
 * contactID is the primary key with no auto-generation, so rows built with the default 0 share one
 * key unless a caller sets it.
 */
@Entity
@NotProguard
data class ContactEntity(
    @ColumnInfo override val publicKey: String,
    @ColumnInfo override var alias: String,
    @ColumnInfo var contactType: Int = 0,
    @PrimaryKey @ColumnInfo var contactID: Int = 0,
    @ColumnInfo var sessionID: Long = -1,
    var blacklist: Boolean = false,
    var top: Boolean = false,
    @ColumnInfo var muteNotification: Boolean = false,
    var stranger: Boolean = false,
    @ColumnInfo var newFriendWatched: Boolean = true,
    @ColumnInfo var txHash: String = "",
    @ColumnInfo var claimTime: Calendar = Calendar.getInstance(),
    @ColumnInfo var createHash: String = "0",
    @Embedded var notice: Notice? = null,
    @ColumnInfo var modifiedTime: Calendar = Calendar.getInstance(),
    @ColumnInfo var createStatus: Int = 0,
    @ColumnInfo var claimStatus: Int = 0,
    var note: String = "",
    @ColumnInfo var groupPrivateKey: String = "",
    var owner: String = "",
    var dismiss: Int = 0,
    @ColumnInfo var groupInviteType: Int = 0,
    @ColumnInfo var customerServerNodeAddress: String = "",
    @ColumnInfo var customerServerAvatar: String = ""
) :
    Serializable, ContactInChatImpl {
    /** A contact made from a message of an unknown key. */
    constructor(publicKey: String, alias: String, blacklist: Boolean, isStranger: Boolean) :
        this(publicKey, alias, blacklist = blacklist, stranger = isStranger)

    /** A contact restored from a backup, with its system tags. */
    constructor(publicKey: String, alias: String, blacklist: Boolean, topChats: Boolean, notDisturb: Boolean, stranger: Boolean) :
        this(publicKey, alias, blacklist = blacklist, top = topChats, muteNotification = notDisturb, stranger = stranger)

    /**
     * Fixed when the object is built: contactType 1 gives GROUP and any other value gives CONTACT,
     * so this class never reports GROUP_MEMBER. Assigning contactType later does not change it,
     * while copy() rebuilds it from the copied values.
     */
    @Ignore
    override val selfType: ContactInChatSelfType =
        if (contactType == 1) ContactInChatSelfType.GROUP else ContactInChatSelfType.CONTACT
    /**
     * Also taken at construction, so setting contactID afterwards leaves selfID at the old number.
     */
    @Ignore
    override val selfID: Int = contactID

    /**
     * Not stored and not compared in equals or hashCode. copy() resets it to null because copy()
     * passes only constructor properties.
     */
    @Ignore
    var encryptedGroupPrivateKey: ByteArray? = null

    /**
     * Compares the same properties the data class default would, leaving out selfType, selfID and
     * encryptedGroupPrivateKey.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContactEntity) return false

        if (publicKey != other.publicKey) return false
        if (alias != other.alias) return false
        if (contactType != other.contactType) return false
        if (contactID != other.contactID) return false
        if (sessionID != other.sessionID) return false
        if (blacklist != other.blacklist) return false
        if (top != other.top) return false
        if (muteNotification != other.muteNotification) return false
        if (stranger != other.stranger) return false
        if (newFriendWatched != other.newFriendWatched) return false
        if (txHash != other.txHash) return false
        // claimTime and modifiedTime default to the clock at construction, so two entities built
        // from identical arguments a millisecond apart compare unequal.
        if (claimTime != other.claimTime) return false
        if (createHash != other.createHash) return false
        if (notice != other.notice) return false
        if (modifiedTime != other.modifiedTime) return false
        if (createStatus != other.createStatus) return false
        if (claimStatus != other.claimStatus) return false
        if (note != other.note) return false
        if (groupPrivateKey != other.groupPrivateKey) return false
        if (owner != other.owner) return false
        if (dismiss != other.dismiss) return false
        if (groupInviteType != other.groupInviteType) return false
        if (customerServerNodeAddress != other.customerServerNodeAddress) return false
        if (customerServerAvatar != other.customerServerAvatar) return false

        return true
    }

    /**
     * Hashes properties in the same order as equals, multiplying by 31 at each step and letting
     * Int overflow wrap. Booleans count as 1 or 0, and a null notice counts as 0.
     */
    override fun hashCode(): Int {
        var result = publicKey.hashCode()
        result = 31 * result + alias.hashCode()
        result = 31 * result + contactType
        result = 31 * result + contactID
        result = 31 * result + sessionID.hashCode()
        result = 31 * result + (if (blacklist) 1 else 0)
        result = 31 * result + (if (top) 1 else 0)
        result = 31 * result + (if (muteNotification) 1 else 0)
        result = 31 * result + (if (stranger) 1 else 0)
        result = 31 * result + (if (newFriendWatched) 1 else 0)
        result = 31 * result + txHash.hashCode()
        result = 31 * result + claimTime.hashCode()
        result = 31 * result + createHash.hashCode()
        result = 31 * result + (notice?.hashCode() ?: 0)
        result = 31 * result + modifiedTime.hashCode()
        result = 31 * result + createStatus
        result = 31 * result + claimStatus
        result = 31 * result + note.hashCode()
        result = 31 * result + groupPrivateKey.hashCode()
        result = 31 * result + owner.hashCode()
        result = 31 * result + dismiss
        result = 31 * result + groupInviteType
        result = 31 * result + customerServerNodeAddress.hashCode()
        result = 31 * result + customerServerAvatar.hashCode()
        return result
    }
}
