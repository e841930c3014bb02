package com.renvonex.chat.util.crypto

import java.math.BigInteger
import java.security.SecureRandom
import org.web3j.crypto.Sign
import org.web3j.utils.Numeric

/**
 * A secp256k1 key pair: the 32-byte private key and the 65-byte uncompressed public key
 * (04 ‖ X ‖ Y). The curve arithmetic is web3j's (BouncyCastle).
 */
class ECKeyPair private constructor(val privateKey: ByteArray, val publicKey: ByteArray) {

    companion object {
        private val curve = Sign.CURVE_PARAMS.curve
        private val order = Sign.CURVE_PARAMS.n

        /** A fresh random key pair. */
        fun generate(): ECKeyPair {
            val random = SecureRandom()
            var d: BigInteger
            do {
                d = BigInteger(256, random)
            } while (d.signum() == 0 || d >= order)
            return fromPrivateKey(Numeric.toBytesPadded(d, 32))
        }

        /**
         * The pair of a private key. A key given in fewer than 32 bytes (leading zeros dropped)
         * is padded back to 32.
         */
        fun fromPrivateKey(privateKey: ByteArray): ECKeyPair {
            val d = BigInteger(1, privateKey)
            val point = Sign.publicPointFromPrivate(d)
            return ECKeyPair(Numeric.toBytesPadded(d, 32), point.getEncoded(false))
        }

        /** The 33-byte compressed form (02/03 ‖ X) of a compressed or uncompressed public key. */
        fun getCompressedPublicKey(publicKey: ByteArray): ByteArray =
            curve.decodePoint(publicKey).getEncoded(true)

        /** The 65-byte uncompressed form (04 ‖ X ‖ Y) of a compressed or uncompressed public key. */
        fun decompressPublicKey(publicKey: ByteArray): ByteArray =
            curve.decodePoint(publicKey).getEncoded(false)
    }
}
