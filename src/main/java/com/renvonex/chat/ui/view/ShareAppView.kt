/*
 * Builds a shareable card: setShareInfo fills in a QR code, a name and initials, and captureBitmap
 * then draws the whole view into a bitmap at a fixed 375 by 782 dp. setShareInfo must run first,
 * or the capture will not contain the QR code and name.
 */
package com.renvonex.chat.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.renvonex.chat.R
import com.renvonex.chat.util.HeadNameUtil
import com.uuzuche.lib_zxing.activity.CodeUtils

import kotlinx.android.synthetic.main.view_share_app.view.*

class ShareAppView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_share_app, this, true)
    }

    fun setShareInfo(content: String, alias: String) {
        // At density 3 this is 375 * 3 + 0.5 = 1125.5, truncated to 1125 pixels, which is the same
        // width that captureBitmap uses.
        val width =
            (context.resources.displayMetrics.density * 375f + 0.5f)
                .toInt() //需要转成int，不然二维码有白边
        val logo = BitmapFactory.decodeResource(resources, R.drawable.icon_qr_logo)

        val bitmap: Bitmap = CodeUtils.createImage(content, width, width, logo)
        ivQrCode.setImageBitmap(bitmap)
        tvName.text = alias
        tvHead.text = HeadNameUtil.abbreviateName(alias)
    }

    fun captureBitmap(): Bitmap? {
        val width =
            (context.resources.displayMetrics.density * 375f + 0.5f).toInt()
        val height =
            context.resources.displayMetrics.density * 782f + 0.5f

        // Measuring and laying out with exact specs fixes the size here, so the capture does not
        // depend on a parent layout; at density 3 the height is 2346 pixels.
        measure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(
                height.toInt(),
                MeasureSpec.EXACTLY
            )
        )
        layout(0, 0, width, height.toInt())
        val bitmap = Bitmap.createBitmap(
            width,
            height.toInt(),
            Bitmap.Config.ARGB_8888
        )
        draw(Canvas(bitmap))

        return bitmap
    }
}
