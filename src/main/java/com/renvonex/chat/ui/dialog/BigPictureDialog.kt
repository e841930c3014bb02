/*
 * Shows an image from raw bytes in a full-screen, zoomable PhotoView inside a dialog. A long press
 * opens a floating menu near the finger, with two actions: save the bytes to the gallery or decode
 * a barcode from them. dispatchTouchEvent records each press-down point in touchPoint before the
 * view's long-click handler runs, and the handler places the menu from that point. Any new press
 * closes an open menu. A tap on the image or its root closes the dialog.
 */
package com.renvonex.chat.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Point
import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.Result
import com.google.zxing.client.result.ResultParser
import com.google.zxing.common.HybridBinarizer
import com.renvonex.chat.MyApplication
import com.renvonex.chat.R
import com.renvonex.chat.ui.view.BigPictureFloatMenu
import com.renvonex.chat.util.ImageUtils
import com.renvonex.chat.util.permission.ReqPermissionUtils
import com.renvonex.chat.util.qrcode.QRResultCheck
import com.renvonex.chat.util.qrcode.QrCodeResultHandler
import com.uuzuche.lib_zxing.camera.BitmapLuminanceSource
import com.uuzuche.lib_zxing.decoding.DecodeFormatManager
import com.yanzhenjie.permission.Permission
import java.util.Hashtable
import java.util.Vector

class BigPictureDialog(context: Context, val imageBytes: ByteArray) :
    Dialog(context, R.style.ProgressDialog) {

    fun getFloatMenu() = floatMenuLazy.value

    /**
     * Created on first use. That first use is usually the first touch-down, because
     * dispatchTouchEvent checks whether the menu is showing.
     */
    private val floatMenuLazy = lazy {
        BigPictureFloatMenu(context, object : BigPictureFloatMenu.BigPictureFloatMenuImpl {
            override fun downloadPicture() {
                ReqPermissionUtils.request(
                    context, Permission.Group.STORAGE,
                    context.getString(R.string.permission_photo),
                    {
                        // Runs only after storage permission is granted. A failed save is printed
                        // and swallowed, so the menu stays usable.
                        try {
                            ImageUtils.saveBytesToGallery(
                                context, imageBytes,
                                context.getString(R.string.image_save_success)
                            )
                        } catch (exception: Exception) {
                            exception.printStackTrace()
                        }
                    })
            }

            override fun scanQrCode() {
                val reader = MultiFormatReader()
                val hints = Hashtable<DecodeHintType, Any>(2)
                var decodeFormats = Vector<BarcodeFormat>()
                if (decodeFormats.isEmpty()) {
                    decodeFormats = Vector()
                    // Accepts one-dimensional, QR and Data Matrix codes, passed to the reader as
                    // the POSSIBLE_FORMATS hint.
                    decodeFormats.addAll(DecodeFormatManager.ONE_D_FORMATS)
                    decodeFormats.addAll(DecodeFormatManager.QR_CODE_FORMATS)
                    decodeFormats.addAll(DecodeFormatManager.DATA_MATRIX_FORMATS)
                }

                hints[DecodeHintType.POSSIBLE_FORMATS] = decodeFormats
                hints[DecodeHintType.CHARACTER_SET] = "UTF8"
                reader.setHints(hints)

                var scanResult: Result? = null
                // decodeByteArray returns null for bytes it cannot read as a bitmap. In that case
                // no decode is tried and the error toast is shown.
                val result = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
                if (result != null) {
                    try {
                        scanResult =
                            reader.decodeWithState(BinaryBitmap(HybridBinarizer(BitmapLuminanceSource(result))))
                    } catch (e: NotFoundException) {
                        e.printStackTrace()
                    }
                }

                if (scanResult != null) {
                    // The raw result is parsed and classified by QRResultCheck, and
                    // QrCodeResultHandler acts on it. The viewer then closes.
                    val res = ResultParser.parseResult(scanResult!!).toString()
                    QrCodeResultHandler.handle(
                        context,
                        QRResultCheck.classify(res),
                        res
                    )
                    dismiss()
                } else {
                    // Uses the application context, so the toast does not depend on the dialog's
                    // window.
                    Toast.makeText(MyApplication.instance, R.string.error_scan, Toast.LENGTH_LONG).show()
                }
            }
        })
    }

    private val touchPoint = Point()

    /**
     * Raw coordinates are in screen pixels, the same space that showAtLocation uses with START|TOP
     * gravity. The event is always passed on to super, so clicks and long clicks still reach the
     * views.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            touchPoint.x = event.rawX.toInt()
            touchPoint.y = event.rawY.toInt()

            if (getFloatMenu().isShowing) {
                getFloatMenu().dismiss()
            }
        }
        return super.dispatchTouchEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_big_picture)
        Glide.with(context).load(imageBytes).into(findViewById<PhotoView>(R.id.photoView))

        // Set after setContentView so the dialog covers the whole screen.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setCancelable(true)
        setCanceledOnTouchOutside(true)

        //setup listeners
        findViewById<ConstraintLayout>(R.id.root).setOnClickListener {
            dismiss()
        }
        findViewById<PhotoView>(R.id.photoView).setOnClickListener {
            dismiss()
        }
        findViewById<PhotoView>(R.id.photoView).setOnLongClickListener {
            val menu = getFloatMenu()
            var x = touchPoint.x
            var y = touchPoint.y
            if (!menu.isShowing) {
                val dpi = menu.context.resources.displayMetrics.density
                // This is 100 dp in pixels, rounded. For example, at density 3.0 it is (300 + 0.5)
                // truncated, which gives 300.
                val dpi100 = (100 * dpi + 0.5f).toInt()

                // The menu opens toward the side with more room. Example: with screenSize
                // 1080x2340, a press at (200, 1500) is on the left half, and 1800 < 2340, so the
                // menu is shown at (210, 1500). At y = 2200, 2500 ≥ 2340, so it rises to (210,
                // 1900).
                if (x <= menu.screenSize.x / 2) {
                    if (y + dpi100 < menu.screenSize.y) {
                        menu.animationStyle = R.style.float_menu_top_for_left
                        x += 10

                        menu.showAtLocation(it, Gravity.START or Gravity.TOP, x, y)
                    } else {
                        menu.animationStyle = R.style.float_menu_bottom_for_left
                        x += 10

                        menu.showAtLocation(it, Gravity.START or Gravity.TOP, x, y - dpi100)
                    }
                } else {
                    // On the right half the menu is shifted left by dpi100. Example: x = 900 gives
                    // 900 − 300 − 10 = 590 when the menu opens downward, or 610 when it opens
                    // upward.
                    if (y + dpi100 < menu.screenSize.y) {
                        menu.animationStyle = R.style.float_menu_top_for_right
                        menu.showAtLocation(
                            it,
                            Gravity.START or Gravity.TOP,
                            x - dpi100 - 10,
                            y
                        )
                    } else {
                        menu.animationStyle = R.style.float_menu_bottom_for_right
                        menu.showAtLocation(
                            it,
                            Gravity.START or Gravity.TOP,
                            x - dpi100 + 10,
                            y - dpi100
                        )
                    }
                }
            }

            // Returning true consumes the long press, so the click listener does not also dismiss
            // the dialog.
            true
        }

    }
}
