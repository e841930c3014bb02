package com.renvonex.chat.util.audio

import android.media.AudioFormat
import android.media.AudioRecord
import java.io.ByteArrayOutputStream
import kotlin.math.abs
import kotlin.math.log10
import kotlin.math.sqrt

/**
 * Reads 11025 Hz mono 16-bit PCM from the AudioRecord that RecordButton opens, until
 * stopRecording(), then hands the whole recording to the RecordImpl.
 */
class RecordManager(private val impl: RecordImpl) {

    interface RecordImpl {
        fun onAudioData(data: ByteArray)
    }

    var audioRecord: AudioRecord? = null
    val bufferSize: Int = AudioRecord.getMinBufferSize(
        SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT
    ).let { if (it > 0) it else 2048 }

    @Volatile
    var recording = false

    /** Loudness of the last buffer read, 10·log10 of its RMS. */
    @Volatile
    var volume = 0.0

    val recordingTask = Runnable {
        val out = ByteArrayOutputStream()
        val buffer = ByteArray(bufferSize)
        val record = audioRecord
        while (recording && record != null) {
            val read = record.read(buffer, 0, buffer.size)
            if (read > 0) {
                out.write(buffer, 0, read)
                val rms = rms(buffer, read)
                volume = if (rms > 0) 10 * log10(rms) else 0.0
            }
        }
        record?.run {
            stop()
            release()
        }
        audioRecord = null
        impl.onAudioData(out.toByteArray())
    }

    fun stopRecording() {
        recording = false
    }

    companion object {
        const val SAMPLE_RATE = 11025

        private fun sample(data: ByteArray, i: Int): Int =
            (data[i].toInt() and 0xff) or (data[i + 1].toInt() shl 8)

        private fun rms(data: ByteArray, length: Int): Double {
            var sum = 0.0
            val n = length / 2
            for (i in 0 until n) {
                val s = sample(data, i * 2).toDouble()
                sum += s * s
            }
            return if (n == 0) 0.0 else sqrt(sum / n)
        }

        /** Mean absolute sample value of 16-bit little-endian PCM; 0 for silence or no data. */
        fun measureAmplitude(data: ByteArray): Double {
            val n = data.size / 2
            if (n == 0) return 0.0
            var sum = 0L
            for (i in 0 until n) sum += abs(sample(data, i * 2))
            return sum.toDouble() / n
        }

        /** Length in seconds of 11025 Hz mono 16-bit PCM. */
        fun duration(data: ByteArray): Long = data.size / 2L / SAMPLE_RATE
    }
}
