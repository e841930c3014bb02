/*
 * Encrypts and decrypts chat payloads with AES/CBC, keyed by an ECDH secret derived from one
 * side's private key and the other side's public key. encrypt puts a fresh random 16-byte IV in
 * front of the ciphertext, and decrypt splits that IV back off. decryptHex first turns a hex
 * string into bytes. Decryption must use the counterpart key pair to the one used for encryption.
 */
package com.renvonex.chat.util

import com.renvonex.chat.util.crypto.ECDH

import java.security.SecureRandom

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object ChatMessageUtils {
    fun decryptHex(message: String, privateKey: ByteArray, publicKeyFrom: ByteArray): ByteArray {
        // An empty hex string returns an empty array instead of reaching the cipher.
        if (message.isEmpty()) return ByteArray(0)
        return decrypt(Numeric.hexToBytes(message), privateKey, publicKeyFrom)
    }

    fun encrypt(publicKeyTo: ByteArray, privateKey: ByteArray, message: ByteArray): ByteArray {
        val r = SecureRandom()
        val iv = ByteArray(16)
        r.nextBytes(iv)
        val password = ECDH.deriveSharedSecret(publicKeyTo, privateKey)
        val cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(password, "AES"), IvParameterSpec(iv))
        val result = cipher.doFinal(message)
        // Output layout: 16-byte IV followed by the ciphertext
        val ret = ByteArray(result.size + iv.size)
        System.arraycopy(iv, 0, ret, 0, 16)
        System.arraycopy(result, 0, ret, iv.size, result.size)
        return ret
    }

    fun decrypt(message: ByteArray, privateKey: ByteArray, publicKeyFrom: ByteArray): ByteArray {
        val iv = message.copyOf(16)
        val content = message.copyOfRange(16, message.size)
        val password = ECDH.deriveSharedSecret(publicKeyFrom, privateKey)
        val cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(password, "AES"), IvParameterSpec(iv))
        val result = cipher.doFinal(content)
        return result
    }
}
