package com.renvonex.chat.util.crypto

import java.math.BigInteger
import org.web3j.crypto.Sign
import org.web3j.utils.Numeric

/** Elliptic-curve Diffie-Hellman on secp256k1. */
object ECDH {
    /**
     * The X coordinate (32 bytes) of privateKey × publicKey. Both sides get the same secret:
     * a × (b × G) = b × (a × G). The public key may be compressed or uncompressed.
     */
    fun deriveSharedSecret(publicKey: ByteArray, privateKey: ByteArray): ByteArray {
        val point = Sign.CURVE_PARAMS.curve.decodePoint(publicKey)
            .multiply(BigInteger(1, privateKey)).normalize()
        return Numeric.toBytesPadded(point.affineXCoord.toBigInteger(), 32)
    }
}
