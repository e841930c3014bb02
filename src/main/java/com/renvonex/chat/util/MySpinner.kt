package com.renvonex.chat.util

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSpinner

/**
 * A spinner whose onDetachedFromWindow others may call: it closes the open drop-down, e.g. after
 * the account picked in it was deleted.
 */
class MySpinner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatSpinner(context, attrs) {

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }
}
