/*
 * Renders a group-notice row in the chat list. The constructor inflates the layout. initData then
 * picks the friend or own sub-view through MessageViewImpl.selectRealView and fills its tvMessage.
 * The text is either the entity's groupControl or a notice decoded from the hex msgData, decrypted
 * on Dispatchers.IO and shown on Dispatchers.Main. realView and messageViewImpl are only set by
 * initData, so the chatHeadView and llAlias getters and the click listener need it to have run
 * first.
 */
package com.renvonex.chat.ui.Chat.MessageView

import com.renvonex.chat.util.aesDecrypt
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.renvonex.chat.R
import com.renvonex.chat.proto.GroupMsgProto
import com.renvonex.chat.proto.NetMessageProto
import com.renvonex.chat.util.Numeric
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GroupNoticeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr), ChatRecyclerViewImpl {

    private lateinit var realView: View

    private lateinit var messageViewImpl: MessageViewImpl

    private var viewCache: HashMap<Int, View>? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.item_message_group_notice, this, true)
        // The row spans the list: its time centred, an own notice at the right.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * These are resolved once at construction. That works because initializers run in declaration
     * order, so the init block above has already inflated the layout.
     */
    override val ivServiceReceived: ImageView = findViewById<ImageView>(R.id.ivServiceReceived)
    override val tvTime: TextView = findViewById<TextView>(R.id.tvTime)
    override val rlResend: View?
        get() = null
    override val viewBelowAreNewMessages: View? = findViewById<View>(R.id.viewBelowAreNewMessages)
    /**
     * Looked up inside the chosen sub-view on every read, so reading it before initData throws for
     * the uninitialized realView.
     */
    override val chatHeadView: ChatHeadView get() = realView.findViewById<ChatHeadView>(R.id.chatHeadView)
    override val llAlias: LinearLayout? get() = realView.findViewById<LinearLayout>(R.id.llAlias)

    override fun initData(viewImpl: MessageViewImpl) {
        this.messageViewImpl = viewImpl

        val friend = findCachedView(R.id.friendView)
        val me = findCachedView(R.id.meView)

        this.realView = messageViewImpl.selectRealView(friend, me)


        val tvMessage = this.realView.findViewById<TextView>(R.id.tvMessage)
        val groupControl = viewImpl.getMessageEntity().groupControl
        if (groupControl != null) {
            tvMessage.text = groupControl
        } else {
            val messageBytes = this.messageViewImpl.getMessageBytes()
            // With no message bytes, nothing is decoded and the text is left as it was.
            if (messageBytes != null) {
                // Parsed on the calling thread: the hex msgData becomes a NetMsg, whose data
                // payload is a GroupUpdateNotice carrying the notice as hex.
                val netMessage = NetMessageProto.NetMsg.parseFrom(Numeric.hexToBytes(viewImpl.getMessageEntity().msgData))
                val groupUpdate = GroupMsgProto.GroupUpdateNotice.parseFrom(netMessage.data)
                // Decryption runs on IO, and the TextView is only written after switching back to
                // Main.
                messageViewImpl.launchOnContext(Dispatchers.IO) {
                    val noticeBytes = aesDecrypt(messageBytes, Numeric.hexToBytes(groupUpdate.notice))
                    val notice = String(noticeBytes, Charsets.UTF_8)

                    withContext(Dispatchers.Main) {
                        val resInfo = tvMessage.context.getString(R.string.group_chat_message_update_group_notice)
                        tvMessage.text = String.format(resInfo, notice)
                    }
                }
            }
        }


        setOnClickListener {
            messageViewImpl.onItemClicked()
        }
    }

    /**
     * Creates the map on first use, then calls findViewById at most once per id while the result
     * is non-null, returning the stored view afterwards.
     */
    fun findCachedView(id: Int): View {
        val cache = viewCache.let {
            if (it == null) {
                viewCache = hashMapOf()

                return@let viewCache!!
            }
            return@let it
        }

        val view = cache[id]
        if (view != null) {
            return view
        } else {
            val v = findViewById<View>(id)
            cache[id] = v
            return v
        }
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)

        // Reports only when the new-messages marker is shown and the window has just become
        // visible.
        if (viewBelowAreNewMessages?.visibility == View.VISIBLE && visibility == View.VISIBLE) {
            messageViewImpl.onViewVisible()
        }
    }
}
