/*
 * Shows a QR code for one user, built from the USER_NAME and USER_PUBLICKEY extras. The encoded
 * content is a link carrying the compressed public key in hex, the URI-encoded alias and type=0.
 * It is computed lazily, so it depends on initData having set name and publicKey first. Save
 * renders a ShareAppView card and stores it in the gallery once storage permission is granted.
 * Share hands the content to ShareAPPActivity, and tapping the code opens QrCodeBigActivity.
 */
package com.renvonex.chat.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.renvonex.chat.MyApplication
import com.renvonex.chat.R
import com.renvonex.chat.base.BaseActivity
import com.renvonex.chat.ui.view.ShareAppView
import com.renvonex.chat.util.ImageUtils
import com.renvonex.chat.util.Numeric
import com.renvonex.chat.util.crypto.ECKeyPair
import com.renvonex.chat.util.permission.ReqPermissionUtils
import com.renvonex.chat.util.toastResId
import com.uuzuche.lib_zxing.activity.CodeUtils
import com.yanzhenjie.permission.Permission

class QrCodeActivity : BaseActivity() {

    private lateinit var name: String
    private lateinit var publicKey: String
    /**
     * Evaluated once, on first read in initData; the value is then fixed, and reading it before
     * both lateinit fields are set throws. Uri.encode turns an alias like "a b" into "a%20b".
     */
    private val content by lazy {
        "https://chat-app.example?publicKey=${Numeric.bytesToHex(
            ECKeyPair.getCompressedPublicKey(
                Numeric.hexToBytes(
                    publicKey
                )
            )
        )}&alias=${Uri.encode(name)}&type=0"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_qrcode
    }

    override fun initView() {
        findViewById<Button>(R.id.btnSave).setOnClickListener {
            // Saving the rendered share card needs storage permission. Any exception while
            // capturing or saving is logged and reported to the user.
            ReqPermissionUtils.request(activity, Permission.Group.STORAGE, getString(R.string.permission_photo), {
                try {
                    // The card is built off-screen from the same content and name. A null capture
                    // skips saving without a message.
                    val shareAppView = ShareAppView(activity)
                    shareAppView.setShareInfo(content, name)
                    shareAppView.captureBitmap()?.let {
                        ImageUtils.saveBitmapToGallery(this, it, getString(R.string.qrcode_save_successful))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    MyApplication.toastResId(R.string.failed)
                }
            })
        }

        findViewById<Button>(R.id.btnShare).setOnClickListener {
            val intent = Intent(this, ShareAPPActivity::class.java)
            intent.putExtra("QRCODE_CONTENT", content)
            intent.putExtra("ALIAS", name)
            startActivity(intent)
        }
        // The alias sent here is the label text, which carries the qrcode_account_name prefix,
        // whereas btnShare sends the bare name.
        findViewById<ImageView>(R.id.ivQrCode).setOnClickListener {
            val intent = Intent(this, QrCodeBigActivity::class.java)
            intent.putExtra("QRCODE_CONTENT", content)
            val accountName = findViewById<TextView>(R.id.accountName)
            intent.putExtra("ALIAS", accountName.text.toString())
            startActivity(intent)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        // Both extras are required before content can be computed.
        name = intent.getStringExtra("USER_NAME")
        publicKey = intent.getStringExtra("USER_PUBLICKEY")
        // Converts 375 dp to pixels and rounds; at density 3.0 this gives 1125.5, truncated to
        // 1125, for a square code with icon_qr_logo as its logo.
        val width = (375f * resources.displayMetrics.density + 0.5f).toInt()
        val mBitmap = BitmapFactory.decodeResource(resources, R.drawable.icon_qr_logo)
        val qrCode = CodeUtils.createImage(content, width, width, mBitmap)

        Glide.with(this).load(qrCode).into(findViewById<ImageView>(R.id.ivQrCode))

        val accountName = findViewById<TextView>(R.id.accountName)
        // The resource string and the name are joined with no separator.
        accountName.text = "${resources.getString(R.string.qrcode_account_name)}${name}"
    }
}
