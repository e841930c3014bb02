package com.renvonex.chat.util

import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Symmetric encryption with a raw key (an account or group private key): the output is a
 * random 16-byte IV followed by AES/CBC/PKCS5 ciphertext, the layout ChatMessageUtils uses.
 */
fun aesEncrypt(key: ByteArray, data: ByteArray): ByteArray {
    val iv = ByteArray(16).also { SecureRandom().nextBytes(it) }
    val cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING")
    cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(iv))
    return iv + cipher.doFinal(data)
}

/** The inverse of aesEncrypt. */
fun aesDecrypt(key: ByteArray, data: ByteArray): ByteArray {
    val cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING")
    cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(data.copyOf(16)))
    return cipher.doFinal(data, 16, data.size - 16)
}
