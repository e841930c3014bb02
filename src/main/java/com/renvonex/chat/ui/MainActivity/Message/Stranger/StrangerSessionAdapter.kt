/*
 * Shows chat sessions as rows of the item_session_p2p layout and reacts to taps on them. When a
 * session's showPreview is set, its row shows a checkbox whose state is kept in the session's
 * hasDraft, and anyChecked reports whether any row is ticked; otherwise a tap opens ChatActivity.
 * Each row's last-message text is filled in by a coroutine that the holder keeps, and a rebind
 * cancels it. onCreateViewHolder must run before any bind, because it sets context.
 */
package com.renvonex.chat.ui.MainActivity.Message.Stranger

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.CheckBox

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView

import com.renvonex.chat.MyApplication
import com.renvonex.chat.R
import com.renvonex.chat.db.contact.ContactEntity
import com.renvonex.chat.db.message.ChatMessageType
import com.renvonex.chat.db.session.SessionEntity
import com.renvonex.chat.ui.Chat.P2PChat.ChatActivity
import com.renvonex.chat.ui.MainActivity.Message.SessionAdapter
import com.renvonex.chat.util.ChatMessageUtils
import com.renvonex.chat.util.HeadColorUtils
import com.renvonex.chat.util.HeadNameUtil
import com.renvonex.chat.util.Numeric

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StrangerSessionAdapter(
    var sessions: List<SessionEntity>,
    private val coroutineScope: CoroutineScope
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set from the parent in onCreateViewHolder and read by every bind; reading it before any
     * holder exists throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    /**
     * True while at least one session has hasDraft set; it is written only when the result
     * changes, so observers see only transitions.
     */
    val anyChecked = MutableLiveData<Boolean>(false)
    inner class StrangerSessionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val headText: TextView = itemView.findViewById(R.id.tvHead)
        val timeText: TextView = itemView.findViewById(R.id.tvTime)
        val messageText: TextView = itemView.findViewById(R.id.tvMessage)
        val nameText: TextView = itemView.findViewById(R.id.tvName)
        val newMessageText: TextView = itemView.findViewById(R.id.tvNewMessage)
        val rootLayout: ConstraintLayout = itemView.findViewById(R.id.root)
        val checkBox: CheckBox = itemView.findViewById(R.id.checkbox)
        // The coroutine that fills messageText for the session this holder last showed.
        var lastMsgJob: Job? = null

    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        var itemLayoutRes = R.layout.item_session_p2p
        val view: View = LayoutInflater.from(parent.context).inflate(
            itemLayoutRes,
            parent,
            false
        )
        return StrangerSessionViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val stranger = holder as StrangerSessionViewHolder
        val session = sessions[position]
        if (session.showPreview) {
            stranger.checkBox.isVisible = true
            // drop the listener of a recycled holder so it does not update another session
            stranger.checkBox.setOnCheckedChangeListener(null)
            stranger.checkBox.isChecked = session.hasDraft
            // Rescans every session, so unticking one of two ticked rows leaves checked true and
            // anyChecked untouched.
            stranger.checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
                session.hasDraft = isChecked
                var checked = false
                for (session in sessions) {
                    if (session.hasDraft) {
                        checked = true
                    }
                }
                if (checked != anyChecked.value) {
                    anyChecked.value = checked
                }
            }
        } else {
            stranger.checkBox.isVisible = false
        }
        // A recycled holder may still have a job running for its previous session; cancelling it
        // stops that job from writing the wrong session's text into the row.
        stranger.lastMsgJob?.cancel()
        // Decryption runs on Dispatchers.Default, and each view write switches to Main.
        stranger.lastMsgJob = coroutineScope.launch(Dispatchers.Default) {
            when (session.lastMsg.msgType) {
                ChatMessageType.TEXT -> {

                    // decrypt the last text message once and cache it for display
                    if (session.lastMsg.displayText == "") {
                        val byte = session.lastMsg.content
                        // Throws NullPointerException if no account is loaded.
                        val account = MyApplication.instance.accountLiveData.value!!
                        val decrypt = try {
                            ChatMessageUtils.decryptHex(
                                byte, account.privateKey, Numeric.hexToBytes(session.publicKey ?: "")
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // On failure the text becomes "", so the empty check above stays true
                            // and the next bind tries decrypting again.
                            ByteArray(0)
                        }
                        // Decodes the bytes with the platform default charset, which is UTF-8 on
                        // Android.
                        session.lastMsg.displayText = String(decrypt)
                    }
                    withContext(Dispatchers.Main) {
                        stranger.messageText.text = session.lastMsg.displayText
                    }
                }
                ChatMessageType.Audio -> {
                    withContext(Dispatchers.Main) {
                        stranger.messageText.text = context.getString(R.string.audio)
                    }
                }
                ChatMessageType.IMAGE -> {
                    withContext(Dispatchers.Main) {
                        stranger.messageText.text =context.getString(R.string.image)
                    }
                }
                ChatMessageType.GROUP_INVITE -> {
                    withContext(Dispatchers.Main) {
                        stranger.messageText.text = context.getString(R.string.group_invite)
                    }

                }
                else -> {
                    withContext(Dispatchers.Main) {
                        stranger.messageText.text = ""
                    }
                }
            }
        }
        val sessionName = session.contactAlias

        stranger.headText.isVisible = true
        stranger.nameText.text = session.contactAlias
        stranger.headText.text = HeadNameUtil.abbreviateName(sessionName)
        // The avatar background is picked from the session's public key, with an empty string when
        // the key is null.
        stranger.headText.background =
            ContextCompat.getDrawable(
                context,
                HeadColorUtils.getInstance().colorIndex(session.publicKey ?: "")
            )
        val time = session.lastMsg.createTime.time
        stranger.timeText.text = SessionAdapter.formatSessionTime(context, time)
        if (session.unreadCount > 0) {
            stranger.newMessageText.isVisible = true
            // Counts of 100 or more show "..". For example, 150 unread shows "..", while 99 shows
            // "99".
            if (session.unreadCount > 99)
                stranger.newMessageText.text = ".."
            else
                stranger.newMessageText.text = session.unreadCount.toString()
        } else {
            stranger.newMessageText.isVisible = false
        }
        // Pinned sessions get MeAddressBg. The else branch must reset the colour to White, or a
        // recycled row would keep the pinned colour.
        if (session.top) {
            stranger.rootLayout.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.MeAddressBg
                )
            )
        } else {
            stranger.rootLayout.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.White
                )
            )
        }

        // Outside preview a tap opens the chat with a ContactEntity built from the session. In
        // preview a tap flips the selection; setting isChecked also fires the listener above,
        // which stores hasDraft and recomputes anyChecked.
        holder.rootLayout.setOnClickListener {
            if (!session.showPreview) {
                val intent = Intent(context, ChatActivity::class.java).apply {
                    putExtra(
                        "contact",
                        ContactEntity(
                            session.publicKey ?: "",
                            session.contactAlias,
                            0,
                            session.contactID,
                            session.sessionID
                        )
                    )
                    putExtra("start_from", 2)
                }

                context.startActivity(intent)
            } else {
                val checked = !session.hasDraft
                stranger.checkBox.isChecked = checked
                session.hasDraft = checked
            }
        }
    }

    override fun getItemCount(): Int = sessions.size
}
