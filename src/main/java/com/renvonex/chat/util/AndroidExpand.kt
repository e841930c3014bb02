package com.renvonex.chat.util

import android.app.Activity
import androidx.viewpager.widget.ViewPager

/**
 * Runs block on the main thread of activity, e.g. from an IO coroutine.
 */
fun runOnMain(activity: Activity, block: () -> Unit) {
    activity.runOnUiThread(block)
}

/**
 * Calls callback with the position of each page that becomes selected.
 */
fun ViewPager.onPageSelected(callback: (Int) -> Unit) {
    addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            callback(position)
        }
    })
}
