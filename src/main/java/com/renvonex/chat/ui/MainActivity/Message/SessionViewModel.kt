/*
 * Builds the preview text shown for each session row and holds the LiveData through which the
 * session list is published. handleSessionMsg branches on contactType. For group sessions (1) it
 * attaches member data, unwraps the group key with the account private key, resolves a sender
 * nickname, and then decrypts or labels the last message. For types 0 and 2 it decrypts text with
 * the account private key and the session's public key, or picks a localized label. Results are
 * written into the entity itself, so callers such as handleSessions run it on each session before
 * publishing the list.
 */
package com.renvonex.chat.ui.MainActivity.Message

import com.renvonex.chat.util.aesDecrypt
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.renvonex.chat.MyApplication
import com.renvonex.chat.R
import com.renvonex.chat.constant.InjectorUtils
import com.renvonex.chat.db.group_contact.GroupWithMembersRepository
import com.renvonex.chat.db.message.ChatMessageType
import com.renvonex.chat.db.session.SessionEntity
import com.renvonex.chat.db.session.SessionRepository
import com.renvonex.chat.proto.GroupMsgProto
import com.renvonex.chat.proto.NetMessageProto
import com.renvonex.chat.util.ChatMessageUtils
import com.renvonex.chat.util.Numeric

import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel

class SessionViewModel : ViewModel() {
    var sessions: MutableList<SessionEntity?> = ArrayList<SessionEntity?>()

    /**
     * Set by handleSessions to a list whose first element is null, followed by pinned and then
     * unpinned sessions.
     */
    val sessionsLiveData: MutableLiveData<List<SessionEntity?>> = MutableLiveData<List<SessionEntity?>>()

    val sessionRepository: SessionRepository by lazy { InjectorUtils.provideSessionRepository() }
    val groupWithMembersRepository: GroupWithMembersRepository by lazy { InjectorUtils.provideGroupWithMembersRepository() }

    var job: Job? = null

    /**
     * Mutates sessionEntity in place and returns nothing; a contactType outside 0, 1 and 2 leaves
     * previewText unchanged.
     */
    suspend fun handleSessionMsg(sessionEntity: SessionEntity) {
        val context = MyApplication.instance.applicationContext
        when (sessionEntity.contactType) {
            // group session
            1 -> {
                // Assigned before the key check, so the entity carries member data even when its
                // preview ends up empty.
                sessionEntity.groupMembers =
                    InjectorUtils.provideGroupWithMembersRepository().getGroupEearlyFourAliasAndPK(sessionEntity.contactID)

                val groupPrivateKey =
                    groupWithMembersRepository.getGroupPrivateKeyByIDDirect(sessionEntity.contactID)

                // Without a stored group key nothing can be decrypted, so the preview is blanked
                // and the sender lookup is skipped.
                if (groupPrivateKey == null) {
                    sessionEntity.previewText = ""
                    return
                }

                // Requires the account LiveData to already hold a value; otherwise the !! throws a
                // NullPointerException.
                val account = MyApplication.instance.accountLiveData.value!!
                // The stored group key is hex wrapped by the account key; aesDecrypt with the
                // account private key yields the usable group key.
                val groupKey = aesDecrypt(account.privateKey, Numeric.hexToBytes(groupPrivateKey!!))

                val sender = sessionEntity.lastMsg.fromPublicKey
                val member = InjectorUtils.provideGroupWithMembersRepository().getGroupMember(sessionEntity.contactID, sender)
                // Falls back to the first 12 characters of the sender's hex public key when no
                // alias is found, and to empty text when the sender is blank.
                val nickName = member?.alias ?: if (sender.isNotBlank()) sender.substring(0, 12) else ""

                sessionEntity.previewText = when (sessionEntity.lastMsg.type) {
                    ChatMessageType.TEXT -> {
                        try {
                            val plainText =
                                ChatMessageUtils.decrypt(Numeric.hexToBytes(sessionEntity.lastMsg.content), groupKey, Numeric.hexToBytes(sender))
                            // The plaintext is also cached on lastMsg.text, not only in the
                            // preview.
                            sessionEntity.lastMsg.text = String(plainText)

                            ("$nickName：${sessionEntity.lastMsg.text}")
                        } catch (e: Exception) {
                            // Bad hex or a failed decryption yields an empty preview instead of
                            // propagating out of the suspend call.
                            e.printStackTrace()
                            ""
                        }
                    }
                    ChatMessageType.Audio -> nickName + "：" + context.getString(R.string.audio)
                    ChatMessageType.IMAGE -> nickName + "：" + context.getString(R.string.image)
                    ChatMessageType.GROUP_CONTROL -> {
                        // Group control content is a hex-encoded NetMsg envelope; its name selects
                        // which payload type is parsed from msg.data.
                        val msg = NetMessageProto.NetMsg.parseFrom(Numeric.hexToBytes(sessionEntity.lastMsg.content))
                        when (msg.name) {
                            "renvonex.GroupCreate" -> context.getString(R.string.group_chat_session_create_group_success)
                            "renvonex.GroupUpdateName" -> {
                                val groupUpdateName = GroupMsgProto.GroupUpdateName.parseFrom(msg.data)
                                String.format(context.getString(R.string.group_chat_message_update_group_name), groupUpdateName.name)
                            }
                            "renvonex.GroupUpdateNotice" -> {
                                val groupUpdateNotice = GroupMsgProto.GroupUpdateNotice.parseFrom(msg.data)

                                // Unwraps the group key again in the same way as above; this local
                                // shadows the outer groupKey inside this branch.
                                val groupKey = aesDecrypt(MyApplication.instance.accountLiveData.value!!.privateKey,
                                    Numeric.hexToBytes(groupPrivateKey!!))
                                // The notice travels as hex ciphertext under the group key.
                                var notice = aesDecrypt(groupKey, Numeric.hexToBytes(groupUpdateNotice.notice))

                                val finalNotice = String(notice)
                                // the prefix is highlighted only while the session has unread messages
                                val spannable = SpannableStringBuilder()

                                // Used only to recolor text; the click handler does nothing.
                                val clickNotice = object : ClickableSpan() {
                                    override fun onClick(view: View) {
                                    }

                                    override fun updateDrawState(ds: TextPaint) {
                                        ds.color = ContextCompat.getColor(context, R.color.NewMessage)
                                    }
                                }
                                val prefix = context.getString(R.string.group_chat_message_new_notice)
                                spannable.append(prefix)
                                spannable.append(finalNotice)
                                if (sessionEntity.unreadCount > 0)
                                    // The span covers [0, prefix.length) and is exclusive at both
                                    // ends, so with a 6-character prefix only indices 0 to 5 are
                                    // colored and the appended notice keeps the default color.
                                    spannable.setSpan(
                                        clickNotice,
                                        0,
                                        prefix.length,
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                    )

                                // This branch yields a SpannableStringBuilder while the others
                                // yield String, so previewText receives a supertype of both.
                                spannable
                            }
                            "renvonex.GroupKick" -> context.getString(R.string.group_chat_message_you_being_kicked_group)
                            "renvonex.GroupJoin" -> {
                                val groupJoin = GroupMsgProto.GroupJoin.parseFrom(msg.data)
                                String.format(
                                    context.getString(R.string.group_chat_message_someone_join_group),
                                    groupJoin.nickName
                                )
                            }
                            "renvonex.GroupDismiss" -> context.getString(R.string.group_chat_message_dismiss_group)

                            else -> ""
                        }

                    }
                    else -> ""
                }
            }
            // One-to-one sessions: text is decrypted with the account private key against the
            // peer's public key.
            0, 2 -> {
                sessionEntity.previewText = when (sessionEntity.lastMsg.type) {
                    ChatMessageType.GROUP_INVITE -> context.getString(R.string.group_invite)
                    ChatMessageType.ROLLBACK_MSG -> context.getString(R.string.rollback_msg_success)
                    ChatMessageType.TEXT -> {
                        val account = MyApplication.instance.accountLiveData.value!!

                        try {
                            // decryptHex takes the hex content directly, unlike the group path,
                            // which converts it to bytes first.
                            val msg = ChatMessageUtils.decryptHex(
                                sessionEntity.lastMsg.content,
                                account.privateKey,
                                Numeric.hexToBytes(sessionEntity.publicKey ?: "")
                            )
                            String(msg)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            ""
                        }
                    }
                    ChatMessageType.Audio -> context.getString(R.string.audio)
                    ChatMessageType.IMAGE -> context.getString(R.string.image)
                    else -> ""
                }
            }
        }
    }

    override fun onCleared() {
        // Cancels coroutines started in viewModelScope when the ViewModel is destroyed.
        viewModelScope.cancel()
    }
}
