/*
 * Holds the views of one row in the group-notice session list, each found once by id when the
 * holder is created, so binding only sets their contents and listeners. The group avatar is a
 * GroupHeadPortraitViewInSession and the row root a ConstraintLayout.
 */
package com.renvonex.chat.ui.MainActivity.Message.GroupNotices.GroupNoticeSession

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.renvonex.chat.R
import com.renvonex.chat.ui.view.GroupHeadPortrait.GroupHeadPortraitViewInSession

/**
 * One group's row in the group-notice session list (item_session_group_notice).
 */
class HolderView(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val avatars: GroupHeadPortraitViewInSession = itemView.findViewById(R.id.groupHead)
    val timeText: TextView = itemView.findViewById(R.id.tvTime)
    val nameText: TextView = itemView.findViewById(R.id.tvName)
    val countText: TextView = itemView.findViewById(R.id.tvNewMessage)
    val statusText: TextView = itemView.findViewById(R.id.tvMessage)
    val itemLayout: ConstraintLayout = itemView.findViewById(R.id.root)
}
