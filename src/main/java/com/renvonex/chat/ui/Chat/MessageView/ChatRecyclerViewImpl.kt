/*
 * A contract that message row views implement so that shared list code can reach their time label,
 * resend area and avatar, and fill them through initData.
 */
package com.renvonex.chat.ui.Chat.MessageView

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

interface ChatRecyclerViewImpl {
    val tvTime: TextView
    /**
     * A layout that lacks one of the nullable parts returns null for it.
     */
    val rlResend: View?
    val chatHeadView: ChatHeadView
    val ivServiceReceived: ImageView?
    val llAlias: LinearLayout?
    val viewBelowAreNewMessages: View?
    fun initData(messageViewImpl: MessageViewImpl)
}
