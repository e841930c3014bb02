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
        // Older messages go to the front, so the new range starts at zero; of a page that an
        // overlapping load showed first, only what is older than the top row is left.
        val older = serverHisMessages.filter { messages.isEmpty() || it.groupMessage.serverMsgID < messages[0].groupMessage.serverMsgID }
        messages.addAll(0, older)
        chatMessageAdapter.messages = messages.toMutableList()
        emptyView.visibility = View.GONE
        chatMessageAdapter.notifyItemRangeInserted(0, older.size)
        // Keeps the last item in view.
        manager?.scrollToPosition(messages.size - 1)
    }
