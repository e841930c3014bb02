/*
 * Turns stored chat message entities into displayable content by decrypting text, audio, image and
 * group-invite payloads and by rendering group control events as localized strings. Each per-type
 * handler first checks whether the entity already holds a decoded value of its own type and
 * returns it. Otherwise it decodes the hex msgData field. The batch functions handle and
 * handleMessages walk a list, dispatch on msgType and write each result back onto the entity, so
 * later calls reuse those cached fields. All work runs on Dispatchers.IO.
 */
package com.renvonex.chat.util

import com.google.protobuf.ByteString
import com.renvonex.chat.AudioLibJni
import com.renvonex.chat.MyApplication
import com.renvonex.chat.R
import com.renvonex.chat.db.group_contact.GroupMemberEntity
import com.renvonex.chat.db.message.ChatMessageType
import com.renvonex.chat.db.message.ImageMessageBean
import com.renvonex.chat.db.message.MessageEntityImpl
import com.renvonex.chat.proto.ChatProto
import com.renvonex.chat.proto.GroupMsgProto
import com.renvonex.chat.proto.NetMessageProto
import com.renvonex.chat.ui.Chat.GroupChat.MessageWithMember
import com.renvonex.chat.ui.Chat.P2PChat.BaseChatActivity
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object MessageHandleUtils {

    /**
     * Compares canonical paths, so '..' segments and symbolic links are resolved before the check.
     * The separator is appended to the base so that a sibling such as /data/imgs2 does not count
     * as inside /data/imgs. For example, an id of '../x' under /data/imgs resolves to /data/x and
     * fails.
     */
    private fun isInsideDir(baseDir: String, file: File): Boolean {
        val basePath = File(baseDir).canonicalPath
        val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
        return file.canonicalPath.startsWith(prefix)
    }

    /**
     * Returns the cached text when the entity is a TEXT message that already has it. Otherwise it
     * hex-decodes and decrypts msgData with the given iv and key and builds a UTF-8 String from
     * the bytes. Any failure other than cancellation yields an empty string.
     */
    suspend fun handleText(
        entity: MessageEntityImpl, key: ByteArray, iv: ByteArray
    ): String {
        return try {
            withContext(Dispatchers.IO) {
                if (ChatMessageType.TEXT == entity.msgType && entity.textMessage.isNotEmpty()) {
                    entity.textMessage
                } else {
                    val bytes = ChatMessageUtils.decryptHex(entity.msgData, iv, key)
                    String(bytes)
                }
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so the coroutine still stops when its caller is cancelled,
            // instead of being turned into a normal result.
            if (e is CancellationException) throw e
            ""
        }
    }


    /**
     * Follows the same cache-or-decode pattern as handleText, but the decrypted bytes then go
     * through the native DecodeAudio together with the entity's msgVersion. Callers receive an
     * empty array when any step fails.
     */
    suspend fun handleAudio(
        entity: MessageEntityImpl,
        key: ByteArray,
        iv: ByteArray
    ): ByteArray {
        return try {
            withContext(Dispatchers.IO) {
                if (ChatMessageType.Audio == entity.msgType && entity.audioMessage.isNotEmpty()) {
                    entity.audioMessage
                } else {
                    val bytes = ChatMessageUtils.decryptHex(entity.msgData, iv, key)
                    AudioLibJni().DecodeAudio(entity.msgVersion, bytes)
                }
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            e.message
            ByteArray(0)
        }
    }


    /**
     * msgData holds a hex-encoded Image protobuf whose id names a file in the chat image
     * directory. That file is stored encrypted, so it is read, decrypted with iv and key, and
     * wrapped with the width and height from the protobuf. Returns null when the id resolves
     * outside the directory, when the file is missing, or when any step throws.
     */
    suspend fun handleImage(
        entity: MessageEntityImpl, key: ByteArray, iv: ByteArray
    ): ImageMessageBean? {
        return try {
            withContext(Dispatchers.IO) {
                if (ChatMessageType.IMAGE == entity.msgType && entity.imageMessage != null) {
                    entity.imageMessage
                } else {
                    val tmpImg = ChatProto.Image.parseFrom(Numeric.hexToBytes(entity.msgData))
                    val path = BaseChatActivity.chatImageDir + File.separator + tmpImg.id
                    val file = File(path)
                    if (isInsideDir(BaseChatActivity.chatImageDir, file) && file.exists()) {
                        val encryptImageBytes = file.readBytes()
                        val imageBytes = ChatMessageUtils.decrypt(encryptImageBytes, iv, key)
                        ImageMessageBean(imageBytes, tmpImg.width, tmpImg.height)
                    } else {
                        null
                    }
                }
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            null
        }
    }


    /**
     * Parse errors from msgData are not caught here and reach the caller. The rebuilt invite
     * copies the group name and public key unchanged and replaces the encrypted private key with
     * its decrypted bytes.
     */
    suspend fun handleInviteGroup(
        entity: MessageEntityImpl, key: ByteArray, iv: ByteArray
    ): GroupMsgProto.GroupInvite? {
        return withContext(Dispatchers.IO) {
            if (ChatMessageType.GROUP_INVITE == entity.msgType
                && entity.inviteGroupMessage != null
            ) {
                entity.inviteGroupMessage
            } else {
                val tmpMsg = GroupMsgProto.GroupInvite.parseFrom(Numeric.hexToBytes(entity.msgData))
                val tmpInviteGroupMsg = GroupMsgProto.GroupInvite.newBuilder()
                    .setGroupName(tmpMsg.groupName)
                    .setGroupPubKey(tmpMsg.groupPubKey)
                // If decrypting the private key fails, the error is only printed and the invite is
                // built without a private key, so the name and public key still reach the caller.
                try {
                    val tmpPriKeyBytes = tmpMsg.groupPrivateKey.toByteArray()
                    tmpInviteGroupMsg.setGroupPrivateKey(
                        ByteString.copyFrom(ChatMessageUtils.decrypt(tmpPriKeyBytes, iv, key))
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                tmpInviteGroupMsg.build()
            }
        }
    }


    /**
     * Fills the cached field of each one-to-one message in place, one at a time, using the same
     * key and iv for all of them. Entries with empty msgData, and types other than the four
     * handled here, are left unchanged.
     */
    suspend fun handle(
        messages: MutableList<MessageEntityImpl>,
        key: ByteArray,
        iv: ByteArray
    ) = withContext(Dispatchers.IO) {
        messages.forEach { item ->
            if (item.msgData.isNotEmpty()) {
                when (item.msgType) {
                    ChatMessageType.TEXT -> {
                        // Assigning the result caches it on the entity, so the handler returns it
                        // on a later pass without decrypting again.
                        item.textMessage = MessageHandleUtils.handleText(item, key, iv)
                    }
                    ChatMessageType.Audio -> {
                        item.audioMessage = MessageHandleUtils.handleAudio(item, key, iv)
                    }
                    ChatMessageType.IMAGE -> {
                        item.imageMessage = MessageHandleUtils.handleImage(item, key, iv)
                    }
                    ChatMessageType.GROUP_INVITE -> {
                        item.inviteGroupMessage = MessageHandleUtils.handleInviteGroup(item, key, iv)
                    }
                    else -> {}
                }
            }

        }
    }


    /**
     * This is the group variant of handle. Each message is decoded by passing the sender's public
     * key bytes in the key slot and the group key in the iv slot of the per-type handlers. isAdmin
     * and members only affect how quit and kick events are rendered. The application context is
     * fetched once and reused for every localized string.
     */
    suspend fun handleMessages(
        messages: MutableList<MessageWithMember>,
        key: ByteArray,
        isAdmin: Boolean,
        members: MutableList<GroupMemberEntity>
    ) = withContext(Dispatchers.IO) {
        val context = MyApplication.instance.getApplicationContext()
        messages.forEach { item ->
            if (item.groupMessage.msgData.isNotEmpty()) {
                // These are the sender's public key bytes, decoded from hex. GroupQuit also shows
                // them to identify the member who left.
                val decryptKey = Numeric.hexToBytes(item.groupMember.publicKey)
                val groupMessage = item.groupMessage
                when (groupMessage.msgType) {

                    ChatMessageType.TEXT -> {
                        groupMessage.textMessage =
                            MessageHandleUtils.handleText(groupMessage, decryptKey, key)
                    }
                    ChatMessageType.Audio -> {
                        groupMessage.audioMessage =
                            MessageHandleUtils.handleAudio(groupMessage, decryptKey, key)
                    }
                    ChatMessageType.IMAGE -> {
                        groupMessage.imageMessage =
                            MessageHandleUtils.handleImage(groupMessage, decryptKey, key)
                    }
                    ChatMessageType.GROUP_CONTROL -> {

                        // Malformed control data is skipped, so the remaining messages are still
                        // handled.
                        try {
                        // The control payload is a NetMsg envelope whose name selects the protobuf
                        // type of its data bytes. Each branch parses data as that type and formats
                        // a localized string, and unknown names give null. If parsing throws,
                        // groupControl keeps whatever value it had before.
                        val controlMsg = NetMessageProto.NetMsg.parseFrom(Numeric.hexToBytes(groupMessage.msgData))
                        groupMessage.groupControl = controlMsg.name?.let {
                            when (it) {
                                "renvonex.GroupUpdateName" -> {
                                    val tmpNameMsg = GroupMsgProto.GroupUpdateName.parseFrom(controlMsg.data)
                                    String.format(
                                        context.getString(R.string.group_chat_message_update_group_name),
                                        tmpNameMsg.name
                                    )
                                }
                                "renvonex.GroupUpdateNotice" -> {
                                    val tmpNameMsg = GroupMsgProto.GroupUpdateNotice.parseFrom(controlMsg.data)
                                    // The notice text is itself encrypted, so it is hex-decoded
                                    // and decrypted with aesDecrypt using the group key before
                                    // formatting.
                                    String.format(
                                        context.getString(R.string.group_chat_message_update_group_notice),
                                        String(aesDecrypt(key, Numeric.hexToBytes(tmpNameMsg.notice)))
                                    )
                                }
                                "renvonex.GroupJoin" -> {
                                    val tmpNameMsg = GroupMsgProto.GroupJoin.parseFrom(controlMsg.data)
                                    String.format(
                                        context.getString(R.string.group_chat_message_someone_join_group),
                                        tmpNameMsg.nickName
                                    )
                                }
                                "renvonex.GroupDismiss" -> {
                                    context.getString(R.string.group_chat_message_dismiss_group)
                                }
                                "renvonex.GroupQuit" -> {
                                    // Only admins get a quit notice, which names the sender by the
                                    // first 12 characters of the hex form of its key. Everyone
                                    // else gets null, meaning no notice.
                                    if (isAdmin) {
                                        String.format(
                                            context.getString(R.string.group_chat_message_someone_quit_group),
                                            Numeric.toHexString(decryptKey).substring(0, 12)
                                        )
                                    } else {
                                        null
                                    }
                                }
                                "renvonex.GroupKick" -> {
                                    val tmpNameMsg = GroupMsgProto.GroupKick.parseFrom(controlMsg.data)
                                    if (isAdmin) {
                                        // Builds a comma-separated list of the kicked keys that
                                        // are no longer found in members, each shortened to 12 hex
                                        // characters. Keys still present in members are skipped.
                                        // For kicked keys A and B that are both absent, the loop
                                        // produces 'A' and then 'A, B'.
                                        var kickedNames = ""
                                        tmpNameMsg.kickedPubKeysList.forEach {
                                            val exist = members.any { member ->
                                                member.publicKey == Numeric.toHexString(it.toByteArray())
                                            }
                                            if (!exist) {
                                                var kickedItemName =
                                                    Numeric.toHexString(it.toByteArray())
                                                        .substring(0, 12)
                                                if (kickedNames.isNotBlank()) {
                                                    kickedItemName = "$kickedNames, $kickedItemName"
                                                }
                                                kickedNames = kickedItemName
                                            }
                                        }
                                        String.format(
                                            context.getString(R.string.group_chat_message_someone_being_kicked_group),
                                            kickedNames
                                        )
                                    } else {
                                        // A non-admin gets a notice only when the current
                                        // account's own public key is in the kicked list.
                                        val inKickList =
                                            tmpNameMsg.kickedPubKeysList.any { keyItem ->
                                                Numeric.toHexString(keyItem.toByteArray()) ==
                                                        MyApplication.instance
                                                            .accountLiveData
                                                            .value!!.publicKey
                                            }
                                        if (inKickList) {
                                            context.getString(R.string.group_chat_message_you_being_kicked_group)
                                        } else {
                                            null
                                        }
                                    }
                                }
                                "renvonex.GroupCreate" -> {
                                    context.getString(R.string.group_chat_session_create_group_success)
                                }
                                else -> null
                            }
                        }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    else -> {}
                }

            }
        }
    }


}
