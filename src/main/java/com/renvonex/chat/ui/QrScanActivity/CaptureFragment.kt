/*
 * Scans barcodes either from live camera frames or from an image picked from storage, and reports
 * each outcome through analyzeCallback. initData places the title bar below the status bar, keeps
 * the SurfaceView holder and initialises CameraManager. onResume then opens the camera, either at
 * once when the surface already exists or later from surfaceCreated, and initCamera attaches a
 * CaptureActivityHandler to it. onPause undoes this in reverse order: it stops the handler's
 * decode thread, joins it, drops queued results and closes the camera driver. A beep player is
 * prepared on resume when the ringer is normal, and it is released on destroy.
 */
package com.renvonex.chat.ui.QrScanActivity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.hardware.Camera
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Message
import android.provider.MediaStore
import android.text.TextUtils
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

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
import com.renvonex.chat.base.BaseFragment
import com.renvonex.chat.util.PickPicUtils
import com.renvonex.chat.util.permission.ReqPermissionUtils
import com.renvonex.chat.util.qrcode.CaptureActivityHandler
import com.renvonex.chat.util.qrcode.CodeUtils
import com.uuzuche.lib_zxing.camera.BitmapLuminanceSource
import com.uuzuche.lib_zxing.camera.CameraManager
import com.uuzuche.lib_zxing.decoding.DecodeFormatManager
import com.uuzuche.lib_zxing.decoding.InactivityTimer
import com.uuzuche.lib_zxing.view.ViewfinderView
import com.yanzhenjie.permission.Permission

import java.io.IOException
import java.util.HashMap
import java.util.Hashtable
import java.util.Vector

import com.renvonex.chat.util.toastResId

class CaptureFragment : BaseFragment(), SurfaceHolder.Callback {

    companion object Companion {
        /**
         * Used for both channels in setVolume, so the beep plays at one tenth of the music
         * stream's level.
         */
        private const val beepVolume = 0.10f
    }

    /**
     * Non-null only after initCamera has opened the camera; onPause uses this to decide whether
     * there is a decode thread to stop, then sets it back to null.
     */
    var captureHandler: CaptureActivityHandler? = null
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed and initData; onResume reads it to
     * choose between opening the camera now or waiting for the surface callback.
     */
    private var hasSurface: Boolean = false
    /**
     * Passed to the CaptureActivityHandler constructor; this class never assigns it a non-null
     * value.
     */
    private var decodeFormats: Vector<BarcodeFormat>? = null
    private var characterSet: String? = null
    var inactivityTimer: InactivityTimer? = null
    var mediaPlayer: MediaPlayer? = null
    var playBeep: Boolean = false
    var initialized: Boolean = false
    private var surfaceHolder: SurfaceHolder? = null
    var analyzeCallback: CodeUtils.AnalyzeCallback? = null
    private var camera: Camera? = null
    /**
     * Maps view ids to looked-up views; a cached null is looked up again on the next call.
     */
    private var viewCache: HashMap<Int, View?>? = null
    override fun getLayoutId(): Int {
        return R.layout.fragment_capture
    }

    override fun onDestroy() {
        super.onDestroy()
        // cancel the pending inactivity task and stop the timer's executor
        inactivityTimer!!.shutdown()
        mediaPlayer?.release()
        mediaPlayer = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache?.clear()
    }

    /**
     * The decode thread is joined before its queued decode_succeeded/decode_failed messages are
     * removed, so nothing posted during shutdown is left in the queue, and the camera driver is
     * closed only after that thread has exited.
     */
    override fun onPause() {
        super.onPause()
        if (captureHandler != null) {
            // stop decoding and wait for the decode thread to quit
            captureHandler!!.state = CaptureActivityHandler.State.DONE
            CameraManager.get().stopPreview()
            // Posts R.id.quit to the decode thread's own handler so that its loop ends and join
            // can return.
            Message.obtain(captureHandler!!.decodeThread.getHandler(), R.id.quit).sendToTarget()
            try {
                captureHandler!!.decodeThread.join()
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
            captureHandler!!.removeMessages(R.id.decode_succeeded)
            captureHandler!!.removeMessages(R.id.decode_failed)
            captureHandler = null
        }
        // release the camera
        if (CameraManager.get().camera != null) {
            CameraManager.get().closeDriver()
        }
    }

    override fun onResume() {
        super.onResume()
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still
            // exists.
            // Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera(surfaceHolder)
        } else {
            // Install the callback and wait for surfaceCreated() to init the
            // camera.
            surfaceHolder!!.addCallback(this)
            // Push buffers are the surface type that older Android versions need for camera
            // preview; newer versions ignore it.
            surfaceHolder!!.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS)
        }

        decodeFormats = null
        characterSet = null

        playBeep = true
        val activity: Activity = activity!!
        val audioService: AudioManager = activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Silent and vibrate ringer modes turn the beep off for this resume.
        if (audioService.ringerMode != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false
        }
        // The player is built once and kept across pause and resume, because only onDestroy
        // releases it.
        if (playBeep && mediaPlayer == null) {
            activity.setVolumeControlStream(AudioManager.STREAM_MUSIC)
            mediaPlayer = MediaPlayer()
            mediaPlayer!!.setAudioStreamType(AudioManager.STREAM_MUSIC)
            mediaPlayer!!.setOnCompletionListener(beepListener)

            val file = resources.openRawResourceFd(R.raw.beep)
            try {
                mediaPlayer!!.setDataSource(file.fileDescriptor, file.startOffset, file.length)
                file.close()
                mediaPlayer!!.setVolume(beepVolume, beepVolume)
                mediaPlayer!!.prepare()
            } catch (e: IOException) {
                // No player is kept on failure, so the mediaPlayer == null check retries on the
                // next resume.
                mediaPlayer = null
            }

        }
        initialized = true
    }

    /**
     * When the beep has finished playing, rewind to queue up another one.
     */
    private val beepListener = MediaPlayer.OnCompletionListener { mediaPlayer -> mediaPlayer.seekTo(0) }

    /**
     * The back button reports cancellation; the photo button asks for storage permission and then
     * opens an image picker with request code 1, which onActivityResult handles without checking
     * the code.
     */
    override fun initAction() {
        findView<ConstraintLayout>(R.id.clBack)!!.setOnClickListener {
            analyzeCallback!!.analyzeCancel()
        }
        findView<ConstraintLayout>(R.id.clPhoto)!!.setOnClickListener {
            ReqPermissionUtils.request(activity!!, Permission.Group.STORAGE, getString(R.string.permission_photo), {
                val innerIntent = Intent(Intent.ACTION_GET_CONTENT) // "android.intent.action.GET_CONTENT"
                innerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
                startActivityForResult(innerIntent, 1)
            })
        }


    }

    /**
     * Looks up the status bar height by its system dimen name and keeps 0 if it is absent. The
     * cast requires clTitle's parent to be a RelativeLayout, or a ClassCastException is thrown.
     */
    override fun initData() {
        // 获取状态栏高度
        val clTitle = findView<ConstraintLayout>(R.id.clTitle)!!
        val lP = clTitle.layoutParams
        val lL = lP as RelativeLayout.LayoutParams
        var statusBarHeight = 0
        val context = requireContext()
        try {
            val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                statusBarHeight = context.resources.getDimensionPixelSize(resourceId)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        lL.topMargin = statusBarHeight
        // Assigning the params back requests a new layout with the new top margin.
        findView<ConstraintLayout>(R.id.clTitle)!!.layoutParams = lL

        val surfaceView = findView<SurfaceView>(R.id.surfaceView)!!
        surfaceHolder = surfaceView.holder
        // Do the rest in onResume() so that everything will be set up again if
        // user
        // navigated to another app and then came back.
        val application = activity!!.application
        // Must run before any CameraManager.get() call in onResume or initCamera.
        CameraManager.init(application)
        hasSurface = false
        inactivityTimer = InactivityTimer(activity)
    }

    /**
     * If the driver fails to open, the method returns without a handler, so no live decoding runs
     * and onPause skips handler teardown. Because onPause nulls the handler, each resume builds a
     * fresh one.
     */
    fun initCamera(surfaceHolder: SurfaceHolder?) {
        try {
            CameraManager.get().openDriver(surfaceHolder)
            camera = CameraManager.get().camera
        } catch (ioe: Exception) {
            return
        }

        if (captureHandler == null) {
            captureHandler = CaptureActivityHandler(this, decodeFormats, characterSet, findView<ViewfinderView>(R.id.viewfinder)!!)
        }
    }


    /**
     * Returns null without caching when the fragment has no view yet or has lost it. The cast to T
     * is unchecked, so a wrong type fails only where the result is used.
     */
    fun <T : View> findView(id: Int): T? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            val rootView = this.view ?: return null
            view = rootView.findViewById(id)
            viewCache!![id] = view
        }

        return view as T?
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

    /**
     * The guard stops a repeated callback from opening the driver twice while a surface is already
     * known.
     */
    override fun surfaceCreated(holder: SurfaceHolder) {
        if (!hasSurface) {
            hasSurface = true
            initCamera(holder)
        }
    }

    /**
     * Only the preview is stopped here; closing the driver is left to onPause.
     */
    override fun surfaceDestroyed(holder: SurfaceHolder) {
        hasSurface = false
        if (camera != null) {
            CameraManager.get().stopPreview()
        }
    }

    /**
     * Decodes the picked image in two passes, first reading bounds and then sampling it down.
     * Example: 3000x1000 gives scaleH = round(3.75) = 4 and scaleW = round(2.08) = 2, and the
     * smaller factor 2 yields 1500x500. A non-OK result or a null data Uri does nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            if (data!!.data != null) {
                val contentUri: Uri = data.data!!
                val contentPath = PickPicUtils.getPathFromUri(activity!!.applicationContext, contentUri)
                if (!TextUtils.isEmpty(contentPath)) {
                    //解析路径并解析
                    var scale = 1
                    val maxH = 800
                    val maxW = 480
                    var opts: BitmapFactory.Options = BitmapFactory.Options()
                    opts.inJustDecodeBounds = true
                    BitmapFactory.decodeFile(contentPath, opts)
                    if (opts.outHeight > maxH || opts.outWidth > maxW) {
                        // Because of rounding, an image only slightly too large, such as 900 high
                        // (900/800 = 1.125, rounded to 1), is not reduced. BitmapFactory also
                        // rounds a non-power-of-two sample size down, so 3 acts as 2.
                        val scaleH = Math.round(opts.outHeight.toFloat() / maxH)
                        val scaleW = Math.round(opts.outWidth.toFloat() / maxW)
                        scale = if (scaleH < scaleW) {
                            scaleH
                        } else {
                            scaleW
                        }
                    }

                    opts.inSampleSize = scale
                    opts.inJustDecodeBounds = false
                    var bm = BitmapFactory.decodeFile(contentPath, opts)
                    val mReader = MultiFormatReader()
                    var result: Result? = null
                    var hints = Hashtable<DecodeHintType, Any>(2)
                    // This local variable shadows the field and is always created empty, so the
                    // check below always fills it with the 1D, QR and Data Matrix format groups.
                    var decodeFormats: Vector<BarcodeFormat> = Vector()
                    if (decodeFormats.isEmpty()) {
                        decodeFormats = Vector()
                        decodeFormats.addAll(DecodeFormatManager.ONE_D_FORMATS)
                        decodeFormats.addAll(DecodeFormatManager.QR_CODE_FORMATS)
                        decodeFormats.addAll(DecodeFormatManager.DATA_MATRIX_FORMATS)
                    }
                    hints[DecodeHintType.POSSIBLE_FORMATS] = decodeFormats
                    hints[DecodeHintType.CHARACTER_SET] = "UTF8"

                    mReader.setHints(hints)
                    var source: BinaryBitmap? = null
                    // bm is null when the file cannot be decoded as an image; result then stays
                    // null and the error toast is shown.
                    if (bm != null) {
                        try {
                            source = BinaryBitmap(HybridBinarizer(BitmapLuminanceSource(bm)))
                            result = mReader.decodeWithState(source)
                        } catch (e: NotFoundException) {
                            result = null
                            e.printStackTrace()
                        }

                    }

                    if (result != null) {
                        // parseResult turns the raw text into a typed ParsedResult, and toString
                        // gives its display text, which is passed on with the bitmap.
                        val pr = ResultParser.parseResult(result)
                        val s = pr.toString()
                        analyzeCallback!!.analyzeSuccess(bm, s)
                    } else {
                        MyApplication.toastResId(R.string.error_scan, Toast.LENGTH_LONG)
                    }
                } else {
                    // An empty path from PickPicUtils is reported with the same error as a failed
                    // decode.
                    MyApplication.toastResId(R.string.error_scan, Toast.LENGTH_LONG)
                }


            }
        }
    }

    /**
     * Clearing the cache makes later findView calls look views up again from the current root.
     */
    override fun onFragmentResume() {
        viewCache?.clear()
    }

    interface CameraInitCallBack

}
