/*
 * A chat avatar that can show either a text badge on a chosen background or an image loaded from a
 * URL. It inflates its own layout into itself when constructed. Each setter only makes its own
 * child visible and never hides the other one.
 */
package com.renvonex.chat.ui.Chat.MessageView

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.renvonex.chat.R
import kotlinx.android.synthetic.main.view_chat_head.view.*

class ChatHeadView @JvmOverloads constructor(
        context: Context,attrs:AttributeSet? = null,defStyleAttr:Int = 0
) : ConstraintLayout(context,attrs, defStyleAttr) {

    init {
        // Passing this with attachToRoot true puts the layout's children directly under this
        // ConstraintLayout, so tvHead and ivHead resolve on it.
        LayoutInflater.from(context).inflate(R.layout.view_chat_head,this,true)
    }

    fun setHeadText(backgroundRes: Int, alias:String)
    {
        tvHead.visibility = View.VISIBLE
        tvHead.background = ContextCompat.getDrawable(context,backgroundRes)
        tvHead.text = alias
    }

    fun setUserHeadImage(url : String?)
    {
        ivHead.visibility = View.VISIBLE
        // The image is decoded as a bitmap, cropped to a circle and delivered into ivHead
        // asynchronously.
        Glide.with(context).asBitmap().load(url).apply(RequestOptions.bitmapTransform(CircleCrop())).into(ivHead)
    }
}
