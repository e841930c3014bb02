package com.renvonex.chat.ui.view

import android.content.Context
import android.util.AttributeSet
import com.renvonex.chat.R

/**
 * The taller title bar of the add-contact screen; it behaves as TitleBarShort.
 */
class TitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    TitleBarShort(context, attrs, defStyleAttr, R.layout.view_title_bar)
