package com.renvonex.chat.ui.Chat.GroupChat

import androidx.recyclerview.widget.LinearLayoutManager
import com.renvonex.chat.db.contact.ContactEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.toUnreadMessageLocation(contactEntity: ContactEntity, viewModel: GroupChatViewModel, number: Long, manager: LinearLayoutManager, unreadMessages:(()-> Unit)) {
    val messagesWithMember = viewModel.loadHistoryMessages(contactEntity, number, true)
    if (messagesWithMember != null) {
        val listSize = messagesWithMember.size
        viewModel.isLoading = true
        viewModel.messages.clear()
        viewModel.messages.addAll(messagesWithMember)
        viewModel.chatMessageAdapter.messages = viewModel.messages.toList()
        withContext(Dispatchers.Main) {
            unreadMessages()
        }
    }
}
