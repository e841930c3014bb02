/*
 * Popup menu over a large picture offering QR-code scanning and download. It sizes itself to its
 * content, has no background and closes on outside touches, and each item closes the popup before
 * calling back into the supplied BigPictureFloatMenuImpl.
 */
package com.renvonex.chat.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import com.renvonex.chat.R

@SuppressLint("RestrictedApi")
class BigPictureFloatMenu(
        val context: Context,
        private val impl: BigPictureFloatMenuImpl
) : PopupWindow(context) {
    private val inflater = LayoutInflater.from(context)
    /**
     * Screen size in pixels, read once when the menu is built, so it does not follow later
     * rotation.
     */
    val screenSize = context.resources.displayMetrics.let {
        Point(it.widthPixels, it.heightPixels)
    }

    init {
        // Inflated with no parent, so layout params on the XML root are dropped and the size comes
        // from the two lines below.
        contentView = inflater.inflate(R.layout.view_big_picture_float_menu, null)
        //设置视图的布局
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(null)
        isOutsideTouchable = true
        elevation = 15f // 投影

        // Closes the popup before calling the handler, so the handler can open other UI without
        // this menu still showing.
        contentView.findViewById<TextView>(R.id.tvScanQrCode).setOnClickListener {
            dismiss()
            impl.scanQrCode()
        }

        contentView.findViewById<TextView>(R.id.tvDownload).setOnClickListener {
            dismiss()
            impl.downloadPicture()
        }
    }

    interface BigPictureFloatMenuImpl {
        fun downloadPicture()
        fun scanQrCode()
    }

    companion object
}
