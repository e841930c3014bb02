package com.renvonex.chat.util.crypto

import com.renvonex.chat.util.aesEncrypt

/**
 * The form in which a group's private key is stored for one account: the group key encrypted
 * with the account's private key. aesDecrypt(accountPrivateKey, it) gives the group key back.
 */
fun getSharedKey(privateKey: ByteArray, groupPrivateKey: ByteArray): ByteArray =
    aesEncrypt(privateKey, groupPrivateKey)
