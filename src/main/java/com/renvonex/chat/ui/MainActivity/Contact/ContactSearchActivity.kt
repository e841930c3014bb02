/*
 * Searches the loaded contacts and groups by alias and opens a chat for the tapped result.
 * initData loads both lists once, on the IO dispatcher, into contacts and groups. Each change to
 * etSearch cancels the previous search job and rebuilds searchResults as one flat list of section
 * titles (String), ContactEntity rows and GroupWithMembers rows. On the main thread it then either
 * shows the no-result panel or refreshes the adapter, which picks a view type from the runtime
 * class of each entry.
 */
package com.renvonex.chat.ui.MainActivity.Contact

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.RecyclerView
import com.renvonex.chat.R
import com.renvonex.chat.base.BaseActivity
import com.renvonex.chat.constant.InjectorUtils
import com.renvonex.chat.db.contact.ContactEntity
import com.renvonex.chat.db.contact.getAllContactDirect
import com.renvonex.chat.db.group_contact.GroupWithMembers
import com.renvonex.chat.ui.Chat.GroupChat.GroupChatActivity
import com.renvonex.chat.ui.Chat.P2PChat.ChatActivity
import com.renvonex.chat.ui.MainActivity.Message.GroupNotices.GroupNoticeSession.GroupMemberAliasAndPk
import com.renvonex.chat.ui.view.GroupHeadPortrait.GroupHeadPortraitViewInContactList
import com.renvonex.chat.util.HeadNameUtil
import com.renvonex.chat.util.MyLinearLayoutManager
import kotlinx.android.synthetic.main.activity_contact_search.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ContactSearchActivity : BaseActivity() {

    /**
     * Filled once in initData from the contact repository; each search only reads and filters it.
     */
    private val contacts = arrayListOf<ContactEntity>()
    private val groups = arrayListOf<GroupWithMembers>()
    /**
     * Keeps the latest search so that the next keystroke can cancel it before launching a new one.
     */
    private var searchJob: Job? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_contact_search
    }

    override fun initAction() {

        etSearch.doAfterTextChanged {
            val condition = it.toString()
            // Cancelling the previous search keeps a slower, outdated query from racing the new
            // one over the shared searchResults list.
            searchJob?.cancel()
            searchJob = launch {

                // Matching is a case-sensitive substring test on alias: "an" matches "Dan" but not
                // "Ann". Until the contacts or groups have loaded, every query falls through to the
                // empty branch.
                if (condition.isNotEmpty() && (contacts.isNotEmpty() || groups.isNotEmpty())) {
                    // The list is rebuilt from scratch, contacts section first and groups second,
                    // each preceded by its title. For example, query "a" matching two contacts and
                    // one group gives [contacts title, c1, c2, group title, g1], which is five
                    // rows.
                    searchResults.clear()
                    //好友
                    contacts.filter { it.alias.contains(condition) }
                        .apply {
                            if (this.isNotEmpty()) {
                                //添加标题
                                searchResults.add(resources.getString(R.string.contacts))
                                //添加好友
                                searchResults.addAll(this)
                            }
                        }

                    //群
                    groups.filter { it.groupContact.alias.contains(condition) }
                        .apply {
                            if (this.isNotEmpty()) {
                                //添加标题
                                searchResults.add(resources.getString(R.string.group_chat))
                                //添加群
                                searchResults.addAll(this)
                            }
                        }

                } else {
                    // An empty query, or a query typed before loading finished, leaves the list
                    // empty, so the no-result panel is shown with the query text.
                    searchResults.clear()
                }

                // The views are touched only on the main thread, whatever dispatcher ran the
                // filtering above.
                withContext(Dispatchers.Main) {
                    if (searchResults.isEmpty()) {
                        tvSearchValue.text = condition
                        llSearchFailed.visibility = View.VISIBLE
                        recycler.visibility = View.GONE
                    } else {
                        llSearchFailed.visibility = View.GONE
                        recycler.visibility = View.VISIBLE
                        // A full refresh is used because the whole list was replaced and the
                        // divider rules in onBindViewHolder depend on each row's neighbours.
                        adapter.notifyDataSetChanged()
                    }
                }
            }
            searchJob?.start()
        }

        tvCancel.setOnClickListener {
            finish()
        }
    }

    /**
     * Attaches the adapter before loading so the recycler exists for the first search, then loads
     * contacts and groups off the main thread and hides the loading indicator when both are in
     * memory.
     */
    override fun initData() {
        showLoading()
        recycler.layoutManager = MyLinearLayoutManager(context)
        recycler.adapter = adapter

        launch(Dispatchers.IO) {
            val contactRepository =
                InjectorUtils.provideContactRepository()
            val contactList = contactRepository.getAllContactDirect()
            // A null contact list is treated as empty, so searching still works on groups alone.
            contacts.addAll(contactList ?: emptyList())

            val groupRepository =
                InjectorUtils.provideGroupWithMembersRepository()
            val groupWithMembersList = groupRepository.getAllExistGroupWithMembersDirect()
            groups.addAll(groupWithMembersList)

            withContext(Dispatchers.Main) {
                dismissLoading()
            }
        }
    }

    /**
     * Property initializers run when the activity is constructed, so adapter and searchResults
     * exist before initData or any text change uses them.
     */
    private val adapter = Adapter()

    /**
     * Holds mixed entries: Strings are section titles, and ContactEntity and GroupWithMembers are
     * clickable rows. getItemViewType and onBindViewHolder handle exactly these three kinds.
     */
    private val searchResults = arrayListOf<Any>()

    inner class Adapter :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        // Contacts use the literal view type 0. onCreateViewHolder inflates the title layout for
        // any type other than 0 or groupViewType.
        val groupViewType = 1
        val titleViewType = 2

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {

            return when (viewType) {
                0 -> {
                    val inflate =
                        LayoutInflater.from(context).inflate(
                            R.layout.item_contact,
                            parent,
                            false
                        )
                    ContactViewHolder(inflate)
                }
                groupViewType -> {
                    val inflate =
                        LayoutInflater.from(context).inflate(
                            R.layout.item_group_contact,
                            parent,
                            false
                        )
                    GroupContactViewHolder(inflate)
                }
                else -> {
                    val inflate =
                        LayoutInflater.from(context).inflate(
                            R.layout.item_search_contact_type_title,
                            parent,
                            false
                        )
                    TypeTitleViewHolder(inflate)
                }
            }
        }

        override fun getItemViewType(position: Int): Int {
            // Maps each entry's class to its view type, so adding a new kind of entry requires a
            // new branch here and in onCreateViewHolder.
            return when (searchResults[position]) {
                is ContactEntity -> {
                    0
                }
                is GroupWithMembers -> {
                    groupViewType
                }
                else -> {
                    titleViewType
                }
            }
        }

        override fun getItemCount(): Int {
            return searchResults.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder) {
                is ContactViewHolder -> {
                    val contact = searchResults[position] as ContactEntity
                    holder.nameText.text = contact.alias
                    holder.headText.text = HeadNameUtil.abbreviateName(contact.alias)
                    // The divider is hidden only on the final row of the whole list, so a contact
                    // row just before the group title keeps its divider.
                    if (position == searchResults.size - 1) {
                        holder.divider.visibility = View.GONE
                    } else {
                        holder.divider.visibility = View.VISIBLE
                    }
                    holder.root.setOnClickListener {
                        startActivity(Intent(context, ChatActivity::class.java).apply {
                            // The whole ContactEntity travels in the intent under the key
                            // "contact", while a group is passed by ID only.
                            putExtra("contact", contact)
                        })
                    }
                }
                is GroupContactViewHolder -> {
                    val group = searchResults[position] as GroupWithMembers

                    holder.nameText.text = group.groupContact.alias

                    // The head shows at most the four earliest-joined members, ordered by
                    // ascending joinTime. For example, members joined at 5, 1 and 3 are shown in
                    // the order 1, 3, 5.
                    holder.groupHead.bindMembers(group.members.sortedBy { it.joinTime }.map {
                        GroupMemberAliasAndPk(it.alias, it.publicKey)
                    }.take(4))

                    // Groups form the last section in the lists built by initAction, so the next
                    // entry is never a title and group rows keep their divider.
                    if (position != searchResults.size - 1 && searchResults[position + 1] is String) {
                        holder.divider.visibility = View.GONE
                    } else {
                        holder.divider.visibility = View.VISIBLE
                    }


                    holder.root.setOnClickListener {
                        startActivity(Intent(context, GroupChatActivity::class.java).apply {
                            putExtra("GROUP_CONTACT_ID", group.groupContact.contactID)
                        })
                    }
                }
                is TypeTitleViewHolder -> {
                    // Title rows are always Strings, as checked by getItemViewType.
                    holder.titleText.text = searchResults[position] as String
                }
            }
        }
    }

    /**
     * Each holder looks up its child views once when it is created, so binding only sets text,
     * visibility and listeners.
     */
    inner class ContactViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameText: TextView = itemView.findViewById(R.id.tvName)
        val headText: TextView = itemView.findViewById(R.id.tvHead)
        val divider: View = itemView.findViewById(R.id.line)
        val root: ConstraintLayout = itemView.findViewById(R.id.root)
    }

    inner class GroupContactViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameText: TextView = itemView.findViewById(R.id.tvName)
        val groupHead: GroupHeadPortraitViewInContactList = itemView.findViewById(R.id.groupHead)
        val divider: View = itemView.findViewById(R.id.line)
        val root: ConstraintLayout = itemView.findViewById(R.id.root)
    }

    inner class TypeTitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleText: TextView = itemView.findViewById(R.id.tv)
    }
}
