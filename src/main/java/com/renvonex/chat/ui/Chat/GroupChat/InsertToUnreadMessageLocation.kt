/*
 * Replaces the shown group messages with the history loaded for uiMsgSeq, then hides chatView and
 * scrolls to the top when anything was loaded; a null result leaves the list untouched.
 */
package com.renvonex.chat.ui.Chat.GroupChat

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.renvonex.chat.db.contact.ContactEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun GroupChatViewModel.insertToUnreadMessageLocation(contact: ContactEntity, uiMsgSeq: Long, layoutManager: LinearLayoutManager) {
    val data = loadHistoryMessages(contact, uiMsgSeq, true, false)
    if (data != null) {
        val position = data.size
        isLoading = true
        withContext(Dispatchers.Main) {
            messages.clear()
            messages.addAll(data)
            chatMessageAdapter.messages = messages.toMutableList()
            if (data.isNotEmpty()) {
                chatView.visibility = View.GONE
                // The whole list is replaced, so a full data-set refresh is used instead of a
                // ranged insert.
                chatMessageAdapter.notifyDataSetChanged()
                layoutManager.scrollToPosition(0)
            }
        }
    }
}
