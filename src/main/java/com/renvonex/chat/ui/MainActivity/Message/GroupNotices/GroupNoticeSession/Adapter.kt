/*
 * Fills the group notice session list: each row shows member avatars, the session time, its alias,
 * an unread badge and a status line, and a tap opens GroupNoticesActivity for that session's
 * contact ID. onCreateViewHolder captures the context that onBindViewHolder later uses for
 * colours, strings and the click intent.
 */
package com.renvonex.chat.ui.MainActivity.Message.GroupNotices.GroupNoticeSession

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.renvonex.chat.R
import com.renvonex.chat.db.group_notice.GroupNoticesType
import com.renvonex.chat.ui.MainActivity.Message.GroupNotices.GroupNoticeSessionWithHeadAndSizeBean
import com.renvonex.chat.ui.MainActivity.Message.GroupNotices.GroupNoticesActivity
import com.renvonex.chat.ui.MainActivity.Message.SessionAdapter

class Adapter(var sessions: List<GroupNoticeSessionWithHeadAndSizeBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Set from the parent in onCreateViewHolder, so reading it before any holder has been created
     * throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever returns HolderView, so this cast holds for every row this
        // adapter creates.
        holder as HolderView

        val bean = sessions[position]
        holder.avatars.setData(bean.aliasAndPks)
        holder.timeText.text = SessionAdapter.formatSessionTime(context, bean.groupNoticeSessionBean.time.time)
        holder.nameText.text = bean.groupNoticeSessionBean.alias
        if (bean.size > 0) {
            holder.countText.visibility = View.VISIBLE
            // Counts above 99 collapse to ".." so the badge stays short; for example 100 shows
            // "..", while 42 shows "42".
            holder.countText.text = if (bean.size > 99) ".." else bean.size.toString()
            // The status line turns to the new-message colour while there are unread notices and
            // back to the hint colour at zero.
            holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.NewMessage))
        } else {
            holder.countText.visibility = View.GONE
            holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.LoginHint))
        }
        // Only GroupApply sets the status text here; other types leave it as it already is.
        when (bean.groupNoticeSessionBean.type) {
            GroupNoticesType.GroupApply -> {
                holder.statusText.text = context.getString(R.string.group_notice_group_confirmation)
            }
            else -> {
            }
        }
        // The listener captures this row's bean, so binding a row again replaces it with the new
        // session's contact ID.
        holder.itemLayout.setOnClickListener {
            context.startActivity(
                Intent(context, GroupNoticesActivity::class.java)
                    .also {
                        it.putExtra(
                            "GROUP_CONTACT_ID",
                            bean.groupNoticeSessionBean.contactID
                        )
                    }
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_session_group_notice, parent, false)
        return HolderView(itemView)
    }

    override fun getItemCount(): Int = sessions.size
}
