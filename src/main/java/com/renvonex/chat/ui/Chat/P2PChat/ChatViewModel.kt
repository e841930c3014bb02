/*
 * Backs a one-to-one chat screen. It stores outgoing text, audio and image messages through the
 * message repository, encrypts them for the contact with the account's private key, and passes
 * them to the IM client or the image uploader. Most methods need contactEntity and return early
 * without it, so the screen sets it first. The shared state is messages: getHistoryMessage
 * prepends database pages to it on the main thread and hands it to chatMessageAdapter, and
 * deleteMessage reads it to tell the repository whether the last shown message is being removed.
 * Database and network work runs on Dispatchers.IO, while adapter updates run on the main thread.
 */
package com.renvonex.chat.ui.Chat.P2PChat

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BitmapFactory
import android.media.ExifInterface
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.protobuf.ByteString
import com.renvonex.chat.AudioLibJni
import com.renvonex.chat.MyApplication
import com.renvonex.chat.R
import com.renvonex.chat.constant.InjectorUtils
import com.renvonex.chat.db.account.AccountEntity
import com.renvonex.chat.db.contact.ContactEntity
import com.renvonex.chat.db.message.ChatMessageType
import com.renvonex.chat.db.message.ImageMessageBean
import com.renvonex.chat.db.message.MessageEntity
import com.renvonex.chat.db.message.MessageEntityImpl
import com.renvonex.chat.db.message.MessageRepository
import com.renvonex.chat.db.session.updateStrangerSession
import com.renvonex.chat.im.IMSClientBootstrap
import com.renvonex.chat.proto.ChatProto
import com.renvonex.chat.proto.NetMessageProto
import com.renvonex.chat.util.ChatMessageUtils
import com.renvonex.chat.util.ImageUtils
import com.renvonex.chat.util.MessageHandleUtils
import com.renvonex.chat.util.Numeric
import com.renvonex.chat.util.UploadImageManager
import com.renvonex.chat.util.crypto.Blake2b
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.SecureRandom
import java.util.Calendar
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.renvonex.chat.util.toastResId
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import com.renvonex.chat.util.CompressImageFunction

class ChatViewModel : ViewModel() {

    /**
     * Supplies the session id and public key for every send, history load and delete; while null,
     * those methods return early, though deleteMessage still calls onRemove.
     */
    var contactEntity: ContactEntity? = null

    private val messageRepositoryLazy = lazy {
        InjectorUtils.provideMessageRepository()
    }

    val messageRepository: MessageRepository by messageRepositoryLazy

    /**
     * Must be assigned before getHistoryMessage returns a non-empty page, or the lateinit read
     * throws.
     */
    lateinit var chatMessageAdapter: ChatMessageAdapter

    /**
     * Its size is the offset for the next history query, and pages are inserted at index 0.
     */
    val messages = mutableListOf<MessageEntity>()

    /**
     * Set once a page comes back with fewer than 30 rows; later paged loads then only call
     * onFinished, unless refreshAll is passed.
     */
    var historyExhausted: Boolean = false

    companion object {

    }

    suspend fun updateMessage(message: MessageEntity) {
        withContext(Dispatchers.IO) {
            messageRepository.updateMessage(message)
        }
    }

    /**
     * Marks the session's messages read, then refreshes the stranger session, both on the IO
     * dispatcher.
     */
    suspend fun readMessage() {
        val contactEntity = contactEntity ?: return
        withContext(Dispatchers.IO) {
            messageRepository.readMessages(contactEntity.sessionID)
            InjectorUtils.provideSessionRepository().updateStrangerSession()
        }
    }

    /**
     * Stores the message locally and hands it to [onSend], then encrypts it for the contact
     * and, if [srvSign] is set, sends it through the IM client.
     */
    suspend fun sendMessage(
        data: ByteArray, type: ChatMessageType, srvSign: Boolean,
        onSend: suspend (message: MessageEntity) -> Unit
    ) {
        val contactEntity = contactEntity ?: return

        // Until the signed hash replaces it, a local id keeps the row apart in the unique
        // (session, hash) index, as an empty hash shared by two sends would not.
        val message = MessageEntity(
            contactEntity.sessionID, type, "", true,
            msgFrom = true, createTime = Calendar.getInstance(), hash = UUID.randomUUID().toString()
        )
        // Text is kept as a decoded string and audio as raw bytes on the row; other types keep
        // only the hash until msgData is set.
        if (type == ChatMessageType.TEXT) {
            message.textMessage = String(data)
        } else if (type == ChatMessageType.Audio) {
            message.audioMessage = data
        }
        // A send that bypasses the server is given status 2 at once.
        if (!srvSign) message.serverReceiveStatus = 2

        // The row id returned by the DAO is kept in msgID, so the message given to onSend already
        // carries it.
        val insertId = messageRepository.messageDao.insert(message)
        message.msgID = insertId

        onSend(message)

        // The `!!` throws if no account is loaded at this point.
        val account = MyApplication.instance.accountLiveData.value!!
        var encodeData = data
        if (type == ChatMessageType.Audio) {
            // Only audio passes through the native encoder before encryption; text bytes are
            // encrypted as given.
            encodeData = AudioLibJni().EncodeAudio(0, data)
        }
        val payload = ChatMessageUtils.encrypt(Numeric.hexToBytes(contactEntity.publicKey), account.privateKey, encodeData)

        // The ciphertext is stored as unprefixed hex, and signMessage decodes this same field into
        // the protobuf content.
        message.msgData = Numeric.toHexString(payload, withPrefix = false)

        if (srvSign) {
            // The hash is stored before the send, so the server's receipt finds the row. When
            // signMessage sends nothing (no contact or unsupported type), the stored row keeps its
            // local id.
            signMessage(message, MyApplication.instance.accountLiveData.value!!) {
                message.hash = it
                messageRepository.insertMessage(message)
            }
        } else {
            // Without server sending, the encrypted row is stored with its local UUID hash.
            messageRepository.insertMessage(message)
        }
    }

    @SuppressLint("CheckResult")
    suspend fun sendImageMessage(context: Context, imageFilePath: String, moveFile: Boolean, onSent: (message: MessageEntity) -> Unit) {
        val contactEntity = contactEntity ?: return
        val imageFile = File(imageFilePath)
        if (!imageFile.exists()) return
        // The test is a case-sensitive suffix match on the path. GIFs over 10,485,760 bytes are
        // refused with a toast, and other images get no size check here.
        if (imageFile.absolutePath.endsWith("gif") && imageFile.length() > 10 * 1024 * 1024) {
            withContext(Dispatchers.Main) {
                MyApplication.toastResId(R.string.image_size_too_larger, 0)
            }
            return
        }

        val message = MessageEntity(
            contactEntity.sessionID, ChatMessageType.IMAGE, "",
            true,
            msgFrom = true, createTime = Calendar.getInstance()
        )

        // Decoding only the bounds fills outWidth and outHeight without allocating pixels.
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(imageFilePath, options)

        // Unreadable EXIF falls back to normal orientation, which keeps the raw width/height
        // order.
        var rotation = try {
            ExifInterface(imageFilePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        } catch (e: IOException) {
            e.printStackTrace()
            ExifInterface.ORIENTATION_NORMAL
        }
        // Rotations of 90 or 270 swap the sides, so a 4000x3000 file tagged ROTATE_90 is reported
        // as 3000 wide and 4000 high.
        val imageSize = if (rotation == ExifInterface.ORIENTATION_ROTATE_90
            || rotation == ExifInterface.ORIENTATION_ROTATE_270) {
            listOf(options.outHeight, options.outWidth)
        } else {
            listOf(options.outWidth, options.outHeight)
        }

        // image id: Blake2b over a random salt and the current time
        val imageHash = run {
            val digest = Blake2b()
            val salt = ByteArray(32).apply { SecureRandom().nextBytes(this) }
            digest.update(salt)
            digest.update(Calendar.getInstance().toString().toByteArray())
            digest.hexDigest
        }
        // The same random hash is the message hash, the Image id and the file name under
        // chatImageDir.
        message.hash = imageHash

        val image = ChatProto.Image.newBuilder()
        image.id = imageHash
        image.width = imageSize[0]
        image.height = imageSize[1]

        // msgData holds the unencrypted Image protobuf as hex; deleteMessage parses it back to
        // find the file.
        message.msgData = Numeric.toHexString(image.build().toByteArray())
        // The row is stored before compression; imageMessage is only filled in later by
        // processSend.
        val msgID = messageRepository.insertMessage(message)
        message.msgID = msgID

        // Encrypts the final bytes and writes the ciphertext under the image hash. It starts an
        // upload only while isConnectedLiveData is true; otherwise the file stays on disk and
        // onSent still runs.
        fun processSend(imageBytes: ByteArray) {
            message.imageMessage = ImageMessageBean(imageBytes, image.width, image.height)
            // With moveFile, the source is deleted once its bytes have been read.
            if (moveFile) imageFile.delete()

            val account = MyApplication.instance.accountLiveData.value!!
            val payload = ChatMessageUtils.encrypt(Numeric.hexToBytes(contactEntity.publicKey), account.privateKey, imageBytes)

            File(BaseChatActivity.chatImageDir + File.separator + imageHash).writeBytes(payload)
            if (MyApplication.instance.isConnectedLiveData.value!!) {
                UploadImageManager.getInstance().upload(message, contactEntity.publicKey)
            }
            onSent(message)
        }

        // GIFs skip compression and are sent as their original bytes, read on the main thread.
        if (imageFile.absolutePath.endsWith("gif")) {
            withContext(Dispatchers.Main) {
                processSend(imageFile.readBytes())
            }
        } else {
            // With no subscribeOn, the compression map runs on the thread that calls subscribe,
            // and only the result is moved to the main thread.
            val observable = Flowable.just(imageFilePath).map(CompressImageFunction(context)).observeOn(AndroidSchedulers.mainThread())
            // processSend and onSent run on the main thread, as for GIFs.
            // Only the first compressed file is used; with an empty result or a missing file
            // nothing is sent, and the stored row keeps no imageMessage.
            observable.subscribe({ files ->
                if (files.isNotEmpty()) {
                    if (files[0].exists()) {
                        val imageBytes = File(files[0].absolutePath).readBytes()
                        // A small image comes back uncompressed as the picked file itself, which stays.
                        if (files[0] != imageFile) files[0].delete()
                        processSend(imageBytes)
                    }
                }
            }, { e -> e.printStackTrace() })
        }
    }

    /**
     * TEXT and AUDIO wrap the stored hex ciphertext in the matching ChatProto message, while
     * GROUP_INVITE sends msgData as raw bytes; each is tagged with its own type name. Returns what
     * the IM client's sendMessage returns, or an empty string with no contact or another type, and
     * in those cases onSigned is never called.
     */
    fun signMessage(message: MessageEntity, account: AccountEntity, onSigned: (String) -> Unit = {}): String {
        val contactEntity = contactEntity ?: return ""
        return when (message.msgType) {
            ChatMessageType.TEXT -> {
                IMSClientBootstrap.instance.sendMessage(Numeric.hexToBytes(account.publicKey),
                        Numeric.hexToBytes(contactEntity.publicKey), "renvonex.Text",
                        ChatProto.Text.newBuilder().apply {
                            content = ByteString.copyFrom(Numeric.hexToBytes(message.msgData))
                        }.build().toByteString(), onSigned = onSigned)
            }

            ChatMessageType.Audio -> {
                IMSClientBootstrap.instance.sendMessage(Numeric.hexToBytes(account.publicKey),
                        Numeric.hexToBytes(contactEntity.publicKey), "renvonex.Audio",
                        ChatProto.Audio.newBuilder().apply {
                            content = ByteString.copyFrom(Numeric.hexToBytes(message.msgData))
                        }.build().toByteString(), onSigned = onSigned)
            }

            ChatMessageType.GROUP_INVITE -> {
                IMSClientBootstrap.instance.sendMessage(Numeric.hexToBytes(account.publicKey),
                        Numeric.hexToBytes(contactEntity.publicKey), "renvonex.GroupInvite",
                        ByteString.copyFrom(Numeric.hexToBytes(message.msgData)), onSigned = onSigned)
            }

            else -> ""
        }
    }

    /**
     * Resends only if a row with this msgID still exists; otherwise it does nothing. On success
     * the new hash replaces the old one and is stored.
     */
    suspend fun resendMessage(message: MessageEntity) {
        withContext(Dispatchers.IO) {
            val messageInDB = messageRepository.messageDao.getMessage(message.msgID)
            if (messageInDB != null) {
                val accountEntity = MyApplication.instance.accountLiveData.value!!
                signMessage(message, accountEntity) {
                    message.hash = it
                    messageRepository.insertMessage(message)
                }
            }
        }
    }

    suspend fun deleteMessage(message: MessageEntity, onRemove: () -> Unit) {
        val contactEntity = contactEntity
        if (contactEntity == null) {
            onRemove()
            return
        }
        withContext(Dispatchers.IO) {
            try {
                // This step only works for a hash of exactly eight bytes. A longer one overflows
                // put, and a shorter one leaves too few bytes for the long read after flip. Either
                // exception is caught here, so the local delete below still runs.
                val del = NetMessageProto.DeleteCacheMsg.newBuilder()
                // the message hash is sent as a little-endian long
                val hash = Numeric.hexToBytes(message.hash)
                val byteBuffer = ByteBuffer.allocate(8)
                byteBuffer.order(ByteOrder.LITTLE_ENDIAN)
                byteBuffer.put(hash)
                byteBuffer.flip()

                // The eight bytes are read little-endian, so 01 followed by seven 00 bytes gives
                // 1.
                val hashLong = byteBuffer.long
                del.hash = hashLong

                del.relatedPubKey = ByteString.copyFrom(Numeric.hexToBytes(contactEntity!!.publicKey))
                del.action = NetMessageProto.DeleteAction.DELETE_ACTION_HASH

                val accountEntity = MyApplication.instance.accountLiveData.value!!
                // The recipient is an empty byte array; the contact is named only through
                // relatedPubKey.
                IMSClientBootstrap.instance.sendMessage(Numeric.hexToBytes(accountEntity.publicKey),
                        ByteArray(0), "renvonex.DeleteCacheMsg",
                        del.build().toByteString())

            } catch (e: Exception) {
                e.printStackTrace()
            }

            // For images, the encrypted file named by the Image id is removed as well.
            if (message.msgType == ChatMessageType.IMAGE) {
                val image = ChatProto.Image.parseFrom(Numeric.hexToBytes(message.msgData))
                val imageFile = File(BaseChatActivity.chatImageDir + File.separator + image.id)
                if (imageFile.exists()) imageFile.delete()
            }

            // The flag is true when the message is last in messages. A message not in the list
            // gives -1, which equals size - 1 only when the list is empty.
            messageRepository.deleteMessage(message, messages.indexOf(message) == messages.size - 1)

            // onRemove runs on the main thread here, but synchronously on the caller's thread when
            // no contact is set.
            withContext(Dispatchers.Main) {
                onRemove()
            }
        }
    }

    override fun onCleared() {
        viewModelScope.cancel()
    }

    /**
     * refreshAll does not clear messages or restart at offset zero. It only bypasses
     * historyExhausted and redraws the whole list.
     */
    fun getHistoryMessage(layoutManager: LinearLayoutManager?, refreshAll: Boolean, onFinished: () -> Unit) {
        val contactEntity = contactEntity ?: return
        viewModelScope.launch(Dispatchers.IO) {
            // This check and the empty-page case call onFinished on the IO thread; the non-empty
            // case calls it on the main thread.
            if (historyExhausted && !refreshAll) { onFinished(); return@launch }
            val historyMessages = messageRepository.messageDao
                    .getHistory(contactEntity.sessionID, messages.size, 30)

            val contactPublicKey = Numeric.hexToBytes(contactEntity.publicKey)
            val privateKey = MyApplication.instance.accountLiveData.value!!.privateKey
            MessageHandleUtils.handle(historyMessages.toMutableList<MessageEntityImpl>(), contactPublicKey, privateKey)

            // For example, a page of 12 rows marks history as exhausted.
            if (historyMessages.size < 30) historyExhausted = true

            if (historyMessages.isNotEmpty()) {
                val reverseHistoryMessages = mutableListOf<MessageEntity>()
                // The page is reversed before it is inserted at index 0 of messages.
                for (i in historyMessages.size - 1 downTo 0) {
                    reverseHistoryMessages.add(historyMessages[i])
                }
                withContext(Dispatchers.Main) {
                    messages.addAll(0, reverseHistoryMessages)
                    chatMessageAdapter.messageList = messages
                    if (refreshAll) {
                        chatMessageAdapter.notifyDataSetChanged()
                        onFinished()
                    } else {
                        chatMessageAdapter.notifyItemRangeInserted(0, historyMessages.size)
                        // Scrolls to the final index; with 30 messages shown and 12 inserted, that
                        // is position 41.
                        layoutManager?.scrollToPosition(messages.size - 1)
                        onFinished()
                    }
                }
            } else {
                onFinished()
            }
        }
    }
}
