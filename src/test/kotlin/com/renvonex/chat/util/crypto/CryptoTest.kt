/*
 * Tests the crypto helpers: key pairs and compressed keys, ECDH secrets with ChatMessageUtils
 * encryption, the nch address of a key, the wrapped group key, and message signing with n_sign.
 * Signatures are checked with web3j's Sign and Hash, which recover the signer's key apart from the
 * app's own code.
 */
package com.renvonex.chat.util.crypto

import com.google.protobuf.ByteString
import com.renvonex.chat.MyApplication
import com.renvonex.chat.db.account.AccountEntity
import com.renvonex.chat.proto.NetMessageProto
import com.renvonex.chat.util.ChatMessageUtils
import com.renvonex.chat.util.Numeric
import com.renvonex.chat.util.aesDecrypt
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.web3j.crypto.Hash
import org.web3j.crypto.Sign

@RunWith(RobolectricTestRunner::class)
class CryptoTest {
    /**
     * The expected uncompressed public key for private key 1: a leading 04, then x and y, each 64
     * hex digits.
     */
    private val g = "0479be667ef9dcbbac55a06295ce870b07029bfcdb2dce28d959f2815b16f81798" +
        "483ada7726a3c4655da4fbfc0e1108a8fd17b448a68554199c47d08ffb10d4b8"

    @Test
    fun keyPairFromPrivateKeyGivesThePointAndItsCompressedForm() {
        // A one-byte private key is widened to 32 bytes.
        val one = ECKeyPair.fromPrivateKey(byteArrayOf(1))
        assertEquals(32, one.privateKey.size)
        assertEquals(g, Numeric.toHexString(one.publicKey))
        val compressed = ECKeyPair.getCompressedPublicKey(one.publicKey)
        // The compressed form is a prefix byte followed by x alone, and decompressing it restores
        // the full key.
        assertEquals("02" + g.substring(2, 66), Numeric.toHexString(compressed))
        assertArrayEquals(one.publicKey, ECKeyPair.decompressPublicKey(compressed))
    }

    @Test
    fun messageEncryptedWithEcdhDecryptsOnTheOtherSide() {
        val alice = ECKeyPair.generate()
        val bob = ECKeyPair.generate()
        val secret = ECDH.deriveSharedSecret(bob.publicKey, alice.privateKey)
        assertEquals(32, secret.size)
        // Both sides derive the same secret, and a compressed public key works as input too.
        assertArrayEquals(secret, ECDH.deriveSharedSecret(ECKeyPair.getCompressedPublicKey(alice.publicKey), bob.privateKey))

        val sent = ChatMessageUtils.encrypt(bob.publicKey, alice.privateKey, "hello".toByteArray())
        assertEquals("hello", String(ChatMessageUtils.decrypt(sent, bob.privateKey, alice.publicKey)))
        // A third, unrelated private key gives a different secret.
        assertNotEquals(secret.toList(), ECDH.deriveSharedSecret(bob.publicKey, ECKeyPair.generate().privateKey).toList())
    }

    @Test
    fun addressIsBech32OfHash160OfTheCompressedKey() {
        val one = ECKeyPair.fromPrivateKey(byteArrayOf(1))
        val address = "nch1w508d6qejxtdg4y5r3zarvary0c5xw7khf2gvn"
        // The public key derived from the private key and the full uncompressed key both give the
        // same address.
        assertEquals(address, NCHAddress.publicKeyToAddress(NCHAddress.publicKeyFromPrivateKey(one.privateKey)))
        assertEquals(address, NCHAddress.publicKeyToAddress(one.publicKey))
    }

    @Test
    fun storedGroupKeyOpensOnlyWithTheAccountKey() {
        val account = ECKeyPair.generate()
        val group = ECKeyPair.generate()
        val stored = getSharedKey(account.privateKey, group.privateKey)
        assertArrayEquals(group.privateKey, aesDecrypt(account.privateKey, stored))
        // Decrypting with a wrong key may throw, which runCatching turns into null; either way the
        // group key must not come out.
        val opened = runCatching { aesDecrypt(ECKeyPair.generate().privateKey, stored).toList() }.getOrNull()
        assertNotEquals(group.privateKey.toList(), opened)
    }

    @Test
    fun signedMessageVerifiesAgainstTheSenderKeyOnly() {
        val key = ECKeyPair.generate()
        // n_sign is expected to sign with the account on the live data, so the key is placed there
        // first.
        MyApplication.instance.accountLiveData.value = AccountEntity("a", "", false).apply { privateKey = key.privateKey }
        val head = NetMessageProto.Head.newBuilder().setFromPubKey(ByteString.copyFrom(key.publicKey)).setMsgTime(1L)
        val builder = NetMessageProto.NetMsg.newBuilder().setHead(head.build()).setName("renvonex.Text")
            .setData(ByteString.copyFromUtf8("hi"))
        // The signature covers the message as built so far, whose head has no signature yet.
        val signature = builder.n_sign()
        assertEquals(65, signature.size)
        val sent = builder.setHead(head.setSignature(ByteString.copyFrom(signature))).build()

        fun signer(msg: NetMessageProto.NetMsg): String {
            // signer rebuilds the signed bytes by clearing the head's signature, hashes them with
            // SHA-256 and recovers the key from r, s and v. toString(16) drops leading zeros, so
            // the result is padded back to 128 digits.
            val unsigned = msg.toBuilder().setHead(msg.head.toBuilder().clearSignature()).build().toByteArray()
            val sig = msg.head.signature.toByteArray()
            val data = Sign.SignatureData(sig[64], sig.copyOfRange(0, 32), sig.copyOfRange(32, 64))
            return Sign.signedMessageHashToKey(Hash.sha256(unsigned), data).toString(16).padStart(128, '0')
        }
        // The hex key minus its two-character prefix is the 128-digit x and y that signer returns.
        assertEquals(Numeric.toHexString(key.publicKey).substring(2), signer(sent))
        val tampered = sent.toBuilder().setData(ByteString.copyFromUtf8("ho")).build()
        // With the data changed to ho, the same signature recovers some other key, so the
        // signature is tied to the message contents.
        assertNotEquals(Numeric.toHexString(key.publicKey).substring(2), signer(tampered))
    }
}
