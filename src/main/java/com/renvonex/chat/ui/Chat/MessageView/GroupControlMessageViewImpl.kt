/*
 * An empty marker interface that declares no members.
 */
package com.renvonex.chat.ui.Chat.MessageView

interface GroupControlMessageViewImpl
