/*
 * Shows a fixed notice row by inflating `item_message_add_friend` into itself. It binds no data
 * and has no behaviour beyond that layout.
 */
package com.renvonex.chat.ui.Chat.MessageView

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.renvonex.chat.R

class TipNewFriendView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0): ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.item_message_add_friend, this, true)

    }
}
