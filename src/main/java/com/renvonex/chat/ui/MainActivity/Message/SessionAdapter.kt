/*
 * Binds the Message tab's session list: position 0 is always the search bar, every later position
 * a SessionEntity drawn in the item_session_p2p layout. Binding picks the title and avatar colour
 * by session type, shows the preview, time and unread badge, and wires taps to openIntent, which
 * opens the screen for that type. formatSessionTime sits in the companion and needs no adapter
 * instance.
 */
package com.renvonex.chat.ui.MainActivity.Message

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.renvonex.chat.R
import com.renvonex.chat.db.contact.ContactEntity
import com.renvonex.chat.db.session.SessionEntity
import com.renvonex.chat.db.session.SessionType
import com.renvonex.chat.ui.Chat.GroupChat.GroupChatActivity
import com.renvonex.chat.ui.Chat.P2PChat.ChatActivity
import com.renvonex.chat.ui.MainActivity.Contact.ContactSearchActivity
import com.renvonex.chat.ui.MainActivity.Contact.GroupRecommendation.GroupRecommendationActivity
import com.renvonex.chat.ui.MainActivity.Message.GroupNotices.GroupNoticeSession.GroupNoticeSessionActivity
import com.renvonex.chat.ui.MainActivity.Message.Stranger.StrangerSessionActivity
import com.renvonex.chat.util.HeadColorUtils
import com.renvonex.chat.util.HeadNameUtil
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The session list of the Message tab. Index 0 of sessions is the null placeholder of the search
 * bar; a long press hands the row's view and session to onLongClick.
 */
class SessionAdapter(
    var sessions: List<SessionEntity?>,
    private val onLongClick: (View, SessionEntity) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Has no fields; the search row only needs a click listener.
     */
    class SearchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class SessionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val headText: TextView = itemView.findViewById(R.id.tvHead)
        val timeText: TextView = itemView.findViewById(R.id.tvTime)
        val messageText: TextView = itemView.findViewById(R.id.tvMessage)
        val nameText: TextView = itemView.findViewById(R.id.tvName)
        val newMessageText: TextView = itemView.findViewById(R.id.tvNewMessage)
        val rootLayout: ConstraintLayout = itemView.findViewById(R.id.root)
    }

    /**
     * The type depends only on the position, not on the item, so index 0 must stay the placeholder
     * or the session there would never show.
     */
    override fun getItemViewType(position: Int): Int = when {
        position == 0 -> VIEW_TYPE_SEARCH
        else -> VIEW_TYPE_SESSION
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_SEARCH -> SearchViewHolder(inflater.inflate(R.layout.view_search_bar, parent, false))
            else -> SessionViewHolder(inflater.inflate(R.layout.item_session_p2p, parent, false))
        }
    }

    override fun getItemCount(): Int = sessions.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val context = holder.itemView.context
        // Opening search needs no item, so this row never reads sessions[0].
        if (holder is SearchViewHolder) {
            holder.itemView.setOnClickListener {
                context.startActivity(Intent(context, ContactSearchActivity::class.java))
            }
            return
        }
        // Every position after 0 must hold a session; a null there throws here.
        val session = sessions[position]!!
        // The three special session types take a fixed, translated title; contacts and groups use
        // their alias.
        val name = when (session.sessionType) {
            SessionType.Stranger -> context.getString(R.string.stranger_session)
            SessionType.GroupNotice -> context.getString(R.string.group_notice)
            SessionType.GroupRecommendation -> context.getString(R.string.group_recommend_session)
            else -> session.contactAlias
        }
        holder as SessionViewHolder
        holder.headText.text = HeadNameUtil.abbreviateName(name)
        // special sessions have no key of their own, so they share one colour
        holder.headText.background = if (session.sessionType == SessionType.Contact) {
            ContextCompat.getDrawable(context, HeadColorUtils.getInstance().colorIndex(session.publicKey ?: ""))
        } else {
            ContextCompat.getDrawable(context, R.color.HeadBg)
        }
        holder.nameText.text = name
        holder.messageText.text = session.previewText
        holder.timeText.text = formatSessionTime(context, session.lastMsg.time.time)
        // No badge when nothing is unread; above 99 the badge shows "..", so 5 shows "5" and 150
        // shows "..".
        holder.newMessageText.isVisible = session.unreadCount > 0
        holder.newMessageText.text = if (session.unreadCount > 99) ".." else session.unreadCount.toString()
        // Pinned (top) sessions get the MeAddressBg background, others white; set on every bind
        // because rows are recycled.
        holder.rootLayout.setBackgroundColor(ContextCompat.getColor(context, if (session.top) R.color.MeAddressBg else R.color.White))
        holder.rootLayout.setOnClickListener { context.startActivity(openIntent(context, session)) }
        // Returning true consumes the long press, so the click listener does not also open the
        // session.
        holder.rootLayout.setOnLongClickListener {
            onLongClick(it, session)
            true
        }
    }

    /**
     * Special types open their list screens; otherwise contactType 1 means a group chat, opened by
     * contact id, and anything else a one-to-one chat, handed a ContactEntity rebuilt from the
     * session's fields.
     */
    private fun openIntent(context: Context, session: SessionEntity): Intent = when (session.sessionType) {
        SessionType.Stranger -> Intent(context, StrangerSessionActivity::class.java)
        SessionType.GroupNotice -> Intent(context, GroupNoticeSessionActivity::class.java)
        SessionType.GroupRecommendation -> Intent(context, GroupRecommendationActivity::class.java)
        else -> if (session.contactType == 1) {
            Intent(context, GroupChatActivity::class.java).putExtra("GROUP_CONTACT_ID", session.contactID)
        } else {
            Intent(context, ChatActivity::class.java).putExtra("contact",
                ContactEntity(session.publicKey ?: "", session.contactAlias, session.contactType, session.contactID, session.sessionID))
        }
    }

    companion object {
        private const val VIEW_TYPE_SEARCH = 0
        private const val VIEW_TYPE_SESSION = 1

        /**
         * Today's times show as hours and minutes, this year's as month and day, older ones with
         * the year.
         */
        fun formatSessionTime(context: Context, date: Date): String {
            val now = Calendar.getInstance()
            val then = Calendar.getInstance().apply { time = date }
            // The year is compared first, so the same day of the year in an earlier year is not
            // taken as today; a message from yesterday in this year gets MM-dd.
            val pattern = when {
                now.get(Calendar.YEAR) != then.get(Calendar.YEAR) -> "yyyy-MM-dd"
                now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR) -> "MM-dd"
                else -> "HH:mm"
            }
            // Formats with the first locale of the app's configuration, falling back to the
            // default locale.
            return SimpleDateFormat(pattern, context.resources.configuration.locales[0] ?: Locale.getDefault()).format(date)
        }
    }
}
