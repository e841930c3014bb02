/*
 * Retry handler for a node error: it puts the second loading icon back to the spinner image,
 * restarts its rotation, then runs the callback while the dialog stays open.
 */
package com.renvonex.chat.ui.dialog

import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import com.renvonex.chat.R

class ConnectServerNodeErrorRetryClickListener(val dialog: ConnectServerDialog, val callback: () -> Unit) : View.OnClickListener {
    override fun onClick(v: View?) {
        val rotateAnimation = AnimationUtils.loadAnimation(dialog.context, R.anim.dialog_connect_loading)
        rotateAnimation.interpolator = LinearInterpolator()
        // The image is reset before animating, so the spinner drawable is what rotates.
        dialog.findViewById<ImageView>(R.id.ivLoading2).setImageResource(R.drawable.icon_dailog_connect_loading)
        dialog.findViewById<ImageView>(R.id.ivLoading2).startAnimation(rotateAnimation)
        callback.invoke()
    }
}
