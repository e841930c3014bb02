package com.renvonex.chat.util

import java.security.MessageDigest

/**
 * The id of a message: the first 8 bytes of the SHA-256 of its head signature, as 16 hex digits.
 * It names the message in the database and in image file names, and it goes to the server as a
 * little-endian long when a cached message is deleted, so it must fit in 8 bytes.
 */
fun hash(bytes: ByteArray): String =
    Numeric.toHexString(MessageDigest.getInstance("SHA-256").digest(bytes).copyOf(8))
