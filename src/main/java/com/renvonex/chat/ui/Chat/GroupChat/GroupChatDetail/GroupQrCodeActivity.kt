/*
 * Shows a group's QR code, built from the public key and name passed in the intent, and lets the
 * user save a rendered share image or open an enlarged view. initData reads the extras and draws
 * the code, dimming it behind a notice when PERMISSION is 0. initView wires the save and tap
 * actions, which act only when PERMISSION is 1. qrContent reads publicKey and name lazily, so it
 * must not be touched before initData has set them.
 */
package com.renvonex.chat.ui.Chat.GroupChat.GroupChatDetail

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.renvonex.chat.MyApplication
import com.renvonex.chat.R
import com.renvonex.chat.base.BaseActivity
import com.renvonex.chat.ui.QrCodeBigActivity
import com.renvonex.chat.ui.view.ShareAppView
import com.renvonex.chat.util.ImageUtils
import com.renvonex.chat.util.Numeric
import com.renvonex.chat.util.crypto.ECKeyPair
import com.renvonex.chat.util.permission.ReqPermissionUtils
import com.uuzuche.lib_zxing.activity.CodeUtils
import com.yanzhenjie.permission.Permission

class GroupQrCodeActivity : BaseActivity() {

    private lateinit var name: String
    private lateinit var publicKey: String
    /**
     * Defaults to 1, so the code is usable when the extra is absent; only 0 shows the blocked
     * notice, and any other value shows the code normally but disables saving and enlarging.
     */
    private var permission: Int = 1

    @SuppressLint("SetTextI18n")
    override fun initData() {
        name = intent.getStringExtra("GROUP_NAME")
        publicKey = intent.getStringExtra("GROUP_PUBLICKEY")
        permission = intent.getIntExtra("PERMISSION", 1)
        // 375dp converted to pixels
        val width = resources.displayMetrics.density * 375f + 0.5f
        // Adding 0.5 before truncating rounds to the nearest pixel, for example density 2.0 gives
        // 750.5, which becomes 750.
        val size = width.toInt()
        val logo = qr_logo
        if (permission == 0) {
            findViewById<RelativeLayout>(R.id.rlForbid).visibility = View.VISIBLE
            // The code is still generated and loaded below, only faded.
            findViewById<ImageView>(R.id.ivQrCode).alpha = 0.1f
        } else {
            findViewById<RelativeLayout>(R.id.rlForbid).visibility = View.GONE
        }
        // Produces a square bitmap of side size with the logo bitmap passed in.
        val qrBitmap = CodeUtils.createImage(qrContent, size, size, logo)
        Glide.with(this)
                .load(qrBitmap)
                .into(findViewById<ImageView>(R.id.ivQrCode))
        // This label text is later sent as ALIAS to the enlarged view.
        findViewById<TextView>(R.id.accountName).text = resources.getString(R.string.group_qrcode_name) + name
    }

    override fun initView() {
        findViewById<Button>(R.id.btnSave).setOnClickListener {
            if (permission == 1) {
                // Saving runs only in the callback after storage permission is granted.
                ReqPermissionUtils.request(context, Permission.Group.STORAGE, getString((R.string.permission_photo)), {
                    try {
                        val shareView = ShareAppView(context)
                        shareView.setShareInfo(qrContent, name)

                        // A null capture skips saving, with no message shown.
                        var bitmap = shareView.captureBitmap()

                        bitmap?.let {
                            ImageUtils.saveBitmapToGallery(this, bitmap!!, getString(R.string.qrcode_save_successful))
                        }
                    } catch (e: Exception) {
                        // Rendering or saving failures are only logged.
                        e.printStackTrace()
                    }
                })
            }
        }

        findViewById<ImageView>(R.id.ivQrCode).setOnClickListener {
            if (permission == 1){
                val intent = Intent(this, QrCodeBigActivity::class.java)
                intent.putExtra("QRCODE_CONTENT",qrContent)
                intent.putExtra("ALIAS",findViewById<TextView>(R.id.accountName).text.toString())
                startActivity(intent)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_group_qr_code

    /**
     * Decodes the drawable anew on each access.
     */
    private val qr_logo: Bitmap
        get() = BitmapFactory.decodeResource(resources, R.drawable.icon_qr_logo)

    /**
     * Built once on first access, so publicKey must already be set by initData. The stored key is
     * hex, expanded to bytes, compressed and re-encoded as hex. The alias is the group name, which
     * the scanning side shows as GROUP_NAME.
     */
    private val qrContent: String by lazy {
        "https://qr.example?publicKey=${Numeric.toHexString(ECKeyPair.getCompressedPublicKey(Numeric.hexToBytes(publicKey)))}" +
                "&alias=${Uri.encode(name)}&type=1"
    }
}
