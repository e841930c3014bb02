/*
 * Pairs a group message with the member who sent it, looking the sender up among the group's
 * stored members by the contact's ID and the sender's public key. A sender with no stored member
 * gets a placeholder member built from the message itself, so the returned pair never lacks a
 * member.
 */
package com.renvonex.chat.ui.Chat.GroupChat

import com.renvonex.chat.constant.InjectorUtils
import com.renvonex.chat.db.contact.ContactEntity
import com.renvonex.chat.db.group_contact.GroupMemberEntity
import com.renvonex.chat.db.message.GroupMessageEntity
import kotlinx.coroutines.CoroutineScope
import java.util.Calendar

class GetMessageWithMemberFromMessage(private val message: GroupMessageEntity,
                                      private val contact: ContactEntity) {
    suspend operator fun invoke(scope: CoroutineScope): MessageWithMember {
        val groupWithMembersRepository = InjectorUtils.provideGroupWithMembersRepository()

        val contactID = contact.contactID
        var publicKey = message.publicKey

        // Members are stored without the "0x" prefix of the hex key
        if (publicKey.length > 1 && publicKey[0] == '0' && publicKey[1] == 'x') {
            // Only a leading "0x" is removed: "0x1a2b" becomes "1a2b", while "0" or "1a0x" stay as
            // they are.
            publicKey = publicKey.substring(2)
        }

        // The placeholder keeps the unstripped key, so a "0x" prefix counts toward its 12 name
        // characters.
        val member =
            groupWithMembersRepository.getGroupMember(
                contactID,
                publicKey
            )
                ?: let {
                    // Sender is not a stored member: the first 12 characters of its key serve as its name
                    GroupMemberEntity(
                        message.publicKey,
                        message.publicKey.substring(0, 12),
                        contactID,
                        Calendar.getInstance(),
                        type = 2
                    )
                }

        return MessageWithMember(message, member)
    }
}
