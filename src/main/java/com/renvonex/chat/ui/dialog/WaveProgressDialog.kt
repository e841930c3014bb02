/*
 * Shows progress as a MultiWaveHeader that onCreate mirrors vertically. Setting progress stores
 * the value and passes it to the view.
 */
package com.renvonex.chat.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.renvonex.chat.R
import com.renvonex.chat.ui.view.wave.MultiWaveHeader

class WaveProgressDialog(context: Context) : Dialog(context, R.style.ProgressDialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_wave_progress)

        findViewById<MultiWaveHeader>(R.id.waveView).scaleY = -1f
    }

    /**
     * The setter looks up waveView, so it relies on the layout that onCreate inflates.
     */
    var progress = 0f
        set(value) {
            field = value
            findViewById<MultiWaveHeader>(R.id.waveView).setProgress(value)
        }
}
