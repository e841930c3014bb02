/*
 * Turns a disabled, centered EditText into a hold-to-talk control that reports recorded microphone
 * audio through RecordButtonImpl. A press with RECORD_AUDIO granted starts four things: an
 * AudioRecord, RecordManager's recordingTask on a new thread, a 60 second RecorderTimer, and a
 * thread that polls volume into the dialog's level bars. Dragging out of the button sets
 * stateLiveData to STATE_WANT_TO_CANCEL, and its observer restyles the button and swaps the
 * RecordDialog panels. A release, a system cancel or the timeout stops RecordManager, and
 * recordImpl handles the audio it reports and resets the state.
 */
package com.renvonex.chat.ui.view

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.CountDownTimer
import android.text.Editable
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.renvonex.chat.MyApplication
import com.renvonex.chat.R
import com.renvonex.chat.ui.dialog.RecordDialog
import com.renvonex.chat.util.audio.RecordManager
import com.renvonex.chat.util.permission.ReqPermissionUtils
import com.renvonex.chat.util.toastResId

@SuppressLint("AppCompatCustomView")
class RecordButton @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : EditText(context, attributeSet, defStyleAttr) {

    /**
     * Pixels a finger may stray above or below the button before a drag counts as cancel;
     * horizontally there is no such slack.
     */
    val cancelMargin = 50
    val sleepInterval = 500L
    val levelCount = 7

    /**
     * Must be set through setRecordButtonImpl before the first permitted press, since reading an
     * unset lateinit property throws.
     */
    lateinit var impl: RecordButtonImpl

    /**
     * Lazy because recordImpl is declared further down and is still unset while the init block
     * runs; the first access happens in onTouchEvent, after construction has finished.
     */
    private val recordManager: RecordManager by lazy {
        RecordManager(recordImpl)
    }

    private val recordDialog: RecordDialog by lazy {
        RecordDialog(context)
    }

    val tickInterval = 1000L
    /**
     * A LiveData value may only be set on the main thread, which is why recordImpl wraps its state
     * resets in post.
     */
    var stateLiveData = MutableLiveData(STATE.STATE_NORMAL)

    init {
        background = ContextCompat.getDrawable(context, R.drawable.chat_input_et_bg_white)
        setTextSize(17f)
        setTextColor(ContextCompat.getColor(context, R.color.MeAddressText))
        text = Editable.Factory.getInstance().newEditable(context.getText(R.string.hold_and_talk))
        isEnabled = false
        gravity = Gravity.CENTER

        // Casts context to LifecycleOwner, so the view must be created from one or construction
        // throws ClassCastException.
        stateLiveData.observe(context as LifecycleOwner, Observer {
            val bgResId = when (it) {
                STATE.STATE_NORMAL -> R.drawable.chat_input_et_bg_white
                STATE.STATE_RECORDING -> {
                    recordDialog.show()
                    recordDialog.showRecording()
                    R.drawable.chat_input_et_bg_grey
                }

                // Hiding clRecord also pauses the volume poller, which only updates the bars while
                // that panel is visible.
                STATE.STATE_WANT_TO_CANCEL -> {
                    recordDialog.findViewById<ConstraintLayout>(R.id.clCancel).visibility =
                        View.VISIBLE
                    recordDialog.findViewById<ConstraintLayout>(R.id.clRecord).visibility =
                        View.GONE

                    R.drawable.chat_input_et_bg_grey
                }

                else -> R.drawable.chat_input_et_bg_white
            }

            background = ContextCompat.getDrawable(context, bgResId)
        })
    }

    /**
     * An amplitude below 1 counts as too short and is toasted. Otherwise the clip is dropped in
     * the cancel state or passed to onFinish2, and every branch returns to STATE_NORMAL.
     */
    private val recordImpl = object : RecordManager.RecordImpl {
        override fun onAudioData(data: ByteArray) {
            val amplitude = RecordManager.measureAmplitude(data)

            if (amplitude < 1) {
                post {
                    recordDialog.dismiss()
                    MyApplication.toastResId(R.string.short_record, 1)

                    stateLiveData.value = STATE.STATE_NORMAL
                }
            } else if (stateLiveData.value == STATE.STATE_WANT_TO_CANCEL) {
                post {
                    recordDialog.dismiss()
                    stateLiveData.value = STATE.STATE_NORMAL
                }
            } else {
                post {
                    recordDialog.dismiss()
                    stateLiveData.value = STATE.STATE_NORMAL
                    impl.onFinish2(data)
                }
            }
        }
    }

    fun setRecordButtonImpl(impl: RecordButtonImpl) {
        this.impl = impl
    }

    enum class STATE {
        STATE_NORMAL, STATE_RECORDING, STATE_WANT_TO_CANCEL
    }

    /**
     * Always returns true, so the button keeps receiving the whole gesture even when no recording
     * started.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.run {
            val x = this.x.toInt()
            val y = this.y.toInt()

            when (action) {
                MotionEvent.ACTION_DOWN -> {
                    // Without the permission the press only requests it, with an empty callback,
                    // so the user must press again after granting it.
                    if (ContextCompat.checkSelfPermission(
                            context,
                            Manifest.permission.RECORD_AUDIO
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {

                        ReqPermissionUtils.request(
                            context,
                            arrayOf(Manifest.permission.RECORD_AUDIO),
                            resources.getString(R.string.permission_record),
                            {}
                        )
                    } else {
                        impl.onStart()
                        recorderTimer.start()

                        // Captures 11025 Hz mono 16-bit PCM. recording is set true before the
                        // threads start because the poller below exits the moment it reads false.
                        recordManager.audioRecord = AudioRecord(
                            MediaRecorder.AudioSource.MIC,
                            11025,
                            AudioFormat.CHANNEL_IN_MONO,
                            AudioFormat.ENCODING_PCM_16BIT,
                            recordManager.bufferSize
                        ).apply { startRecording() }

                        recordManager.recording = true
                        Thread(recordManager.recordingTask).start()
                        stateLiveData.value = STATE.STATE_RECORDING


                        // Polls the recorder volume and maps it onto the dialog's level bars
                        Thread {
                            while (recordManager.recording) {
                                // Example: volume 20 gives 1 (two bars lit), 37 gives 8 (all seven
                                // lit), and 10 gives -3 after truncation (none lit).
                                val volume =
                                    ((recordManager.volume - 20) * levelCount.toDouble() / 17 + 1).toInt()

                                post {
                                    recordDialog.findViewById<ConstraintLayout>(R.id.clRecord).run {
                                        if (visibility == View.VISIBLE) {
                                            recordDialog.findViewById<RecordVoiceLevel>(R.id.voiceLevel)
                                                .setLevel(volume)
                                        }
                                    }
                                }

                                Thread.sleep(sleepInterval)
                            }
                        }.start()
                    }
                }

                MotionEvent.ACTION_MOVE -> {
                    if (recordManager.recording && recordDialog.isShowing) {
                        // With height 120, y = -60 or 171 means cancel while y = -50 still counts
                        // as inside; x must stay within 0..width.
                        if (x < 0 || x > width || y < -cancelMargin || y > height + cancelMargin) {
                            stateLiveData.value = STATE.STATE_WANT_TO_CANCEL
                        } else {
                            stateLiveData.value = STATE.STATE_RECORDING
                            recordDialog.showRecording()
                        }
                    }
                }

                MotionEvent.ACTION_UP -> {
                    if (recordManager.recording) {
                        recordManager.stopRecording()
                        recorderTimer.cancel()
                    }
                }

                MotionEvent.ACTION_CANCEL -> {
                    if (recordManager.recording) {
                        // Setting the cancel state before stopping makes recordImpl's state check
                        // discard the clip rather than deliver it to onFinish2.
                        stateLiveData.value = STATE.STATE_WANT_TO_CANCEL
                        recordManager.stopRecording()
                        recorderTimer.cancel()
                    }
                }

            }
        }

        return true
    }

    /**
     * Caps a recording at 60000 ms: onFinish3 stops RecordManager as a release would, and the 1000
     * ms ticks do nothing.
     */
    private val recorderTimer = RecorderTimer(60000L, tickInterval, object : RecorderTimer.RecorderTimerImpl {
        override fun onTick2(millisUntilFinished: Long) {
        }

        override fun onFinish3() {
            recordManager.stopRecording()
        }
    })

    class RecorderTimer(
        millisInFuture: Long,
        countDownInterval: Long,
        private val impl: RecorderTimerImpl
    ) :
        CountDownTimer(millisInFuture, countDownInterval) {
        override fun onFinish() {
            impl.onFinish3()
        }

        override fun onTick(millisUntilFinished: Long) {
            impl.onTick2(millisUntilFinished)
        }

        interface RecorderTimerImpl {
            fun onFinish3()
            fun onTick2(millisUntilFinished: Long)
        }
    }

    /**
     * onStart fires when a permitted press begins recording; onFinish2 gets bytes that were
     * neither too quiet nor cancelled.
     */
    interface RecordButtonImpl {
        fun onStart()
        fun onFinish2(data: ByteArray)
    }

    companion object
}
