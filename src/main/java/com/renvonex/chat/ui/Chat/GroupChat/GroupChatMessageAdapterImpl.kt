/*
 * Declares what a group chat screen must supply to its message handling: session and avatar data,
 * ways to add, update and show messages, loading and scrolling control, the current member, screen
 * size and the contact.
 */
package com.renvonex.chat.ui.Chat.GroupChat

import android.graphics.Point
import androidx.lifecycle.LifecycleOwner
import com.renvonex.chat.db.contact.ContactInChatImpl
import com.renvonex.chat.db.group_contact.GroupMemberEntity
import com.renvonex.chat.db.message.GroupMessageEntity

interface GroupChatMessageAdapterImpl {
    fun getSessionId(): Long
    fun getAvatarBytes(): ByteArray?
    fun clearMessages()
    fun addMessage(messageE: GroupMessageEntity)
    fun updateMessage(messageE: GroupMessageEntity)
    fun getLifecycleOwner(): LifecycleOwner
    fun showMessage(messageE: MessageWithMember)
    fun hideLoading()
    fun scrollToBottom()
    /**
     * This is the only member with a default body, so implementers can leave it out.
     */
    fun onItemClick() {}
    fun getCurrentMember(): GroupMemberEntity?
    fun getScreenSize(): Point
    fun setContact(contact: ContactInChatImpl)
}
