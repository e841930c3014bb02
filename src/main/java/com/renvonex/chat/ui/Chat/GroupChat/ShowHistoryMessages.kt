package com.renvonex.chat.ui.Chat.GroupChat

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Returns null when there is no layout manager to scroll
internal suspend fun GroupChatViewModel.showHistoryMessages(
    serverHisMessages: List<MessageWithMember>,
    manager: LinearLayoutManager?
): Unit? =
    withContext(Dispatchers.Main) {
        // Older messages go to the front, so the new range starts at zero; rows shown already (by
        // an overlapping load, or a message of mine still unnumbered) are left out.
        val notShown = notShown(serverHisMessages)
        messages.addAll(0, notShown)
        chatMessageAdapter.messages = messages.toMutableList()
        emptyView.visibility = View.GONE
        chatMessageAdapter.notifyItemRangeInserted(0, notShown.size)
        // Keeps the last item in view.
        manager?.scrollToPosition(messages.size - 1)
    }
