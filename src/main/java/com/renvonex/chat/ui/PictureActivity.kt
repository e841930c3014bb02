/*
 * Shows a bitmap decoded from the "qrcode" byte-array extra in ivPic using Glide, and closes the
 * screen on a tap.
 */
package com.renvonex.chat.ui

import android.graphics.BitmapFactory
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.renvonex.chat.R
import com.renvonex.chat.base.BaseActivity

class PictureActivity : BaseActivity() {
    override fun initView() {
        findViewById<ImageView>(R.id.ivPic).setOnClickListener { finish() }
    }

    override fun initData() {
        // Callers must supply this extra, because its size is read directly.
        val byteArrayExtra = intent.getByteArrayExtra("qrcode")
        val decodeByteArray = BitmapFactory.decodeByteArray(byteArrayExtra, 0, byteArrayExtra.size)
        Glide.with(this).load(decodeByteArray).into(findViewById<ImageView>(R.id.ivPic))
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_picture
    }
}
