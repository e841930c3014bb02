/*
 * Shows a QR code and an alias taken from the launching intent's "QRCODE_CONTENT" and "ALIAS"
 * extras, and lets the user save a share image of them to the gallery. initData draws the QR code
 * with a centre logo and fills in the name and its abbreviation. initView wires the save button:
 * after the storage permission request, it builds a separate ShareAppView from the same two
 * extras, captures it as a bitmap and writes that to the gallery.
 */
package com.renvonex.chat.ui

import android.graphics.BitmapFactory
import com.bumptech.glide.Glide
import com.renvonex.chat.MyApplication
import com.renvonex.chat.R
import com.renvonex.chat.base.BaseActivity
import com.renvonex.chat.ui.view.ShareAppView
import com.renvonex.chat.util.HeadNameUtil
import com.renvonex.chat.util.ImageUtils
import com.renvonex.chat.util.permission.ReqPermissionUtils
import com.renvonex.chat.util.toastResId
import com.uuzuche.lib_zxing.activity.CodeUtils
import com.yanzhenjie.permission.Permission
import kotlinx.android.synthetic.main.activity_share_app.*

class ShareAPPActivity : BaseActivity() {
    companion object {

    }

    override fun initView() {
        btnSave.setOnClickListener {
            var permission =  getString(R.string.permission_photo)
            // The lambda passed last holds the save work; the string above is handed to the
            // permission helper along with the storage group.
            ReqPermissionUtils.request(
                context,
                Permission.Group.STORAGE,
                permission, {
                    // Any failure while rendering or saving is logged and shown in a short
                    // message, so the screen stays open.
                    try {
                        var shareAppView = ShareAppView(context)
                        val qrContent = intent.getStringExtra("QRCODE_CONTENT")
                        val alias  = intent.getStringExtra("ALIAS")
                        shareAppView.setShareInfo(qrContent,alias)
                        val bitmap = shareAppView.captureBitmap()
                        // If no bitmap is captured, nothing is saved and no message is shown.
                        bitmap?.let {
                            ImageUtils.saveBitmapToGallery(this@ShareAPPActivity, it,getString(R.string.qrcode_save_successful))
                        }
                    }catch (e:Exception){
                        e.printStackTrace()
                        MyApplication.toastResId(R.string.failed)
                    }
                }
            )
        }
    }

    override fun initData() {
        val density = context.resources.displayMetrics.density
        // Converts 375 dp to pixels, adding 0.5 so truncation rounds. At density 2.0 this gives
        // 750.5, truncated to 750; at density 2.625 it gives 984.875, truncated to 984.
        val qrSize =  (density * 375 + 0.5f).toInt()
        val bitmapIcon = BitmapFactory.decodeResource(resources, R.drawable.icon_qr_logo)
        var bitmap = CodeUtils.createImage(intent.getStringExtra("QRCODE_CONTENT"),qrSize,qrSize,bitmapIcon)
        Glide.with(context).load(bitmap).into(ivQrCode)
        tvName.text = intent.getStringExtra("ALIAS")
        // Shows the shortened form of the alias, as produced by HeadNameUtil.
        tvHead.text =HeadNameUtil.abbreviateName(intent.getStringExtra("ALIAS"))
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_share_app
    }
}
