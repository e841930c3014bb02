package com.renvonex.chat.util

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import com.renvonex.chat.MyApplication
import com.renvonex.chat.constant.InjectorUtils
import com.renvonex.chat.db.message.GroupMessageEntity
import com.renvonex.chat.db.message.MessageEntity
import com.renvonex.chat.db.message.MessageEntityImpl
import com.renvonex.chat.im.IMSClientBootstrap
import com.renvonex.chat.proto.ChatProto
import com.renvonex.chat.restful.node_server_api.NodeServerClient
import com.renvonex.chat.ui.Chat.P2PChat.BaseChatActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.MultipartBody
import java.io.File
import java.util.Collections

class UploadImageManager {

    val uploads = Collections.synchronizedMap(mutableMapOf<String, UploadProgress>())


    companion object {
        // lazy is synchronized by default, so one instance is shared process-wide.
        private val instanceLazy = lazy { UploadImageManager() }

        fun getInstance() = instanceLazy.value
    }

    class UploadProgress(
        messageEntity: MessageEntityImpl,
        val publicKey: String,
        val progress: MutableLiveData<Float>
    )

    @SuppressLint("CheckResult")
    fun upload(messageEntity: MessageEntityImpl, toPublicKey: String): UploadProgress? {
        /**
         * Entries are keyed by message hash; a repeat call for the same hash keeps the existing
         * progress LiveData.
         */
        if (uploads[messageEntity.hash] == null) {
            uploads[messageEntity.hash] = UploadProgress(messageEntity, toPublicKey, MutableLiveData(0f))
        }

        // msgData holds a hex-encoded ChatProto.Image. The file is named by its id: the local id
        // before its upload, the server's id after it (a resend), while the hash turns into the
        // signed one.
        val image = ChatProto.Image.parseFrom(Numeric.hexStringToByteArray(messageEntity.msgData))
        val date = File("${BaseChatActivity.chatImageDir}${File.separator}${image.id}")
        val fileRequestBody = ProgressRequestBody(date, mediaType = "multipart/form-data", updateProgress = { progress ->
            // Reported on the upload's thread.
            uploads[messageEntity.hash]?.progress?.postValue(progress)
        })

        val part = MultipartBody.Part.createFormData("uploadfile", "${BaseChatActivity.chatImageDir}${File.separator}${image.id}", fileRequestBody)

        NodeServerClient.createStoreWithDefault().uploadFile(part)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ uploadbean ->
                uploadbean.toString()
                val uploadProgress = uploads[messageEntity.hash]
                if (uploadProgress != null) {
                    uploadProgress.progress.value = 1f

                    // Runs in GlobalScope, so the rebuild, the rename and the send outlive any screen
                    // that started the upload.
                    GlobalScope.launch {
                        // The image is rebuilt with the server id, keeping the original width and
                        // height.
                        val updatedImage = ChatProto.Image.newBuilder()
                            .setId(uploadbean.id)
                            .setWidth(image.width)
                            .setHeight(image.height)
                            .build()
                        messageEntity.msgData = Numeric.toHexString(updatedImage.toByteArray())
                        // After a successful upload the local file is renamed to the server-assigned
                        // id, which msgData now names.
                        date.renameTo(File("${BaseChatActivity.chatImageDir}${File.separator}${uploadbean.id}"))

                        // Type 0 is sent as renvonex.Image and updates the stored message; any
                        // other type is sent as renvonex.GroupImage and added through the group
                        // repository.
                        if (messageEntity.type == 0) {//p2p
                            // Throws if no account is loaded in accountLiveData.
                            val from = MyApplication.instance.accountLiveData.value!!
                            // The row is stored under the signed hash before the send, so the
                            // server's receipt finds it.
                            IMSClientBootstrap.instance.sendMessage(
                                Numeric.hexStringToByteArray(from.publicKey),
                                Numeric.hexStringToByteArray(uploadProgress.publicKey),
                                "renvonex.Image",
                                updatedImage.toByteString()
                            ) { signHash ->
                                messageEntity.signHash = signHash
                                (messageEntity as MessageEntity).hash = signHash
                                InjectorUtils.provideMessageRepository().messageDao.replaceMessage(messageEntity)
                            }
                        } else {//group
                            val from = MyApplication.instance.accountLiveData.value!!
                            IMSClientBootstrap.instance.sendMessage(
                                Numeric.hexStringToByteArray(from.publicKey),
                                Numeric.hexStringToByteArray(uploadProgress.publicKey),
                                "renvonex.GroupImage",
                                updatedImage.toByteString()
                            ) { signHash ->
                                messageEntity.signHash = signHash
                                (messageEntity as GroupMessageEntity).hash = signHash
                                InjectorUtils.provideGroupMessageRepository().insertMessage(messageEntity)
                            }
                        }
                        messageEntity.toString()
                        // The entry is removed only after the send and save complete; the
                        // hash that keyed it is now the signed one.
                        uploads.values.remove(uploadProgress)
                    }
                }

            }, {
                val uploadProgress = uploads.remove(messageEntity.hash)
                // Failure reports -1f, which offers the resend; a resend starts a new entry.
                uploadProgress?.progress?.value = -1f
                it.toString()
            })
        return uploads[messageEntity.hash]
    }
}
