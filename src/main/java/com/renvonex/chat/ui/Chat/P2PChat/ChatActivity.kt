/*
 * Subclasses BaseChatActivity without overriding or adding anything, so it behaves as its base.
 */
package com.renvonex.chat.ui.Chat.P2PChat

class ChatActivity : BaseChatActivity()
