/*
 * Sends a GroupUpdateName carrying the new name from the account's public key to the given
 * contact's key. It writes nothing locally and throws if no account value is loaded.
 */
package com.renvonex.chat.ui.Chat.GroupChat.GroupChatDetail

import com.renvonex.chat.MyApplication
import com.renvonex.chat.db.contact.ContactEntity
import com.renvonex.chat.im.IMSClientBootstrap
import com.renvonex.chat.proto.GroupMsgProto
import com.renvonex.chat.util.Numeric

suspend fun GroupDetailViewModel.sendUpdateGroupName(contact: ContactEntity, name: String) {
    val pb = GroupMsgProto.GroupUpdateName.newBuilder()
    pb.name = name
    IMSClientBootstrap.instance.sendMessage(
        from = Numeric.hexToBytes(MyApplication.instance.accountLiveData.value!!.publicKey),
        to = Numeric.hexToBytes(contact.publicKey),
        type = "renvonex.GroupUpdateName",
        data = pb.build().toByteString()
    )
}
