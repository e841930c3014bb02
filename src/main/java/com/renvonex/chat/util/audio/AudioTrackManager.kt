package com.renvonex.chat.util.audio

import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack

/**
 * Plays one 11025 Hz mono 16-bit PCM clip at a time and calls playFinishListener when it ends.
 */
class AudioTrackManager {

    var playFinishListener: (() -> Unit)? = null

    @Volatile
    private var audioTrack: AudioTrack? = null

    fun play(data: ByteArray) {
        release()
        val minSize = AudioTrack.getMinBufferSize(
            RecordManager.SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT
        ).let { if (it > 0) it else 2048 }
        val track = AudioTrack(
            AudioManager.STREAM_MUSIC, RecordManager.SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
            AudioFormat.ENCODING_PCM_16BIT, minSize, AudioTrack.MODE_STREAM
        )
        audioTrack = track
        Thread {
            track.play()
            var offset = 0
            while (offset < data.size && audioTrack === track) {
                val written = track.write(data, offset, minOf(minSize, data.size - offset))
                if (written <= 0) break
                offset += written
            }
            val frames = offset / 2
            if (audioTrack === track) {
                // In MODE_STREAM, stop() plays out what is queued (also a clip shorter than the
                // buffer, which may not have started), so the wait is the queued tail's length.
                val head = track.playbackHeadPosition
                if (track.playState == AudioTrack.PLAYSTATE_PLAYING) track.stop()
                var waitMs = maxOf(frames - head, 0) * 1000L / RecordManager.SAMPLE_RATE + 50
                while (waitMs > 0 && audioTrack === track) {
                    Thread.sleep(10)
                    waitMs -= 10
                }
            }
            if (audioTrack === track) {
                release()
                playFinishListener?.invoke()
            }
        }.start()
    }

    fun stop() {
        audioTrack?.run {
            if (state == AudioTrack.STATE_INITIALIZED) stop()
        }
    }

    fun release() {
        val track = audioTrack ?: return
        audioTrack = null
        if (track.state == AudioTrack.STATE_INITIALIZED) track.stop()
        track.release()
    }
}
