/*
 * Maps a public key to one of ten head background drawable IDs, and getInstance shares one
 * instance.
 */
package com.renvonex.chat.util

import com.renvonex.chat.R

class HeadColorUtils {
    companion object {
        private val instance = HeadColorUtils()

        fun getInstance() = instance
    }

    private val colors: List<Int> = listOf(
        R.drawable.head_cycle_background0,
        R.drawable.head_cycle_background1,
        R.drawable.head_cycle_background2,
        R.drawable.head_cycle_background3,
        R.drawable.head_cycle_background4,
        R.drawable.head_cycle_background5,
        R.drawable.head_cycle_background6,
        R.drawable.head_cycle_background7,
        R.drawable.head_cycle_background8,
        R.drawable.head_cycle_background9
    )

    fun colorIndex(publicKey: String): Int {
        // Reads the last four characters as hex, modulo 10: a key ending in "00ff" gives 255 % 10
        // = 5, so background5; keys that are shorter or end in non-hex characters throw.
        return colors[publicKey.substring(publicKey.length - 4).toInt(16) % 10]
    }
}
