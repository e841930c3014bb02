/*
 * Draws a group avatar from up to four member initials, each on a background picked by
 * HeadColorUtils from the member's public key. bindMembers picks which of four TextViews to use
 * from the list size and hides some of the others. bindMemberHead fills one view and makes it
 * visible.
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

class GroupHeadPortraitViewInContactList @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    init {
        LayoutInflater.from(context).inflate(R.layout.view_group_head_portrait_contact_list, this, true)
    }

    fun bindMembers(list: List<GroupMemberAliasAndPk>) {
        // Only sizes 1 to 4 are handled; an empty list, or one with five or more members, changes
        // nothing, so the views keep their earlier state.
        when(list.size) {
            1 -> {
                findViewById<TextView>(R.id.tvHead2).visibility = View.GONE
                findViewById<TextView>(R.id.tvHead3).visibility = View.GONE
                findViewById<TextView>(R.id.tvHead4).visibility = View.GONE
                bindMemberHead(findViewById(R.id.tvHead1), list[0])
            }
            // Two members go in tvHead3 and tvHead4, not in the first two slots.
            2 -> {
                findViewById<TextView>(R.id.tvHead1).visibility = View.GONE
                findViewById<TextView>(R.id.tvHead2).visibility = View.GONE
                bindMemberHead(findViewById(R.id.tvHead3), list[0])
                bindMemberHead(findViewById(R.id.tvHead4), list[1])
            }
            // With three members, tvHead2 is the only slot left empty.
            3 -> {
                findViewById<TextView>(R.id.tvHead2).visibility = View.GONE
                bindMemberHead(findViewById(R.id.tvHead1), list[0])
                bindMemberHead(findViewById(R.id.tvHead3), list[1])
                bindMemberHead(findViewById(R.id.tvHead4), list[2])
            }
            4 -> {
                bindMemberHead(findViewById(R.id.tvHead1), list[0])
                bindMemberHead(findViewById(R.id.tvHead2), list[1])
                bindMemberHead(findViewById(R.id.tvHead3), list[2])
                bindMemberHead(findViewById(R.id.tvHead4), list[3])
            }
        }
    }

    fun bindMemberHead(tv: TextView, bean: GroupMemberAliasAndPk) {
        tv.visibility = View.VISIBLE

        // Takes the first code point, not the first char, so an emoji made of a surrogate pair
        // keeps both halves; an empty alias makes offsetByCodePoints throw.
        val s = bean.alias.substring(0, bean.alias.offsetByCodePoints(0, 1))
        tv.text = s
        tv.background = ContextCompat.getDrawable(context, HeadColorUtils.getInstance().colorIndex(bean.publicKey))
    }
}
