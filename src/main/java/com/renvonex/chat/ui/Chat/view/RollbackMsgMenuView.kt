/*
 * A LinearLayout that sets its own layout params to zero width and height at construction, so it
 * takes no space unless those params are replaced.
 */
package com.renvonex.chat.ui.Chat.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class RollbackMsgMenuView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        val params = LinearLayout.LayoutParams(0, 0)
        layoutParams = params
    }
}
