package com.renvonex.chat.util.crypto

import com.renvonex.chat.util.ChatMessageUtils
import com.renvonex.chat.util.Numeric
import com.renvonex.chat.util.aesDecrypt
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class CryptoTest {
    private val g = "0479be667ef9dcbbac55a06295ce870b07029bfcdb2dce28d959f2815b16f81798" +
        "483ada7726a3c4655da4fbfc0e1108a8fd17b448a68554199c47d08ffb10d4b8"

    @Test
    fun keyPairFromPrivateKeyGivesThePointAndItsCompressedForm() {
        val one = ECKeyPair.fromPrivateKey(byteArrayOf(1))
        assertEquals(32, one.privateKey.size)
        assertEquals(g, Numeric.toHexString(one.publicKey))
        val compressed = ECKeyPair.getCompressedPublicKey(one.publicKey)
        assertEquals("02" + g.substring(2, 66), Numeric.toHexString(compressed))
        assertArrayEquals(one.publicKey, ECKeyPair.decompressPublicKey(compressed))
    }

    @Test
    fun messageEncryptedWithEcdhDecryptsOnTheOtherSide() {
        val alice = ECKeyPair.generate()
        val bob = ECKeyPair.generate()
        val secret = ECDH.deriveSharedSecret(bob.publicKey, alice.privateKey)
        assertEquals(32, secret.size)
        assertArrayEquals(secret, ECDH.deriveSharedSecret(ECKeyPair.getCompressedPublicKey(alice.publicKey), bob.privateKey))

        val sent = ChatMessageUtils.encrypt(bob.publicKey, alice.privateKey, "hello".toByteArray())
        assertEquals("hello", String(ChatMessageUtils.decrypt(sent, bob.privateKey, alice.publicKey)))
        assertNotEquals(secret.toList(), ECDH.deriveSharedSecret(bob.publicKey, ECKeyPair.generate().privateKey).toList())
    }

    @Test
    fun addressIsBech32OfHash160OfTheCompressedKey() {
        val one = ECKeyPair.fromPrivateKey(byteArrayOf(1))
        val address = "nch1w508d6qejxtdg4y5r3zarvary0c5xw7khf2gvn"
        assertEquals(address, NCHAddress.publicKeyToAddress(NCHAddress.publicKeyFromPrivateKey(one.privateKey)))
        assertEquals(address, NCHAddress.publicKeyToAddress(one.publicKey))
    }

    @Test
    fun storedGroupKeyOpensOnlyWithTheAccountKey() {
        val account = ECKeyPair.generate()
        val group = ECKeyPair.generate()
        val stored = getSharedKey(account.privateKey, group.privateKey)
        assertArrayEquals(group.privateKey, aesDecrypt(account.privateKey, stored))
        val opened = runCatching { aesDecrypt(ECKeyPair.generate().privateKey, stored).toList() }.getOrNull()
        assertNotEquals(group.privateKey.toList(), opened)
    }
}
