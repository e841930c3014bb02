/*
 * ConstraintLayout that gives itself layout params of width and height 0 when it is constructed.
 * @JvmOverloads lets both XML inflation and code create it.
 */
package com.renvonex.chat.ui.MainActivity

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

class MyOrdersMenuView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {



    init {
        //调整宽高
        val lp: LayoutParams = LayoutParams(0,0)

        layoutParams = lp
    }



}
