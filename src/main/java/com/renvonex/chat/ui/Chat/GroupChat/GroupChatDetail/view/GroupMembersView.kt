/*
 * Shows a group's members as a five-column grid on the detail screen and passes taps back through
 * GroupMembersViewImpl. initData takes one list that mixes GroupMemberEntity items with Int
 * markers. The marker 1 becomes the add cell, and any other item that is not a member becomes the
 * remove cell. A member cell passes its member to the host, and the add cell calls onAddClick. The
 * remove cell and the all-members row each hand a new fragment to openFragment. Calling initData
 * again replaces the adapter, the list and the handlers.
 */
package com.renvonex.chat.ui.Chat.GroupChat.GroupChatDetail.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvonex.chat.R
import com.renvonex.chat.db.group_contact.GroupMemberEntity
import com.renvonex.chat.ui.Chat.GroupChat.GroupChatDetail.fragment.AllMembersFragment
import com.renvonex.chat.ui.Chat.GroupChat.GroupChatDetail.fragment.RemoveMemberFragment
import com.renvonex.chat.util.HeadColorUtils
import com.renvonex.chat.util.HeadNameUtil
import kotlinx.android.synthetic.main.view_group_members.view.*

interface GroupMembersViewImpl {
    // The host receives a new AllMembersFragment or RemoveMemberFragment to show.
    fun openFragment(fragment: Fragment)
    // Called with the entity of the tapped member.
    fun onMemberClick(entity: GroupMemberEntity)
    // Called from the cell whose item is 1.
    fun onAddClick()
}

/**
 * The member grid of the group detail: members, then the add (1) and remove (2) cells, and a
 * row that opens the whole member list.
 */
class GroupMembersView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = VERTICAL
        // Attaches the children of view_group_members to this view, so rvMembers and tvAllMembers
        // are available from this point on.
        LayoutInflater.from(context).inflate(R.layout.view_group_members, this, true)
        rvMembers.layoutManager = GridLayoutManager(context, 5)
    }

    fun initData(items: List<Any>, impl: GroupMembersViewImpl) {
        tvAllMembers.setOnClickListener { impl.openFragment(AllMembersFragment()) }
        rvMembers.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            // Markers count as cells. For example, 8 members plus 1 and 2 make 10 cells, which
            // fill two full rows.
            override fun getItemCount() = items.size

            // One cell layout serves members, the add cell and the remove cell alike.
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_group_member_grid, parent, false)
            ) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val tvHead = holder.itemView.findViewById<TextView>(R.id.tvHead)
                val tvName = holder.itemView.findViewById<TextView>(R.id.tvName)
                // Every branch sets the head text, background, name and click listener, because a
                // recycled holder still has the values of the cell it showed before.
                when (val item = items[position]) {
                    is GroupMemberEntity -> {
                        tvHead.text = HeadNameUtil.abbreviateName(item.alias)
                        // The head background is chosen by colorIndex from the member's public
                        // key.
                        tvHead.background = ContextCompat.getDrawable(context, HeadColorUtils.getInstance().colorIndex(item.publicKey))
                        tvName.text = item.alias
                        holder.itemView.setOnClickListener { impl.onMemberClick(item) }
                    }
                    // Only the Int 1 matches here, since members are taken by the branch above.
                    1 -> {
                        tvHead.text = ""
                        tvHead.background = ContextCompat.getDrawable(context, R.mipmap.icon_group_member_add)
                        tvName.text = ""
                        holder.itemView.setOnClickListener { impl.onAddClick() }
                    }
                    else -> {
                        // Any other item, such as the marker 2, becomes the remove cell.
                        tvHead.text = ""
                        tvHead.background = ContextCompat.getDrawable(context, R.mipmap.icon_group_member_remove)
                        tvName.text = ""
                        holder.itemView.setOnClickListener { impl.openFragment(RemoveMemberFragment()) }
                    }
                }
            }
        }
    }
}
