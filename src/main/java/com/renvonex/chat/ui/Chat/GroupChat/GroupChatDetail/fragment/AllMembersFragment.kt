/*
 * Shows every member of a group in a list, headed by control rows that open the add-member screen
 * and, when the user's own member record has type 0, the remove-member screen. initData reads
 * members from the activity-scoped GroupDetailViewModel and builds one mixed list: Int control
 * markers first, then members sorted by join time. It hands that list to the inner Adapter.
 * initAction wires a search box that swaps the adapter's list for a filtered copy, or back to the
 * full one. Navigation and member clicks go to the host activity, which onAttach requires to
 * implement GroupDetailActivityImpl.
 */
package com.renvonex.chat.ui.Chat.GroupChat.GroupChatDetail.fragment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.renvonex.chat.MyApplication
import com.renvonex.chat.R
import com.renvonex.chat.base.BaseFragment
import com.renvonex.chat.db.group_contact.GroupMemberEntity
import com.renvonex.chat.ui.Chat.GroupChat.GroupChatDetail.GroupDetailActivityImpl
import com.renvonex.chat.ui.Chat.GroupChat.GroupChatDetail.GroupDetailViewModel
import com.renvonex.chat.ui.view.TitleBarShort
import com.renvonex.chat.util.HeadColorUtils
import com.renvonex.chat.util.HeadNameUtil
import com.renvonex.chat.util.MyLinearLayoutManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class AllMembersFragment : BaseFragment(), CoroutineScope {

    // View types: members use their own type, control rows use their item value
    private val memberViewType = 0
    /**
     * These values double as list entries and as view types, because getItemViewType returns the
     * Int itself, so they must differ from memberViewType. For example, items [1, 2, memberA] give
     * view types 1, 2, 0.
     */
    private val addControlType = 1
    private val removeControlType = 2
    /**
     * Runs on the main dispatcher. Because coroutineContext delegates to it, the bare launch and
     * cancel calls in this fragment use this scope.
     */
    private val scope2 = CoroutineScope(Dispatchers.Main)
    override val coroutineContext: CoroutineContext get() = scope2.coroutineContext
    private lateinit var adapter: Adapter
    private lateinit var activityImpl: GroupDetailActivityImpl
    /**
     * Full unfiltered list, including control rows. The adapter starts with this same list, and
     * clearing the search points the adapter back at it.
     */
    private val items: MutableList<Any> = mutableListOf()
    private lateinit var viewModel: GroupDetailViewModel

    override fun getLayoutId(): Int {
        return R.layout.fragment_all_group_members
    }

    override fun onDestroy() {
        // Cancels scope2, which stops a pending search job that would otherwise touch the view
        // after the fragment is gone.
        cancel()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Holds the latest search update. Cancelling it on each keystroke means only the newest text
     * applies its result to the adapter.
     */
    private var searchJob: Job? = null
    override fun initAction() {
        val ctb = requireView().findViewById<TitleBarShort>(R.id.titleBar)
        ctb.setBackIconClick {
            activityImpl.navigateBack()
        }
        val etSearch = requireView().findViewById<EditText>(R.id.etSearch)
        etSearch.doAfterTextChanged {
            val str = it.toString()
            searchJob?.cancel()
            if (str.isNotEmpty()) {
                searchJob = launch(Dispatchers.Main) {
                    val filterList = arrayListOf<Any>()
                    filterList.clear()
                    items.forEach {
                        // Only member entries are matched, so control rows drop out of search
                        // results. String.contains here is case-sensitive: "an" matches alias
                        // "Dan" but not "ANN".
                        if (it is GroupMemberEntity && it.alias.contains(str)) {
                            filterList.add(it)
                        }
                    }
                    // With no match, the query is echoed in the failure panel and the list is
                    // hidden. Any match reverses both visibilities.
                    if (filterList.isEmpty()) {
                        val tv = requireView().findViewById<TextView>(R.id.tvSearchValue)
                        tv.text = str
                        val ll = requireView().findViewById<LinearLayout>(R.id.llSearchFailed)
                        ll.visibility = View.VISIBLE
                        val rec = requireView().findViewById<RecyclerView>(R.id.recycler)
                        rec.visibility = View.GONE
                    } else {
                        val ll = requireView().findViewById<LinearLayout>(R.id.llSearchFailed)
                        ll.visibility = View.GONE
                        val rec = requireView().findViewById<RecyclerView>(R.id.recycler)
                        rec.visibility = View.VISIBLE
                    }
                    adapter.apply {
                        this.items = filterList
                        this.notifyDataSetChanged()
                    }
                }
            } else {
                // Empty text restores the full list, control rows included, and hides the failure
                // panel.
                searchJob = launch(Dispatchers.Main) {
                    val ll = requireView().findViewById<LinearLayout>(R.id.llSearchFailed)
                    ll.visibility = View.GONE
                    val rec = requireView().findViewById<RecyclerView>(R.id.recycler)
                    rec.visibility = View.VISIBLE
                    adapter.apply {
                        this.items = this@AllMembersFragment.items
                        this.notifyDataSetChanged()
                    }
                }
            }
            // launch already starts the job with the default start mode, so this call has no
            // further effect.
            searchJob?.start()
        }
    }

    override fun initData() {
        // Scoped to the activity, so this fragment sees the same member data that the host
        // activity and its other fragments use. activity!! throws if the fragment is not attached.
        viewModel = ViewModelProvider(activity!!).get(GroupDetailViewModel::class.java)
        val members = viewModel.getMembers()
        if (members != null) {
            // The add row always comes first. The remove row follows only when the user's own
            // member has type 0, the same type the adapter marks with the founder label.
            items.add(addControlType)
            val member = viewModel.findSelfMember()
            member?.let {
                if (it.type == 0) {
                    items.add(removeControlType)
                }
            }
            // Ascending joinTime, so the earliest member is listed right after the control rows.
            val list = members.sortedBy { it.joinTime }
            items.addAll(list)
            adapter = Adapter(items)
            val rec = requireView().findViewById<RecyclerView>(R.id.recycler)
            rec.layoutManager = MyLinearLayoutManager(requireContext())
            rec.adapter = adapter
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host that does not implement the interface fails here, with a message naming the
            // context, instead of failing later at the first navigation call.
            activityImpl = context as GroupDetailActivityImpl
        } catch (e: ClassCastException) {
            throw RuntimeException("$context must implement GroupDetailActivityImpl")
        }
    }

    /**
     * items is a var, so the search handler can replace the whole list and then call
     * notifyDataSetChanged.
     */
    inner class Adapter(var items: List<Any>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // A view type of 0 gets the contact row layout. Every other value, meaning either
            // control type, gets the shared control layout.
            return if (viewType == memberViewType) {
                MemberViewHolder(
                    LayoutInflater.from(context)
                        .inflate(R.layout.item_contact, parent, false)
                )
            } else {
                ControlViewHolder(
                    LayoutInflater.from(context)
                        .inflate(R.layout.item_all_group_member_control, parent, false)
                )
            }
        }

        override fun getItemViewType(position: Int): Int {
            return if(items[position] is GroupMemberEntity){
                memberViewType
            }else{
                // Any entry that is not a member is cast to Int. Another type in the list would
                // throw ClassCastException here.
                items[position] as Int
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is ControlViewHolder) {
                when (items[position] as Int) {
                    addControlType -> {
                        // When the next entry is also a control marker, the remove row sits
                        // directly below. For [1, 2, member], position 0 sees 2, so it hides its
                        // bottom line and shows the middle divider.
                        if (items[position + 1] is Int) {
                            holder.bottomLineView.visibility = View.GONE
                            holder.lineView.visibility = View.VISIBLE
                        }
                        holder.iconView.setImageResource(R.mipmap.icon_group_member_add)
                        holder.textView.text = getString(R.string.add_group_members)
                        holder.rootView.setOnClickListener {
                            activityImpl.replaceFragment(AddMemberFragment())
                        }
                    }

                    removeControlType -> {
                        // The remove row follows the add row, so its top line is hidden to avoid a
                        // doubled border.
                        holder.topLineView.visibility = View.GONE
                        holder.iconView.setImageResource(R.mipmap.icon_group_member_remove)
                        holder.textView.text = getString(R.string.remove_group_members)
                        holder.rootView.setOnClickListener {
                            activityImpl.replaceFragment(RemoveMemberFragment())
                        }
                    }
                }
            } else if (holder is MemberViewHolder) {
                val item = items[position] as GroupMemberEntity
                holder.headView.text = HeadNameUtil.abbreviateName(item.alias)
                // The avatar drawable is picked from the member's publicKey, so a given member
                // keeps the same colour across rows and screens.
                holder.headView.background = ContextCompat.getDrawable(
                    requireContext(),
                    HeadColorUtils.getInstance().colorIndex(item.publicKey)
                )
                holder.nameView.text = item.alias
                if (item.type == 0) {
                    holder.founderView.visibility = View.VISIBLE
                } else {
                    holder.founderView.visibility = View.GONE
                }
                holder.rootView.setOnClickListener {
                    var publicKey = item.publicKey
                    // Throws if no account is loaded in accountLiveData when a row is tapped.
                    var ownerKey = MyApplication.instance.accountLiveData.value?.publicKey!!
                    // Strip the "0x" prefix from the own account key before comparing
                    if(ownerKey.length>1 && ownerKey[0]=='0'&&ownerKey[1] =='x'){
                        ownerKey = ownerKey.substring(2)
                    }
                    // After the prefix is stripped, the member key is compared as stored. A tap on
                    // the user's own row does nothing, and other rows go to the host activity.
                    if (publicKey != ownerKey) {
                        activityImpl.onClickMember(item)
                    }
                }
            }
        }
    }

    /**
     * Holds the views of a contact-style member row. founderView is set on every bind, so recycled
     * rows do not keep a stale founder label.
     */
    inner class MemberViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.tvName)
        val headView: TextView = itemView.findViewById(R.id.tvHead)
        val rootView: ConstraintLayout = itemView.findViewById(R.id.root)
        val founderView: TextView = itemView.findViewById(R.id.tvGroupFounder)
    }

    /**
     * One layout serves both control rows. The three line views are dividers that onBindViewHolder
     * shows or hides based on the row's neighbour.
     */
    inner class ControlViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconView: ImageView = itemView.findViewById(R.id.iv)
        val textView: TextView = itemView.findViewById(R.id.tv)
        val rootView: LinearLayout = itemView.findViewById(R.id.root)
        val topLineView: View = itemView.findViewById(R.id.topLine)
        val lineView: View = itemView.findViewById(R.id.line)
        val bottomLineView: View = itemView.findViewById(R.id.bottomLine)
    }
}
