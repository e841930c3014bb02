package com.renvonex.chat.util.qrcode

import android.graphics.Bitmap

object CodeUtils {
    /**
     * The scanner's outcome: a decoded text with its picture, or no result.
     */
    interface AnalyzeCallback {
        fun analyzeSuccess(mBitmap: Bitmap, result: String)

        fun analyzeCancel()
    }
}
