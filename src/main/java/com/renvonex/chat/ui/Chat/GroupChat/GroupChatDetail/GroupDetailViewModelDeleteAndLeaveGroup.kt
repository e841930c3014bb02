/*
 * Leaves a group in two steps: it first deletes the loaded group's local history, then sends an
 * empty GroupQuit from the account's hex-decoded key to the group's key. It needs a loaded group
 * and a signed-in account.
 */
package com.renvonex.chat.ui.Chat.GroupChat.GroupChatDetail

import com.renvonex.chat.MyApplication
import com.renvonex.chat.im.IMSClientBootstrap
import com.renvonex.chat.proto.GroupMsgProto
import com.renvonex.chat.util.Numeric
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun GroupDetailViewModel.deleteAndLeaveGroup() = withContext(Dispatchers.IO) {
    deleteHistory()
    val quit = GroupMsgProto.GroupQuit.newBuilder()
    IMSClientBootstrap.instance.sendMessage(
        from = Numeric.hexToBytes(MyApplication.instance.accountLiveData.value!!.publicKey),
        to = Numeric.hexToBytes(getContact()!!.publicKey),
        type = "renvonex.GroupQuit",
        data = quit.build().toByteString()
    )
}
