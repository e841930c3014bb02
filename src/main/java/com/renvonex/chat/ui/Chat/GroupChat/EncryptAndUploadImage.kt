/*
 * Stores raw image bytes on a group message, encrypts them with the contact's public key and the
 * current account's private key, and writes the ciphertext into the chat image directory under the
 * given file name. The upload starts only while the app reports a connection; in every case the
 * callback then receives the message paired with the view model's self member.
 */
package com.renvonex.chat.ui.Chat.GroupChat

import android.content.Context
import com.renvonex.chat.MyApplication
import com.renvonex.chat.db.contact.ContactEntity
import com.renvonex.chat.db.message.GroupMessageEntity
import com.renvonex.chat.db.message.ImageMessageBean
import com.renvonex.chat.proto.ChatProto
import com.renvonex.chat.ui.Chat.P2PChat.BaseChatActivity
import com.renvonex.chat.util.ChatMessageUtils
import com.renvonex.chat.util.Numeric
import com.renvonex.chat.util.UploadImageManager
import java.io.File
import kotlin.coroutines.Continuation

class EncryptAndUploadImage(
    private val entity: GroupMessageEntity,
    private val builder: ChatProto.Image.Builder,
    private val file: File,
    private val contact: ContactEntity,
    private val fileName: String,
    private val viewModel: GroupChatViewModel,
    private val deleteSourceFile: Boolean,
    private val callback: (MessageWithMember) -> Unit,
    context: Context
) : Function1<ByteArray, Unit> {
    override fun invoke(imageData: ByteArray) {
        entity.imageMessage = ImageMessageBean(imageData, builder.width, builder.height)
        if (deleteSourceFile) {
            file.delete()
        }

        // The account, the connection flag and the self member are all read with !!, so this
        // throws if any of them is unset.
        val myAccount = MyApplication.instance.accountLiveData.value!!
        val encryptedData = ChatMessageUtils.encrypt(
            Numeric.hexToBytes(contact.publicKey),
            myAccount.privateKey,
            imageData
        )

        val destFile = File(BaseChatActivity.chatImageDir + File.separator + fileName)
        destFile.writeBytes(encryptedData)
        if (MyApplication.instance.isConnectedLiveData.value!!) {
            UploadImageManager.getInstance().upload(entity, contact.publicKey)
        }
        callback(MessageWithMember(entity, viewModel.selfMember!!))
    }
}
