/*
 * Retry handler for a TCP error: it restores the third loading icon to the spinner and restarts
 * its rotation, hides the retry button, btnSetCIPAL and the error text, then runs the callback
 * with the dialog still showing.
 */
package com.renvonex.chat.ui.dialog

import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.renvonex.chat.R

class ConnectServerTcpErrorRetryClickListener(val dialog: ConnectServerDialog, val callback: () -> Unit) : View.OnClickListener {
    override fun onClick(v: View?) {
        val rotateAnimation = AnimationUtils.loadAnimation(dialog.context, R.anim.dialog_connect_loading)
        rotateAnimation.interpolator = LinearInterpolator()
        dialog.findViewById<ImageView>(R.id.ivLoading3).setImageResource(R.drawable.icon_dailog_connect_loading)
        dialog.findViewById<ImageView>(R.id.ivLoading3).startAnimation(rotateAnimation)
        // GONE rather than INVISIBLE frees their layout space while the retry runs.
        dialog.findViewById<Button>(R.id.btnRetry).visibility = View.GONE
        dialog.findViewById<Button>(R.id.btnSetCIPAL).visibility = View.GONE
        dialog.findViewById<TextView>(R.id.tvError).visibility = View.GONE
        callback.invoke()
    }
}
