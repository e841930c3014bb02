package com.renvonex.chat.ui.MainActivity.Contact

import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvonex.chat.R
import com.renvonex.chat.base.BaseActivity
import com.renvonex.chat.constant.InjectorUtils
import com.renvonex.chat.db.group_contact.GroupWithMembers
import com.renvonex.chat.ui.Chat.GroupChat.GroupChatActivity
import com.renvonex.chat.ui.MainActivity.Contact.GroupRecommendation.GroupRecommendationActivity
import com.renvonex.chat.ui.MainActivity.Message.GroupNotices.GroupNoticeSession.GroupMemberAliasAndPk
import com.renvonex.chat.ui.NewGroupChat.CreateNewGroupChatActivity
import com.renvonex.chat.ui.view.GroupBar
import com.renvonex.chat.ui.view.GroupHeadPortrait.GroupHeadPortraitViewInContactList
import com.renvonex.chat.util.Numeric
import com.renvonex.chat.util.getFirstLetter
import kotlinx.android.synthetic.main.activity_group_chat_contact.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.stream.Collectors

class GroupChatContactActivity : BaseActivity() {
    private val groupWithMemberRepository by lazy { InjectorUtils.provideGroupWithMembersRepository() }
    private lateinit var showContacts: List<Any>

    override fun getLayoutId(): Int = R.layout.activity_group_chat_contact

    override fun initAction() {
        titleBar.setBackIconClick { finish() }
        findViewById<RelativeLayout>(R.id.ivMenu).setOnClickListener {
            startActivity(Intent(context,CreateNewGroupChatActivity::class.java))
        }
        findViewById<RelativeLayout>(R.id.ivSearch).setOnClickListener {
            startActivity(Intent(context,ContactSearchActivity::class.java))
        }
    }

    override fun initData() {
        // StatusBar
        this.window.decorView.systemUiVisibility = 0
        // RecyclerView
        val layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.rvGroupChat).layoutManager = layoutManager

        launch(Dispatchers.IO) {
            val contacts = groupWithMemberRepository.getAllExistGroupWithMembersDirect()
            val session = InjectorUtils
                .provideSessionRepository().getGroupRecommendationSession()
            val unreadCount = session?.unreadCount ?: 0

            val map: Map<String, List<GroupWithMembers>> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                contacts.stream().collect(Collectors.groupingBy<GroupWithMembers, String> { item ->
                    val alias = item.groupContact.alias
                    if (Numeric.isHexString(alias) && alias.length == 12) {
                        "#"
                    } else {
                        getFirstLetter(alias)
                    }
                })
            } else {
                val resultMap = LinkedHashMap<String, MutableList<GroupWithMembers>>()
                for (item in contacts) {
                    val alias = item.groupContact.alias
                    val key = if (Numeric.isHexString(alias) && alias.length == 12) {
                        "#"
                    } else {
                        getFirstLetter(alias)
                    }
                    resultMap[key]?.add(item) ?: run {
                        resultMap[key] = mutableListOf(item)
                    }
                }
                resultMap
            }
            val letters = map.keys.sortedBy { it }
            val sortedMap = LinkedHashMap<String, List<GroupWithMembers>>()
            for (letter in letters) {
                if (letter != "#") {
                    sortedMap[letter] = map[letter]!!
                }
            }
            if (letters.contains("#")) {
                sortedMap["#"] = map["#"]!!
            }
            val contactsWithLetters = arrayListOf<Any>()
            contactsWithLetters.add(unreadCount) // add group recommendation session info
            for (letter in sortedMap.keys) {
                contactsWithLetters.add(letter)
                contactsWithLetters.addAll(sortedMap[letter] ?: error(""))
            }
            // UI Show
            withContext(Dispatchers.Main) {
                showContacts = contactsWithLetters
                findViewById<RecyclerView>(R.id.rvGroupChat).adapter =
                    GroupChatAdapter(context)
            }
        }

        groupBar.listener = object : GroupBar.GroupBarImpl {
            override fun selected(char: String) {
                val position = if (this@GroupChatContactActivity::showContacts.isInitialized) showContacts.indexOf(char) else -1
                if (position != -1) {
                    layoutManager.scrollToPositionWithOffset(position, 0)
                }
            }
        }
    }

    inner class GroupChatAdapter(private val context: Context)
        : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {

        private val headerViewType = 1
        private val topFunctionViewType = 2

        override fun onCreateViewHolder(group: ViewGroup, i: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(context)
            return when (i) {
                0 -> {
                    val view = inflater.inflate(R.layout.item_group_contact, group, false)
                    ContactViewHolder(view)
                }
                topFunctionViewType -> {
                    val view = inflater.inflate(R.layout.item_contact_top_function, group, false)
                    ContactFragment.TopFunctionViewHolder(view)
                }
                else -> {
                    val view = inflater.inflate(R.layout.item_contact_group, group, false)
                    GroupViewHolder(view)
                }
            }
        }

        override fun getItemViewType(position: Int): Int {
            return when {
                position == 0 -> {
                    topFunctionViewType
                }
                showContacts[position] is String -> {
                    headerViewType
                }
                else -> {
                    0
                }
            }
        }

        override fun getItemCount(): Int {
            return showContacts.size
        }

        override fun onBindViewHolder(viewHolder: androidx.recyclerview.widget.RecyclerView.ViewHolder, i: Int) {
            when (viewHolder) {
                is ContactViewHolder -> {
                    // Set Content
                    val groupInfo = showContacts[i] as GroupWithMembers
                    viewHolder.nameView.text = groupInfo.groupContact.alias

                    // Build Member alias and Pk
                    val members = groupInfo.members.sortedBy { memEntity -> memEntity.joinTime }
                        .map { GroupMemberAliasAndPk(it.alias, it.publicKey) }.toMutableList()
                    val finalMembers = arrayListOf<GroupMemberAliasAndPk>()

                    for (item in members) {
                        finalMembers.add(item)
                        if (finalMembers.size == 4) {
                            break
                        }
                    }

                    viewHolder.headPortraitView
                        .bindMembers(finalMembers)

                    if (i != showContacts.size - 1 &&
                        showContacts[i + 1] is String) {
                        viewHolder.dividerView.visibility = View.GONE
                    } else {
                        viewHolder.dividerView.visibility = View.VISIBLE
                    }

                    viewHolder.rootLayout.setOnClickListener {
                        val intent = Intent(context, GroupChatActivity::class.java)
                        intent.putExtra("GROUP_CONTACT_ID", groupInfo.groupContact.contactID)
                        context.startActivity(intent)
                    }
                }
                is GroupViewHolder -> {
                    viewHolder.nameView.text = showContacts[i] as String
                }
                is ContactFragment.TopFunctionViewHolder -> {
                    viewHolder.titleView.text = context.getString(R.string.group_recommend_session)
                    viewHolder.iconView.setImageResource(R.mipmap.icon_session_group_recommend)
                    viewHolder.lineView.visibility = View.GONE
                    val unreadCount = showContacts[i] as Int
                    if (unreadCount > 0) {
                        viewHolder.badgeView.text = if (unreadCount > 99) ".." else unreadCount.toString()
                        viewHolder.badgeView.visibility = View.VISIBLE
                    } else {
                        viewHolder.badgeView.visibility = View.GONE
                    }
                    viewHolder.rootLayout.setOnClickListener {
                        context.startActivity(Intent(context, GroupRecommendationActivity::class.java))
                    }
                }
            }
        }
    }

    class ContactViewHolder(itemView: View): androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.tvName)
        val headPortraitView: GroupHeadPortraitViewInContactList = itemView.findViewById(R.id.groupHead)
        val dividerView: View = itemView.findViewById(R.id.line)
        val rootLayout: ConstraintLayout = itemView.findViewById(R.id.root)
    }

    class GroupViewHolder(itemView: View): androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView as TextView
    }
}
