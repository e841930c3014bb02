/*
 * Shows a connection progress dialog that back press and outside touches cannot close, with three
 * loading icons spinning from creation. The retry, close and success listeners in this package
 * find views in this dialog by id, so its layout must contain those ids.
 */
package com.renvonex.chat.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import com.renvonex.chat.R

class ConnectServerDialog(context: Context) : Dialog(context, R.style.ProgressDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_connect_server)
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        val rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.dialog_connect_loading)
        // Linear interpolation keeps the spin speed constant, with no easing at each repeat.
        rotateAnimation.interpolator = LinearInterpolator()
        findViewById<ImageView>(R.id.ivLoading1).startAnimation(rotateAnimation)
        findViewById<ImageView>(R.id.ivLoading2).startAnimation(rotateAnimation)
        findViewById<ImageView>(R.id.ivLoading3).startAnimation(rotateAnimation)
    }

}
