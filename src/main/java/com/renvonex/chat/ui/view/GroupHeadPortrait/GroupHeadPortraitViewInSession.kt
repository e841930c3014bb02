/*
 * Draws a session's group avatar from the first members' initials, using the same
 * initial-and-color rendering as the contact-list avatar. setData hides all four heads before
 * binding, so it accepts a list of any size.
 */
package com.renvonex.chat.ui.view.GroupHeadPortrait

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.renvonex.chat.R
import com.renvonex.chat.ui.MainActivity.Message.GroupNotices.GroupNoticeSession.GroupMemberAliasAndPk
import com.renvonex.chat.util.HeadColorUtils

class GroupHeadPortraitViewInSession @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_group_head_portrait_session, this, true)
    }

    /** Shows the first four members' heads, one a corner; the unused corners stay hidden. */
    fun setData(list: List<GroupMemberAliasAndPk>) {
        val heads = listOf(R.id.tvHead1, R.id.tvHead2, R.id.tvHead3, R.id.tvHead4).map { findViewById<TextView>(it) }
        // Hiding every head first clears slots left over from a longer earlier list; with two
        // members, only tvHead1 and tvHead2 end up visible.
        heads.forEach { it.visibility = View.GONE }
        list.take(heads.size).forEachIndexed { i, bean -> bindMemberHead(heads[i], bean) }
    }

    fun bindMemberHead(tv: TextView, bean: GroupMemberAliasAndPk) {
        tv.visibility = View.VISIBLE

        // Uses the first code point of the alias, so surrogate pairs stay whole; an empty alias
        // throws.
        val s = bean.alias.substring(0, bean.alias.offsetByCodePoints(0, 1))
        tv.text = s
        tv.background = ContextCompat.getDrawable(context, HeadColorUtils.getInstance().colorIndex(bean.publicKey))
    }
}
