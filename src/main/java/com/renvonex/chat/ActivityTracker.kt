/*
 * Stores each non-null activity it is invoked with as the current activity, held only by a weak
 * reference.
 */
package com.renvonex.chat

import android.app.Activity
import com.renvonex.chat.util.MyActivityManager
import java.lang.ref.WeakReference

object ActivityTracker : (Activity?) -> Unit {

    override fun invoke(activity: Activity?) {
        activity?.let {
            MyActivityManager.instance.currentActivityWeakRef = WeakReference(it)
        }
    }

}
