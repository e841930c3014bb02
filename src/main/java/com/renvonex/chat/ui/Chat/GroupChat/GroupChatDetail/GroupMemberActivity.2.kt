package com.renvonex.chat.ui.Chat.GroupChat.GroupChatDetail
