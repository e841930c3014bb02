/*
 * Displays one text chat message. The layout holds both a friend and an own-message variant, and
 * `initData` picks which one is live through `messageViewImpl`. It fills that variant's
 * `tvMessage` either from stored text or from bytes decoded on the IO dispatcher. The text then
 * gets web links styled and made tappable. `realView` and `messageViewImpl` are set only in
 * `initData`, so it must run before `chatHeadView`, `llAlias` or the window-visibility callback
 * use them.
 */
package com.renvonex.chat.ui.Chat.MessageView

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import android.text.util.Linkify
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.renvonex.chat.R
import com.renvonex.chat.db.message.ChatMessageType
import com.renvonex.chat.db.message.MessageEntityImpl
import com.renvonex.chat.util.MessageHandleUtils
import com.renvonex.chat.util.Numeric
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TextMessageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0): ConstraintLayout(context, attrs, defStyleAttr), ChatRecyclerViewImpl {

    private lateinit var messageViewImpl: MessageViewImpl
    /**
     * Created lazily by `findCachedView`; it maps layout ids to the views found for them.
     */
    private var viewCache: HashMap<Int, View?>? = null

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.item_message_text, this, true)
        // The row spans the list, so an own message sits at its right edge.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    private lateinit var realView: View
    /**
     * Looked up again on every access, so it follows whichever variant `initData` selected.
     */
    override val chatHeadView: ChatHeadView
        get() = realView.findViewById<ChatHeadView>(R.id.chatHeadView)
    override val llAlias: LinearLayout?
        get() = realView.findViewById<LinearLayout>(R.id.llAlias)

    /**
     * These initializers come after the init block, so the layout is already inflated when they
     * run. They search the whole row, not only `realView`.
     */
    override val viewBelowAreNewMessages: View? = findViewById(R.id.viewBelowAreNewMessages)
    override val ivServiceReceived: ImageView = findViewById(R.id.ivServiceReceived)
    override val rlResend: View = findViewById(R.id.rlResend)
    override val tvTime: TextView = findViewById(R.id.tvTime)

    override fun initData(messageViewImpl: MessageViewImpl) {
        this.messageViewImpl = messageViewImpl
        // Both ids must exist in `item_message_text`, or the `!!` throws.
        realView = messageViewImpl.selectRealView(findCachedView(R.id.friendView)!!, findCachedView(R.id.meView)!!)

        val tvMessage = realView.findViewById<TextView>(R.id.tvMessage)
        val entity = messageViewImpl.getMessageEntity()
        // Empty stored text means the content has to be decoded from the message bytes. If the
        // bytes or the contact are null, `tvMessage` is left unchanged.
        if (entity.textMessage.isNotEmpty()) {
            linkifyText(tvMessage, entity, entity.textMessage)
        } else {
            messageViewImpl.getMessageBytes()?.let { data ->
                messageViewImpl.getContact()?.let { contact ->
                    // Decode the message in the background, then show it on the main thread
                    messageViewImpl.launchOnContext(Dispatchers.IO) {
                        // The contact's public key is stored as hex and turned into bytes before
                        // decoding.
                        val text = MessageHandleUtils.handleText(
                            entity, Numeric.hexToBytes(contact.publicKey), data
                        )
                        // The `TextView` may only be updated on the main thread, so the result is
                        // posted back there.
                        withContext(Dispatchers.Main) {
                            linkifyText(tvMessage, entity, text)
                        }
                    }
                }
            }
        }

        // A tap anywhere on the row, not only on the text, reaches `onItemClicked`.
        setOnClickListener {
            messageViewImpl.onItemClicked()
        }
    }

    private fun linkifyText(textView: TextView, entity: MessageEntityImpl, str: String) {
        val spannableString = SpannableString(str)
        // Adds a `URLSpan` over each web address found, for example one over "example.com" in "see
        // example.com now".
        Linkify.addLinks(spannableString, Linkify.WEB_URLS)
        // Despite the name, this array holds the `URLSpan`s, and the loop reuses each one's range.
        val underlineSpans = spannableString.getSpans(0, str.length, URLSpan::class.java)
        for ((index, _) in underlineSpans.withIndex()) {
            spannableString.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(textView.context, if (entity.msgFrom) R.color.White else R.color.WebUrlColor)),
                spannableString.getSpanStart(underlineSpans[index]),
                spannableString.getSpanEnd(underlineSpans[index]),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // `SPAN_EXCLUSIVE_INCLUSIVE` lets the underline grow over text inserted right at the
            // link's end.
            spannableString.setSpan(
                UnderlineSpan(),
                spannableString.getSpanStart(underlineSpans[index]),
                spannableString.getSpanEnd(underlineSpans[index]),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
        }
        textView.text = spannableString
        // Without `LinkMovementMethod`, the `URLSpan`s would be drawn but taps would not open
        // them.
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.setOnLongClickListener {
            messageViewImpl.bindMessageType(ChatMessageType.TEXT, it)
            // Returning true consumes the long press, so no click fires after it.
            true
        }
    }


    // Looks up child views by id, caching the results
    private fun findCachedView(res: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![res]
        // A null entry is looked up again, so a missing id is retried on each call.
        if (view == null) {
            view = findViewById(res)
            viewCache!![res] = view
        }
        return view
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)

        // `onViewVisible` is reported only when the new-messages marker is shown and the window
        // becomes visible.
        if (viewBelowAreNewMessages?.isVisible == true && visibility == View.VISIBLE) {
            messageViewImpl.onViewVisible()
        }
    }
}
