/*
 * Hosts CaptureFragment and turns its outcomes into an activity result before finishing.
 * result_type is 1 for a successful scan (with the text and its QRResultCheck classification), 2
 * for the fragment's back button and 3 for the system back key. Every path sets RESULT_OK, so
 * callers must read result_type to tell the outcomes apart.
 */
package com.renvonex.chat.ui.QrScanActivity

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle

import com.renvonex.chat.R
import com.renvonex.chat.base.BaseActivity
import com.renvonex.chat.util.qrcode.CodeUtils
import com.renvonex.chat.util.qrcode.QRResultCheck

class QrScanActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_qr_scan
    }

    var captureFragment: CaptureFragment? = null
    /**
     * Given to the fragment in initData; each branch sets the result before calling finish so that
     * the caller receives it.
     */
    var analyzeCallback: CodeUtils.AnalyzeCallback = object : CodeUtils.AnalyzeCallback {
        override fun analyzeSuccess(mBitmap: Bitmap, result: String) {
            val resultIntent = Intent()
            val bundle = Bundle()
            bundle.putInt("result_type", 1)
            bundle.putString("result_string", result)
            bundle.putInt("string_type", QRResultCheck.classify(result))
            resultIntent.putExtras(bundle)
            this@QrScanActivity.setResult(RESULT_OK, resultIntent)
            this@QrScanActivity.finish()
        }

        override fun analyzeCancel() {
            val resultIntent = Intent()
            val bundle = Bundle()
            bundle.putInt("result_type", 2)
            bundle.putString("result_string", "")
            resultIntent.putExtras(bundle)
            this@QrScanActivity.setResult(RESULT_OK, resultIntent)
            this@QrScanActivity.finish()
        }
    }

    /**
     * The result is set and finish is called before super, so the result is in place whatever the
     * default back handling does.
     */
    override fun onBackPressed() {
        val resultIntent = Intent()
        val bundle = Bundle()
        bundle.putInt("result_type", 3)
        bundle.putString("result_string", "")
        resultIntent.putExtras(bundle)
        this@QrScanActivity.setResult(RESULT_OK, resultIntent)
        this@QrScanActivity.finish()
        super.onBackPressed()
    }

    override fun initData() {
        captureFragment = CaptureFragment()
        // 为二维码扫描界面设置定制化界面
        val bundle = Bundle()
        bundle.putInt("layout_id", R.layout.capture_camera)
        captureFragment!!.arguments = bundle
        captureFragment!!.analyzeCallback = analyzeCallback
        // Replaces whatever is in capture_container, so the fragment's lifecycle, and with it
        // camera setup, starts once this commit runs.
        supportFragmentManager.beginTransaction().replace(R.id.capture_container, captureFragment!!).commit()
        intent.getBooleanExtra("showRight", true)
    }

}
