package com.renvonex.chat.util.crypto

import com.renvonex.chat.MyApplication
import com.renvonex.chat.proto.NetMessageProto
import org.web3j.crypto.Hash
import org.web3j.crypto.Sign

/**
 * Signs the message with the logged-in account's private key: secp256k1 over SHA-256 of the
 * serialized message with an empty head signature, as r ‖ s ‖ v (65 bytes). The builder is
 * left as it was; the caller puts the result in the head's signature.
 */
fun NetMessageProto.NetMsg.Builder.n_sign(): ByteArray {
    val unsigned = clone().setHead(head.toBuilder().clearSignature()).build().toByteArray()
    val key = org.web3j.crypto.ECKeyPair.create(MyApplication.instance.accountLiveData.value!!.privateKey)
    val signature = Sign.signMessage(Hash.sha256(unsigned), key, false)
    return signature.r + signature.s + signature.v
}
