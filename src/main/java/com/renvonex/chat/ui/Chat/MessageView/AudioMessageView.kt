/*
 * Renders one audio chat message, picking the own-message or friend layout and sizing the audio
 * bubble by clip length. initData must run first: it stores the MessageViewImpl, resolves realView
 * and the lateinit child views, then on an IO coroutine fills audioMessage if it is empty and
 * binds the row on the main thread. Tapping the bubble stops whichever animation the shared
 * MessageViewImpl holds, decodes the clip if needed, plays it through the audio track manager and
 * marks the message read in the direct or group repository.
 */
package com.renvonex.chat.ui.Chat.MessageView

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.renvonex.chat.AudioLibJni
import com.renvonex.chat.R
import com.renvonex.chat.constant.InjectorUtils
import com.renvonex.chat.db.message.ChatMessageType
import com.renvonex.chat.db.message.GroupMessageEntity
import com.renvonex.chat.db.message.MessageEntity
import com.renvonex.chat.db.message.MessageEntityImpl
import com.renvonex.chat.util.ChatMessageUtils
import com.renvonex.chat.util.MessageHandleUtils
import com.renvonex.chat.util.Numeric
import com.renvonex.chat.util.audio.RecordManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AudioMessageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr),
    ChatRecyclerViewImpl {

    /**
     * Bubble widths in dp. They are turned into pixels by the screen density in setAudioMessage.
     */
    private val minWidth = 70
    private val maxWidth = 200

    override val ivServiceReceived: ImageView
    override val viewBelowAreNewMessages: View?
    override val rlResend: View
    override val tvTime: TextView

    init {
        View.inflate(context, R.layout.item_message_audio, this)
        // The row spans the list, so an own message sits at its right edge.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        ivServiceReceived = findViewById(R.id.ivServiceReceived)
        rlResend = findViewById(R.id.rlResend)
        tvTime = findViewById(R.id.tvTime)
        viewBelowAreNewMessages = findViewById(R.id.layoutNewMsg)
    }

    private lateinit var realView: View
    private lateinit var tvAudioTime: TextView
    private lateinit var viewAudio: View
    private lateinit var ivAudioPlay: ImageView

    override val chatHeadView: ChatHeadView
        get() = realView.findViewById(R.id.chatHeadView)

    override val llAlias: LinearLayout?
        get() = realView.findViewById(R.id.llAlias)

    private lateinit var rlAudio: View

    /**
     * Notifies messageViewImpl only when both this window and the new-messages marker are visible.
     */
    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (viewBelowAreNewMessages?.visibility == View.VISIBLE && visibility == View.VISIBLE) {
            messageViewImpl.onViewVisible()
        }
    }

    private lateinit var messageViewImpl: MessageViewImpl

    override fun initData(messageView: MessageViewImpl) {
        messageViewImpl = messageView

        // Shows exactly one of the two sides. All later child lookups go through realView, so they
        // resolve inside the visible side rather than the hidden one.
        realView = if (messageView.getMessageEntity().msgFrom) {
            findViewById<View>(R.id.meView).visibility = View.VISIBLE
            findViewById<View>(R.id.friendView).visibility = View.GONE
            findViewById(R.id.meView)
        } else {
            findViewById<View>(R.id.friendView).visibility = View.VISIBLE
            findViewById<View>(R.id.meView).visibility = View.GONE
            findViewById(R.id.friendView)
        }

        tvAudioTime = realView.findViewById(R.id.tvAudioTime)
        viewAudio = realView.findViewById(R.id.viewAudio)
        ivAudioPlay = realView.findViewById(R.id.ivAudioPlay)
        rlAudio = realView.findViewById(R.id.rlAudio)

        setOnClickListener {
            messageView.onItemClicked()
        }

        // Runs only on the main thread, after the background step below has tried to fill
        // audioMessage.
        fun bindMessage(msgEntity: MessageEntityImpl) {
            setAudioMessage(msgEntity)

            if (msgEntity.msgAudioRead) {
                findViewById<ImageView>(R.id.ivAudioRead).visibility = View.GONE
            } else {
                findViewById<ImageView>(R.id.ivAudioRead).visibility = View.VISIBLE
            }

            rlAudio.setOnClickListener {
                //close player sound
                messageView.getAudioTrackManager().release()
                //stop last audioPlay
                if (messageViewImpl.getAnimationDrawable() != null) {
                    (messageViewImpl.getContext() as Activity).runOnUiThread {
                        messageViewImpl.getAnimationDrawable()!!.stop()
                        messageViewImpl.getAnimationDrawable()!!.selectDrawable(0)
                        messageViewImpl.setAnimationDrawable(null)
                    }
                }

                val messageBytes = messageView.getMessageBytes()
                val contact = messageView.getContact()
                // If either value is missing, the tap only stops the earlier playback and plays
                // nothing.
                if (messageBytes != null && contact != null) {
                    messageView.launchOnContext(Dispatchers.IO) {
                        // An empty audioMessage means the clip is not decoded yet. The hex payload
                        // is decrypted with messageBytes and the contact's public key, then
                        // decoded for msgVersion. The result is cached on the entity, so later
                        // taps skip this work.
                        if (msgEntity.audioMessage.isEmpty()) {
                            val decodeData = ChatMessageUtils.decryptHex(
                                msgEntity.msgData,
                                messageBytes,
                                Numeric.hexToBytes(contact.publicKey)
                            )
                            msgEntity.audioMessage =
                                AudioLibJni().DecodeAudio(msgEntity.msgVersion, decodeData)
                        }

                        //audio play
                        messageView.getAudioTrackManager().play(msgEntity.audioMessage)
                        // The drawable is stored before it is started on the main thread, so the
                        // next tap on any row can find and stop it.
                        messageView.setAnimationDrawable(ivAudioPlay.background as AnimationDrawable)
                        withContext(Dispatchers.Main) {
                            messageView.getAnimationDrawable()!!.start()
                        }

                        // The read flag is written once. A type of 0 goes to the direct-message
                        // repository and anything else to the group one, and each cast relies on
                        // the type matching the entity's class.
                        if (!msgEntity.msgAudioRead) {
                            msgEntity.msgAudioRead = true
                            if (msgEntity.type == 0) {
                                InjectorUtils.provideMessageRepository().updateMessage(msgEntity as MessageEntity)
                            } else {
                                InjectorUtils.provideGroupMessageRepository().updateMessage(msgEntity as GroupMessageEntity)
                            }
                            // The view change is moved back to the main thread because this block
                            // runs on IO.
                            withContext(Dispatchers.Main) {
                                findViewById<ImageView>(R.id.ivAudioRead).visibility = View.GONE
                            }
                        }
                    }
                }
            }

            // Returning true consumes the long press, so no click fires after it.
            rlAudio.setOnLongClickListener {
                messageView.bindMessageType(ChatMessageType.Audio, it)
                true
            }
        }

        // If messageBytes or the contact is missing, this returns before bindMessage, so the
        // duration text, bubble width and listeners are never set.
        messageView.launchOnContext(Dispatchers.IO) {
            val messageEntity = messageView.getMessageEntity()
            if (messageEntity.audioMessage.isEmpty()) {
                val messageBytes = messageView.getMessageBytes() ?: return@launchOnContext
                val contact = messageView.getContact() ?: return@launchOnContext
                messageEntity.audioMessage = MessageHandleUtils.handleAudio(
                    messageEntity, Numeric.hexToBytes(
                        contact.publicKey
                    ), messageBytes
                )
            }

            withContext(Dispatchers.Main) {
                bindMessage(messageEntity)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setAudioMessage(msgEntity: MessageEntityImpl) {
        val durationLong = RecordManager.duration(msgEntity.audioMessage)

        // The shown value is the whole duration plus one. A duration of 4 displays as 5, followed
        // by a quotation mark.
        tvAudioTime.text = ((durationLong.toInt() + 1).toString() + "\u201c")
        // bubble width in dp grows with the clip length, reaching maxWidth at one minute
        val audioTimeSize = (maxWidth - minWidth) * (durationLong * 1000 / 60000f) + minWidth
        val scale = messageViewImpl.getContext().resources.displayMetrics.density
        // The 0.5 rounds to the nearest pixel. For example, 135 dp at density 2 gives 270.5, which
        // becomes 270 px.
        val pxSize = (audioTimeSize * scale + 0.5f).toInt()

        // Inside this ConstraintLayout subclass, LayoutParams resolves to
        // ConstraintLayout.LayoutParams. The height follows the parent.
        viewAudio.layoutParams = LayoutParams(pxSize, LayoutParams.MATCH_PARENT)
    }
}
