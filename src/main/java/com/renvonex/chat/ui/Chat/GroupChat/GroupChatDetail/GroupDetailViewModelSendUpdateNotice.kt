/*
 * Encrypts a new group notice, sends it to the loaded group and returns the hex ciphertext. The
 * caller can then store the same value that went out.
 */
package com.renvonex.chat.ui.Chat.GroupChat.GroupChatDetail

import com.renvonex.chat.util.aesEncrypt
import com.renvonex.chat.MyApplication
import com.renvonex.chat.im.IMSClientBootstrap
import com.renvonex.chat.proto.GroupMsgProto
import com.renvonex.chat.util.Numeric
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun GroupDetailViewModel.sendUpdateNotice(notice: String): String = withContext(Dispatchers.IO) {
    val pb = GroupMsgProto.GroupUpdateNotice.newBuilder()
    // Passes the group's encryptedGroupPrivateKey and the notice's UTF-8 bytes to aesEncrypt, then
    // hex-encodes the result; throws if no group is loaded or the key is null.
    val enc = Numeric.toHexString(aesEncrypt(getContact()!!.encryptedGroupPrivateKey!!, notice.toByteArray()))
    pb.notice = enc


    IMSClientBootstrap.instance.sendMessage(
        from = Numeric.hexToBytes(MyApplication.instance.accountLiveData.value!!.publicKey),
        to = Numeric.hexToBytes(getContact()!!.publicKey),
        type = "renvonex.GroupUpdateNotice",
        data = pb.build().toByteString()
    )
    enc
}
