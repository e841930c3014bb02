/*
 * Defines what a message row needs from its host: the message entity and contact, decryption
 * bytes, view selection, coroutine launching, and click and visibility callbacks.
 */
package com.renvonex.chat.ui.Chat.MessageView

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.view.View
import com.renvonex.chat.db.contact.ContactInChatImpl
import com.renvonex.chat.db.message.ChatMessageType
import com.renvonex.chat.db.message.MessageEntityImpl
import com.renvonex.chat.util.audio.AudioTrackManager
import kotlin.coroutines.CoroutineContext

interface MessageViewImpl {
    fun getContext(): Context
    fun getType(): Int
    fun getContact(): ContactInChatImpl?
    fun getAudioTrackManager(): AudioTrackManager
    fun getMessageEntity(): MessageEntityImpl
    fun getAnimationDrawable(): AnimationDrawable?
    fun setAnimationDrawable(animationDrawable: AnimationDrawable?)
    /**
     * May be null, in which case GroupNoticeView skips decrypting the notice.
     */
    fun getMessageBytes(): ByteArray?

    fun selectRealView(left: View, right: View): View
    fun onItemClicked() {}
    fun refreshMessages() {}
    fun bindMessageType(messageType: ChatMessageType, readView: View)
    /**
     * Runs the suspending block in the given context; GroupNoticeView passes Dispatchers.IO.
     */
    fun launchOnContext(context: CoroutineContext, block: suspend () -> Unit)
    fun onViewVisible()
}
