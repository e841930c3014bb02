/*
 * Runs the scan loop on the main thread. It starts a decode thread and the camera preview, then
 * reacts to messages about auto focus, decode results and the actions that follow. The state field
 * controls the loop: PREVIEW means frames and auto focus are still being requested, and SUCCESS
 * means a code was read and requests have stopped. A failed decode asks for another frame at once.
 * A successful decode stops the loop until a restart_preview message or a restartPreview call.
 * Decoded text goes to the fragment's analyzeCallback, along with an optional beep and vibration.
 */
package com.renvonex.chat.util.qrcode

import android.content.Context
import android.graphics.Bitmap
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Message
import android.os.Vibrator
import android.text.TextUtils
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.renvonex.chat.R
import com.renvonex.chat.ui.QrScanActivity.CaptureFragment
import com.uuzuche.lib_zxing.camera.CameraManager
import com.uuzuche.lib_zxing.view.ViewfinderResultPointCallback
import com.uuzuche.lib_zxing.view.ViewfinderView
import java.util.Vector

/**
 * Handles camera operations.
 */
class CaptureActivityHandler(private val fragment: CaptureFragment, decodeFormats: Vector<BarcodeFormat>?,
        characterSet: String?, viewfinderView: ViewfinderView) : Handler() {
    val decodeThread: DecodeThread
    var state: State
    enum class State {
        PREVIEW, SUCCESS, DONE
    }

    init {
        decodeThread = DecodeThread(fragment, decodeFormats, characterSet,
                ViewfinderResultPointCallback(viewfinderView))
        decodeThread.start()
        // State is set to SUCCESS so that the restartPreview call below passes its check and sends
        // the first frame and focus requests.
        state = State.SUCCESS

        // Start ourselves capturing previews and decoding.
        CameraManager.get().startPreview()
        restartPreview()
    }

    override fun handleMessage(message: Message) {
        val id = message.what
        if (id == R.id.auto_focus) {
            // When one auto focus pass finishes, start another.
            if (state == State.PREVIEW) {
                // Focus is re-armed only in PREVIEW, so the focus loop ends once a code has been
                // read.
                CameraManager.get().requestAutoFocus(this, R.id.auto_focus)
            }
        } else if (id == R.id.restart_preview) {
            restartPreview()
        } else if (id == R.id.decode_succeeded) {
            state = State.SUCCESS
            val bundle = message.data
            // A decode_succeeded message without the "barcode_bitmap" parcelable throws
            // IllegalArgumentException.
            val barcode = bundle?.getParcelable<Bitmap>("barcode_bitmap") ?: throw IllegalArgumentException("barcode")
            val result = message.obj as Result?
            fragment.inactivityTimer!!.onActivity()
            if (fragment.playBeep) {
                fragment.mediaPlayer?.start()
            }
            if (fragment.initialized) {
                val activity = fragment.activity!!
                val vibrator = activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                vibrator.vibrate(200L)
            }
            // A null result or empty text calls analyzeCancel instead of analyzeSuccess.
            if (result == null || TextUtils.isEmpty(result.text)) {
                fragment.analyzeCallback?.analyzeCancel()
            } else {
                fragment.analyzeCallback?.analyzeSuccess(barcode, result.text)
            }
        } else if (id == R.id.decode_failed) {
            // We're decoding as fast as possible, so when one decode fails, start another.
            state = State.PREVIEW
            CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode)
        } else if (id == R.id.return_scan_result) {
            // -1 is Activity.RESULT_OK, and the Intent carried in message.obj becomes the
            // activity's result.
            fragment.activity!!.setResult(-1, message.obj as Intent?)
            fragment.activity!!.finish()
        } else if (id == R.id.launch_product_query) {
            val url = message.obj as String?
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            fragment.activity!!.startActivity(intent)
        }
    }

    fun restartPreview() {
        // Does nothing unless the state is SUCCESS, so repeated calls during scanning don't add
        // extra frame or focus requests.
        if (state == State.SUCCESS) {
            state = State.PREVIEW
            CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode)
            CameraManager.get().requestAutoFocus(this, R.id.auto_focus)
            val view: ViewfinderView = fragment.requireView().findViewById(R.id.viewfinder)
            view.drawViewfinder()
        }
    }
}
