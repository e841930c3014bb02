package com.renvonex.chat.ui.Chat.MessageView

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Nullable getters are for views a layout may lack. GroupInviteMessageView returns null for three
 * of them.
 */
interface ChatRecyclerViewImpl {
    fun getTvTime(): TextView
    fun getRlResend(): View?
    fun getChatHeadView(): ChatHeadView
    fun getIvServiceReceived(): ImageView?
    fun getLlAlias(): LinearLayout?
    fun getViewBelowAreNewMessages(): View?
    fun initData(messageViewImpl: MessageViewImpl)
}
