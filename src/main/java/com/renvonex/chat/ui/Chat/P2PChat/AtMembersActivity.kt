/*
 * Lets the user pick group members to mention and returns the choice to the calling screen through
 * result extras. initData loads the group in a coroutine, leaves out the current account, and
 * fills the shared members list with each grouping key followed by that key's members. Handlers
 * set up in initAction then filter that list by alias, jump to a key from the side bar, or toggle
 * mentioning everyone. Done and back both finish with RESULT_OK.
 */
package com.renvonex.chat.ui.Chat.P2PChat

import com.renvonex.chat.util.groupContacts
import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.renvonex.chat.MyApplication
import com.renvonex.chat.R
import com.renvonex.chat.base.BaseActivity
import com.renvonex.chat.constant.InjectorUtils
import com.renvonex.chat.db.group_contact.GroupMemberEntity
import com.renvonex.chat.ui.Chat.GroupChat.SelectMembers.SelectMembersAdapter
import com.renvonex.chat.ui.view.GroupBar
import kotlinx.android.synthetic.main.activity_at_members.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.renvonex.chat.util.afterTextChanged

class AtMembersActivity : BaseActivity() {

    /**
     * Holds the latest UI-update coroutine. Each toggle or search edit cancels it before starting
     * a new one, so an older update cannot overwrite a newer one.
     */
    private var job: Job? = null

    /**
     * Flat list that mixes grouping keys and GroupMemberEntity rows. initData fills it once, and
     * search only reads from it.
     */
    private val members = mutableListOf<Any>()
    private val layoutManager by lazy { LinearLayoutManager(context) }
    private val adapter by lazy {
        SelectMembersAdapter(members, mutableListOf(), object : SelectMembersAdapter.SelectMembersAdapterImpl {
            // Shows whatever count the adapter reports as the selected-count label.
            override fun onSelectedCountChanged(count: Int) {
                tvSelectedSize.text = "$count"
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_at_members
    }

    override fun initAction() {
        btnDone.setOnClickListener {
            val intent = Intent()
            // When mention-all is on, only AT_ALL_MEMBERS=true is sent and any selected ids are
            // ignored. Otherwise each selected id is converted with toInt into an IntArray.
            if (adapter.allEnable) {
                intent.putExtra("AT_ALL_MEMBERS", adapter.allEnable)
            } else {
                intent.putExtra("AT_MEMBERS", adapter.selectedIds.map { it.toInt() }.toIntArray())
            }
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        rlAtAll.setOnClickListener {
            // Forwards the row tap to the radio button, so both go through the checked-change
            // handler below.
            rbCheckAll.performClick()
        }

        rbCheckAll.setOnCheckedChangeListener { buttonView, isChecked ->
            job?.cancel()
            job = launch(Dispatchers.Main) {
                // Both branches set allEnable to isChecked and redraw the whole list.
                if (isChecked) {
                    adapter.allEnable = true
                    adapter.notifyDataSetChanged()
                } else {
                    adapter.allEnable = false
                    adapter.notifyDataSetChanged()
                }
            }
            job?.start()
        }
        llBack.setOnClickListener {
            val intent = Intent()
            // Back also reports RESULT_OK, with an empty AT_MEMBERS array, so the caller sees the
            // same result as confirming with nothing selected.
            intent.putExtra("AT_MEMBERS", intArrayOf())
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        groupBar.listener = object : GroupBar.GroupBarImpl {
            override fun selected(s: String) {
                // indexOf uses equals, so only entries equal to the string match. A miss returns
                // -1 and leaves the scroll position unchanged.
                val idx = members.indexOf(s)
                if (idx != -1) {
                    layoutManager.scrollToPositionWithOffset(idx, 0)
                }

            }
        }

        etSearch.afterTextChanged { s ->
            job?.cancel()

            // Filters only when the query is non-empty and members have loaded; otherwise the full
            // list is restored.
            if (s.isNotEmpty() && members.isNotEmpty()) {
                job = launch(Dispatchers.Main) {
                    val list = mutableListOf<Any>()
                    list.clear()
                    for (kv in members) {
                        // Keeps only member rows whose alias contains the query, using
                        // case-sensitive contains, and drops grouping keys. For example, "an"
                        // matches "Dana" but not "Andy".
                        if (kv is GroupMemberEntity && kv.alias.contains(s)) {
                            list.add(kv)
                        }
                    }
                    if (list.isEmpty()) {
                        tvSearchValue.text = s
                        llSearchFailed.visibility = View.VISIBLE
                        recycler.visibility = View.GONE
                    } else {
                        llSearchFailed.visibility = View.GONE
                        recycler.visibility = View.VISIBLE
                    }

                    // Only the adapter's displayed items are replaced, and members stay intact, so
                    // clearing the query can restore the full list.
                    adapter.displayItems = list
                    adapter.notifyDataSetChanged()
                }
            } else {
                job = launch(Dispatchers.Main) {
                    llSearchFailed.visibility = View.GONE
                    recycler.visibility = View.VISIBLE
                    adapter.setItems(members)
                    adapter.notifyDataSetChanged()
                }
            }
            job?.start()
        }

    }

    override fun initData() {
        showLoading2()
        recycler.layoutManager = layoutManager
        recycler.adapter = adapter
        tvSelectedSize.text = "0"
        // Loading runs in a coroutine, and the UI changes switch to Main through withContext.
        launch {
            val repository = InjectorUtils.provideGroupWithMembersRepository()
            val groupId = intent.getStringExtra("GROUP_ID")
            val group = repository.getGroupWithMembersDirect(groupId)

            // Stays false unless the current account is found with member type 0.
            var showAtAll = false
            if (group != null && group.members.isNotEmpty()) {
                val temp = mutableListOf<GroupMemberEntity>()

                // The current account is left out of the list; its member type 0 enables mentioning everyone
                for (member in group.members) {
                    if (member.publicKey == MyApplication.instance.accountLiveData.value!!.publicKey) {
                        if (member.type == 0) {
                            showAtAll = true
                        }
                    } else {
                        temp.add(member)
                    }
                }

                val groupByContacts = groupContacts(temp)
                // Appends each key followed by its members. For keys A and B this gives [A, a1,
                // a2, B, b1].
                for (key in groupByContacts.keys) {
                    members.add(key)
                    val value = groupByContacts[key] ?: throw IllegalStateException("")
                    members.addAll(value)
                }
            }

            // If nothing was loaded, the adapter is left untouched.
            if (members.isNotEmpty()) {
                adapter.setItems(members)
                withContext(Dispatchers.Main) {
                    adapter.notifyDataSetChanged()
                }
            }

            // Runs whether or not the group loaded, so the loading indicator is always dismissed.
            withContext(Dispatchers.Main) {
                if (showAtAll) {
                    rlAtAll.visibility = View.VISIBLE
                }
                dismissLoading()
            }

        }
    }
}
