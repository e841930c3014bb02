/*
 * Sends the account's new nickname as a GroupUpdateNickName. The target key is read again from the
 * repository by contactID instead of being taken from the passed contact. If that lookup returns
 * null, nothing is sent and no error is raised.
 */
package com.renvonex.chat.ui.Chat.GroupChat.GroupChatDetail

import com.renvonex.chat.MyApplication
import com.renvonex.chat.db.contact.ContactEntity
import com.renvonex.chat.im.IMSClientBootstrap
import com.renvonex.chat.proto.GroupMsgProto
import com.renvonex.chat.util.Numeric

suspend fun GroupDetailViewModel.sendUpdateMemberNickname(contact: ContactEntity, nickName: String) {
    val pb = GroupMsgProto.GroupUpdateNickName.newBuilder()
    pb.nickName = nickName
    groupWithMembersRepository.getGroupContactByIDDirect(contact.contactID)?.let {
        IMSClientBootstrap.instance.sendMessage(
            from = Numeric.hexToBytes(MyApplication.instance.accountLiveData.value!!.publicKey),
            to = Numeric.hexToBytes(it.publicKey),
            type = "renvonex.GroupUpdateNickName",
            data = pb.build().toByteString()
        )
    }
}
