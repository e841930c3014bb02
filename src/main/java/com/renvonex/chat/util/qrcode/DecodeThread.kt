/*
 * A dedicated looper thread owns one MultiFormatReader configured from the hints set up in the
 * constructor. Callers start the thread, then getHandler blocks until run() has made the handler,
 * and frames are posted to it. Each frame is decoded once, the reader is reset, and the outcome
 * goes to the fragment's captureHandler if it is non-null at that moment.
 */
package com.renvonex.chat.util.qrcode

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.ResultPointCallback
import com.google.zxing.common.HybridBinarizer
import com.renvonex.chat.R
import com.renvonex.chat.ui.QrScanActivity.CaptureFragment
import com.uuzuche.lib_zxing.decoding.DecodeFormatManager
import java.util.Hashtable
import java.util.Vector
import java.util.concurrent.CountDownLatch

/**
 * Decodes preview frames off the main thread. A frame comes as R.id.decode (obj = YUV bytes,
 * arg1 = width, arg2 = height); the fragment's handler gets R.id.decode_succeeded (obj = Result,
 * "barcode_bitmap" = the frame) or R.id.decode_failed. R.id.quit stops the thread.
 */
class DecodeThread(
    private val fragment: CaptureFragment, decodeFormats: Vector<BarcodeFormat>?,
    characterSet: String?, resultPointCallback: ResultPointCallback
) : Thread() {
    private val hints = Hashtable<DecodeHintType, Any>(3)
    private val handlerInitLatch = CountDownLatch(1)
    private lateinit var handler: Handler

    init {
        // With null or empty formats, 1D, QR and Data Matrix are all tried; a non-empty vector is
        // used exactly as given.
        val formats = if (decodeFormats.isNullOrEmpty()) Vector<BarcodeFormat>().apply {
            addAll(DecodeFormatManager.ONE_D_FORMATS)
            addAll(DecodeFormatManager.QR_CODE_FORMATS)
            addAll(DecodeFormatManager.DATA_MATRIX_FORMATS)
        } else decodeFormats
        hints[DecodeHintType.POSSIBLE_FORMATS] = formats
        characterSet?.let { hints[DecodeHintType.CHARACTER_SET] = it }
        // ZXing calls this callback with candidate points it finds while decoding.
        hints[DecodeHintType.NEED_RESULT_POINT_CALLBACK] = resultPointCallback
    }

    fun getHandler(): Handler {
        // This waits until run() has counted down, so calling it before start() blocks forever.
        handlerInitLatch.await()
        return handler
    }

    override fun run() {
        Looper.prepare()
        val reader = MultiFormatReader().apply { setHints(hints) }
        // The handler is bound to this thread's looper, so decoding runs here rather than on the
        // thread that sends the frame.
        handler = object : Handler(Looper.myLooper()!!) {
            override fun handleMessage(message: Message) {
                when (message.what) {
                    R.id.decode -> decode(reader, message.obj as ByteArray, message.arg1, message.arg2)
                    // quit() ends Looper.loop() and drops messages still queued, so run() returns
                    // and the thread finishes.
                    R.id.quit -> Looper.myLooper()?.quit()
                }
            }
        }
        // The count-down comes only after handler is assigned, which lets getHandler read the
        // lateinit without a race.
        handlerInitLatch.countDown()
        Looper.loop()
    }

    private fun decode(reader: MultiFormatReader, data: ByteArray, width: Int, height: Int) {
        // The whole frame is the crop area, with no mirroring (false).
        val source = PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false)
        val result = try {
            // A ReaderException means this frame held no readable code. reset in finally clears
            // reader state for the next frame whatever the outcome.
            reader.decodeWithState(BinaryBitmap(HybridBinarizer(source)))
        } catch (e: ReaderException) {
            null
        } finally {
            reader.reset()
        }
        // With no capture handler at this point, the outcome is dropped.
        val target = fragment.captureHandler ?: return
        if (result != null) {
            val message = Message.obtain(target, R.id.decode_succeeded, result)
            // The attached bitmap is built from the source's thumbnail pixels, not from the full
            // frame.
            val pixels = source.renderThumbnail()
            message.data = Bundle().apply {
                putParcelable("barcode_bitmap", Bitmap.createBitmap(
                    pixels, source.thumbnailWidth, source.thumbnailHeight, Bitmap.Config.ARGB_8888))
            }
            message.sendToTarget()
        } else {
            Message.obtain(target, R.id.decode_failed).sendToTarget()
        }
    }
}
