package com.renvonex.chat.util.crypto

import org.bouncycastle.crypto.digests.Blake2bDigest
import org.web3j.utils.Numeric

/** An incremental BLAKE2b-256 digest (BouncyCastle's), read as lowercase hex without a prefix. */
class Blake2b {
    private val digest = Blake2bDigest(256)

    fun update(data: ByteArray) = digest.update(data, 0, data.size)

    /** The digest of everything given so far; reading it leaves the state as it was. */
    val hexDigest: String
        get() {
            val out = ByteArray(digest.digestSize)
            Blake2bDigest(digest).doFinal(out, 0)
            return Numeric.toHexStringNoPrefix(out)
        }
}
