package com.renvonex.chat.util

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * Holds the activity that was resumed last (set by ActivityTracker), for code that has no
 * activity of its own, such as the logon notice.
 */
class MyActivityManager private constructor() {

    var currentActivityWeakRef: WeakReference<Activity>? = null

    val activityRef: WeakReference<Activity>?
        get() = currentActivityWeakRef

    companion object {
        val instance = MyActivityManager()
    }
}
