/*
 * Shows an enlarged QR code with an alias caption, both taken from the launching intent's "ALIAS"
 * and "QRCODE_CONTENT" extras. initData renders the code with a logo in the centre and passes the
 * bitmap to Glide for display. Tapping the root view closes the screen.
 */
package com.renvonex.chat.ui

import android.annotation.SuppressLint
import android.graphics.BitmapFactory

import com.bumptech.glide.Glide
import com.renvonex.chat.R
import com.renvonex.chat.base.BaseActivity
import com.uuzuche.lib_zxing.activity.CodeUtils

import kotlinx.android.synthetic.main.activity_qr_code_big.*

class QrCodeBigActivity : BaseActivity(){
    override fun initView() {
        root.setOnClickListener {
            this@QrCodeBigActivity.finish()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        val alias = intent.getStringExtra("ALIAS")
        val qrCode = intent.getStringExtra("QRCODE_CONTENT")
        tvName.text = alias
        // Converts 375 dp to pixels, and the added 0.5f rounds the value when toInt truncates it.
        // For example, a density of 2.0 gives 750.5, which becomes 750 pixels per side.
        val px = resources.displayMetrics.density * 375 + 0.5f
        val logo = BitmapFactory.decodeResource(resources, R.drawable.icon_qr_logo)
        val bitmap = CodeUtils.createImage(qrCode, px.toInt(), px.toInt(), logo)
        Glide.with(this)
            .load(bitmap)
            .into(ivQrCode)
    }

    override fun getLayoutId() = R.layout.activity_qr_code_big
}
