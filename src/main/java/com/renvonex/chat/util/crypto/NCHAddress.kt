/*
 * The public key is compressed, hashed with SHA-256 and then RIPEMD-160 into 20 bytes, regrouped
 * into 5-bit values and bech32-encoded under PREFIX. publicKeyFromPrivateKey reuses ECKeyPair to
 * produce the key it takes.
 */
package com.renvonex.chat.util.crypto

import org.bouncycastle.crypto.digests.RIPEMD160Digest
import org.web3j.crypto.Hash

/**
 * Chain addresses: bech32 (BIP-173) with the prefix "nch" over RIPEMD-160(SHA-256(compressed
 * public key)), as on Cosmos-style chains.
 */
object NCHAddress {
    private const val PREFIX = "nch"
    private const val CHARSET = "qpzry9x8gf2tvdw0s3jn54khce6mua7l"
    private val GENERATORS = intArrayOf(0x3b6a57b2, 0x26508e6d, 0x1ea119fa, 0x3d4233dd, 0x2a1462b3)

    /** The 33-byte compressed public key of a private key. */
    fun publicKeyFromPrivateKey(privateKey: ByteArray): ByteArray =
        ECKeyPair.getCompressedPublicKey(ECKeyPair.fromPrivateKey(privateKey).publicKey)

    /** The address of a compressed or uncompressed public key. */
    fun publicKeyToAddress(publicKey: ByteArray): String {
        // The key is compressed before hashing, so the compressed and uncompressed forms of one
        // point give the same address.
        val sha = Hash.sha256(ECKeyPair.getCompressedPublicKey(publicKey))
        val ripemd = RIPEMD160Digest()
        ripemd.update(sha, 0, sha.size)
        val hash = ByteArray(ripemd.digestSize)
        ripemd.doFinal(hash, 0)
        return bech32(PREFIX, toFiveBits(hash))
    }

    private fun toFiveBits(data: ByteArray): IntArray {
        val out = ArrayList<Int>()
        var acc = 0
        var bits = 0
        for (b in data) {
            acc = (acc shl 8) or (b.toInt() and 0xff)
            bits += 8
            while (bits >= 5) {
                bits -= 5
                // Only the lowest bits + 5 bits of acc are read, so high bits shifted out of the
                // Int have no effect.
                out.add((acc shr bits) and 31)
            }
        }
        // 20 bytes are 160 bits, exactly 32 groups of five, so for these hashes no padding group
        // is added.
        if (bits > 0) out.add((acc shl (5 - bits)) and 31)
        return out.toIntArray()
    }

    private fun polymod(values: IntArray): Int {
        var chk = 1
        for (v in values) {
            val top = chk ushr 25
            chk = ((chk and 0x1ffffff) shl 5) xor v
            for (i in 0 until 5) if ((top shr i) and 1 == 1) chk = chk xor GENERATORS[i]
        }
        return chk
    }

    private fun bech32(hrp: String, data: IntArray): String {
        // Each prefix character contributes its high bits, then a 0 separator, then its low five
        // bits: "nch" expands to [3, 3, 3, 0, 14, 3, 8].
        val expanded = hrp.map { it.code shr 5 } + 0 + hrp.map { it.code and 31 }
        // The six zeros make room for the checksum in the polynomial, and xor 1 is bech32's final
        // constant.
        val mod = polymod((expanded + data.toList() + List(6) { 0 }).toIntArray()) xor 1
        // The 30-bit mod is split into six 5-bit values, highest first, each mapped through
        // CHARSET.
        val checksum = IntArray(6) { (mod shr (5 * (5 - it))) and 31 }
        return hrp + "1" + (data + checksum).joinToString("") { CHARSET[it].toString() }
    }
}
