package com.renvonex.chat.ui.Chat.MessageView

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.view.View
import com.renvonex.chat.db.contact.ContactInChatImpl
import com.renvonex.chat.db.message.ChatMessageType
import com.renvonex.chat.db.message.MessageEntityImpl
import com.renvonex.chat.util.audio.AudioTrackManager
import kotlin.coroutines.CoroutineContext

/**
 * Host a message row binds to: it supplies the entity and context, and receives click and
 * visibility callbacks.
 */
interface MessageViewImpl {
    val context: Context
    val type: Int
    val contact: ContactInChatImpl?
    val audioTrackManager: AudioTrackManager
    val messageEntity: MessageEntityImpl
    var animationDrawable: AnimationDrawable?
    val messageBytes: ByteArray?

    fun selectRealView(left: View, right: View): View
    fun onItemClicked()
    fun bindMessageType(messageType: ChatMessageType, readView: View)
    /**
     * Runs the block on the given context; callers switch threads for UI work themselves.
     */
    fun launchOnContext(context: CoroutineContext, block: suspend () -> Unit)
    fun onViewVisible()
}
