/*
 * Conversion goes through three functions: cleanHexPrefix, hexStringToByteArray and toHexString.
 * stripHexPrefix, hexToBytes and bytesToHex only forward to them, so any change belongs in those
 * three.
 */
package com.renvonex.chat.util

/**
 * Hex text and bytes. Hex comes out in lower case with no "0x" prefix unless asked for; hex
 * going in may carry the prefix and may have an odd length (a leading 0 is implied).
 */
object Numeric {

    private const val HEX_PREFIX = "0x"

    /**
     * The length check keeps a lone "0" from counting as a prefix, while "0x" alone is cleaned to
     * the empty string.
     */
    fun containsHexPrefix(input: String): Boolean =
        input.length > 1 && input[0] == '0' && (input[1] == 'x' || input[1] == 'X')

    fun cleanHexPrefix(input: String): String =
        if (containsHexPrefix(input)) input.substring(2) else input

    fun stripHexPrefix(input: String): String = cleanHexPrefix(input)

    fun isHexString(input: String?): Boolean {
        if (input == null) return false
        val clean = cleanHexPrefix(input)
        // A bare "0x" becomes empty after cleaning and is rejected.
        return clean.isNotEmpty() && clean.all { Character.digit(it, 16) != -1 }
    }

    fun hexStringToByteArray(input: String): ByteArray {
        val clean = cleanHexPrefix(input)
        if (clean.isEmpty()) return ByteArray(0)
        val odd = clean.length % 2
        val result = ByteArray((clean.length + 1) / 2)
        if (odd == 1) result[0] = Character.digit(clean[0], 16).toByte()
        var i = odd
        while (i < clean.length) {
            // (i + odd) / 2 moves each pair one slot right when the first digit stood alone, so
            // "abc" gives [0x0a, 0xbc].
            result[(i + odd) / 2] = ((Character.digit(clean[i], 16) shl 4) + Character.digit(clean[i + 1], 16)).toByte()
            i += 2
        }
        return result
    }

    fun hexToBytes(input: String): ByteArray = hexStringToByteArray(input)

    fun toHexString(input: ByteArray, withPrefix: Boolean = false): String {
        val builder = StringBuilder(input.size * 2 + 2)
        if (withPrefix) builder.append(HEX_PREFIX)
        for (b in input) {
            // The mask undoes sign extension: byte 0xff is -1 as an Int, shr 4 is still -1, and
            // `and 0xf` gives 15, which is 'f'.
            builder.append(Character.forDigit((b.toInt() shr 4) and 0xf, 16))
            builder.append(Character.forDigit(b.toInt() and 0xf, 16))
        }
        return builder.toString()
    }

    fun bytesToHex(input: ByteArray): String = toHexString(input)
}
