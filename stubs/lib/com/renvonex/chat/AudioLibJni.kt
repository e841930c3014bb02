// Stand-in for the native audio_lib behind AudioLibJni (not in the first commit): a pure-JVM
// IMA ADPCM codec, 4 bits a sample, for the app's 11025 Hz mono 16-bit little-endian PCM.
package com.renvonex.chat

import com.renvonex.chat.util.NotProguard

@NotProguard
class AudioLibJni {

    /** PCM to a 4-byte sample count followed by the ADPCM nibbles, low nibble first. */
    fun EncodeAudio(length: Int, decodeBytes: ByteArray): ByteArray {
        val samples = decodeBytes.size / 2
        val out = ByteArray(4 + (samples + 1) / 2)
        for (i in 0 until 4) out[i] = (samples ushr (8 * i)).toByte()
        var predicted = 0
        var index = 0
        for (n in 0 until samples) {
            val sample = (decodeBytes[2 * n].toInt() and 0xff) or (decodeBytes[2 * n + 1].toInt() shl 8)
            val step = STEPS[index]
            var diff = sample - predicted
            var code = 0
            if (diff < 0) {
                code = 8
                diff = -diff
            }
            var delta = step shr 3
            if (diff >= step) { code = code or 4; diff -= step; delta += step }
            if (diff >= step shr 1) { code = code or 2; diff -= step shr 1; delta += step shr 1 }
            if (diff >= step shr 2) { code = code or 1; delta += step shr 2 }
            predicted = (if (code and 8 != 0) predicted - delta else predicted + delta).coerceIn(-32768, 32767)
            index = (index + INDEX_SHIFT[code and 7]).coerceIn(0, STEPS.size - 1)
            val pos = 4 + n / 2
            out[pos] = if (n % 2 == 0) code.toByte() else (out[pos].toInt() or (code shl 4)).toByte()
        }
        return out
    }

    /** The inverse of EncodeAudio: back to 16-bit little-endian PCM of the same length. */
    fun DecodeAudio(length: Int, decodeBytes: ByteArray): ByteArray {
        if (decodeBytes.size < 4) return ByteArray(0)
        var samples = 0
        for (i in 0 until 4) samples = samples or ((decodeBytes[i].toInt() and 0xff) shl (8 * i))
        samples = minOf(samples, (decodeBytes.size - 4) * 2)
        val out = ByteArray(samples * 2)
        var predicted = 0
        var index = 0
        for (n in 0 until samples) {
            val b = decodeBytes[4 + n / 2].toInt()
            val code = if (n % 2 == 0) b and 0x0f else (b shr 4) and 0x0f
            val step = STEPS[index]
            var delta = step shr 3
            if (code and 4 != 0) delta += step
            if (code and 2 != 0) delta += step shr 1
            if (code and 1 != 0) delta += step shr 2
            predicted = (if (code and 8 != 0) predicted - delta else predicted + delta).coerceIn(-32768, 32767)
            index = (index + INDEX_SHIFT[code and 7]).coerceIn(0, STEPS.size - 1)
            out[2 * n] = predicted.toByte()
            out[2 * n + 1] = (predicted shr 8).toByte()
        }
        return out
    }

    companion object {
        private val INDEX_SHIFT = intArrayOf(-1, -1, -1, -1, 2, 4, 6, 8)
        private val STEPS = intArrayOf(
            7, 8, 9, 10, 11, 12, 13, 14, 16, 17, 19, 21, 23, 25, 28, 31, 34, 37, 41, 45,
            50, 55, 60, 66, 73, 80, 88, 97, 107, 118, 130, 143, 157, 173, 190, 209, 230, 253, 279, 307,
            337, 371, 408, 449, 494, 544, 598, 658, 724, 796, 876, 963, 1060, 1166, 1282, 1411, 1552, 1707, 1878, 2066,
            2272, 2499, 2749, 3024, 3327, 3660, 4026, 4428, 4871, 5358, 5894, 6484, 7132, 7845, 8630, 9493, 10442, 11487, 12635, 13899,
            15289, 16818, 18500, 20350, 22385, 24623, 27086, 29794, 32767
        )
    }
}
