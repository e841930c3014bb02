/*
 * A full-width list row that only inflates a fixed control-message layout and binds no data of its
 * own.
 */
package com.renvonex.chat.ui.Chat.MessageView

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.renvonex.chat.R

class GroupControlMessageView @JvmOverloads constructor(
    context: Context,attrs:AttributeSet? = null,defStyleAttr:Int = 0
) : ConstraintLayout(context,attrs, defStyleAttr)
{
    init {
        // The layout is inflated before the params are set, so the children exist whatever params
        // a parent later applies.
        LayoutInflater.from(context).inflate(R.layout.item_group_message_control,this,true)
        // The row spans the list, so its lines sit at the centre.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
