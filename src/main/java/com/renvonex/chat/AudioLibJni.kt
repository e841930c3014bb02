/*
 * Declares two native methods that take a length and a byte array and return a byte array.
 */
package com.renvonex.chat

import com.renvonex.chat.util.NotProguard

@NotProguard
class AudioLibJni {

    external fun EncodeAudio(length: Int, decodeBytes: ByteArray): ByteArray

    external fun DecodeAudio(length: Int, decodeBytes: ByteArray): ByteArray

    companion object {
        init {
            // Runs once, when the class is first initialized, so the library is loaded before any
            // external method can run.
            System.loadLibrary("audio_lib")
        }
    }
}
