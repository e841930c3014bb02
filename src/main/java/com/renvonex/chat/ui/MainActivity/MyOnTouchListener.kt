/*
 * Callback contract for passing a touch MotionEvent, possibly null, to a listener.
 */
package com.renvonex.chat.ui.MainActivity

import android.view.MotionEvent

interface MyOnTouchListener {
    fun onTouchEvent(ev: MotionEvent?)
}
