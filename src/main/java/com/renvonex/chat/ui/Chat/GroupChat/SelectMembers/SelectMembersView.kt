/*
 * A ConstraintLayout that lists contacts not yet in a group, split under index keys, so the user
 * can pick members, jump by letter and filter by alias. initView must run before anything reads
 * selectedContacts or the adapter, because both are lateinit. Loading runs on the host's coroutine
 * scope: loadContacts, then resolveIds, then the remaining contacts are grouped and written into
 * allContacts on the main thread. allContacts is handed to the adapter. Search builds a separate
 * result list for the adapter, and an empty query restores the full list.
 */
package com.renvonex.chat.ui.Chat.GroupChat.SelectMembers

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvonex.chat.R
import com.renvonex.chat.db.contact.ContactEntity
import com.renvonex.chat.db.contact.ContactInChatImpl
import com.renvonex.chat.ui.view.GroupBar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.renvonex.chat.util.afterTextChanged
import com.renvonex.chat.util.groupContacts

class SelectMembersView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private var searchJob: Job? = null
    lateinit var adapter: SelectMembersAdapter
    /**
     * Mixed list in display order, with each index key followed by its contacts. It stays empty
     * until the loading coroutine fills it, and the letter bar and search both read it.
     */
    val allContacts: MutableList<Any> = mutableListOf()
    /**
     * Maps each selected id back to a contact whose selfID equals id.toInt(). Ids with no matching
     * entry, and non-contact rows, are dropped, so the result can be shorter than the selection.
     */
    val selectedContacts: List<ContactInChatImpl>
        get() = adapter.selectedIds.mapNotNull { selectedId ->
            allContacts.firstOrNull {
                it is ContactInChatImpl && it.selfID == selectedId.toInt()
            } as ContactInChatImpl?
        }
    private val layoutManager by lazy {
        LinearLayoutManager(context)
    }
    private lateinit var selectMembersImpl: SelectMembersImpl

    init {
        LayoutInflater.from(context).inflate(R.layout.view_select_members, this, true)
    }

    fun initView(impl: SelectMembersImpl) {
        selectMembersImpl = impl

        // Loading is dismissed on both exits of the coroutine below: when no contacts load and
        // after the list is filled.
        selectMembersImpl.showLoading2()
        findViewById<RecyclerView>(R.id.recycler).layoutManager = layoutManager
        val selectedIds: MutableList<Number> = mutableListOf()
        adapter = SelectMembersAdapter(allContacts, selectedIds,
            object : SelectMembersAdapter.SelectMembersAdapterImpl {
                override fun onSelectedCountChanged(count: Int) {
                    findViewById<TextView>(R.id.tvSelectedSize).text = count.toString()
                }
            })
        findViewById<RecyclerView>(R.id.recycler).adapter = adapter

        selectMembersImpl.getCoroutineScope().launch {
            val contactsInChat = selectMembersImpl.loadContacts()
            // Adapter data and views are changed on the main thread, whatever dispatcher the host
            // scope uses.
            withContext(Dispatchers.Main) {
                if (contactsInChat.isEmpty()) {
                    selectMembersImpl.dismissLoading()
                    return@withContext
                }

                // contacts already in the group are not offered again
                val existIds = selectMembersImpl.resolveIds(contactsInChat)

                // contacts grouped under their index key, in display order
                val allContactsGroupedKey = groupContacts(contactsInChat.filter { it.selfID !in existIds })
                // Each key is added just before its group, so its position in allContacts is the
                // row where that section starts, which the letter bar relies on.
                for (key in allContactsGroupedKey.keys) {
                    allContacts.add(key)
                    allContacts.addAll(allContactsGroupedKey[key] ?: error(""))
                }

                adapter.notifyDataSetChanged()
                // The count starts at 0 because nothing is selected in a freshly filled list.
                findViewById<TextView>(R.id.tvSelectedSize).text = "0"
                selectMembersImpl.dismissLoading()
            }
        }
        findViewById<LinearLayout>(R.id.llBack).setOnClickListener {
            selectMembersImpl.finish()
        }
        findViewById<GroupBar>(R.id.groupBar).listener = object : GroupBar.GroupBarImpl {
            override fun selected(char: String) {
                // Tapping a letter scrolls that section's key row to the top; if the letter has no
                // section, indexOf gives -1 and nothing moves.
                allContacts.indexOf(char).let {
                    if (it != -1) {
                        layoutManager.scrollToPositionWithOffset(it, 0)
                    }
                }
            }
        }
        findViewById<Button>(R.id.btnDone).setOnClickListener {
            selectMembersImpl.onDone()
        }
        /// search
        val searchEditText = findViewById<EditText>(R.id.etSearch)
        searchEditText.afterTextChanged { searchKey: String ->
            searchJob?.cancel()
            // Empty text, or no contacts loaded yet, restores the full list and hides the
            // no-result panel.
            if (searchKey.isEmpty() || allContacts.isEmpty())
                searchJob = selectMembersImpl.getCoroutineScope().launch(Dispatchers.Main) {
                    findViewById<LinearLayout>(R.id.llSearchFailed).visibility = View.GONE
                    findViewById<RecyclerView>(R.id.recycler).visibility = View.VISIBLE
                    adapter.setItems(allContacts)
                    adapter.notifyDataSetChanged()
                }
            else
                searchJob = selectMembersImpl.getCoroutineScope().launch(Dispatchers.Main) {
                    val searchedContacts: MutableList<Any> = mutableListOf()
                    searchedContacts.clear()
                    // Only ContactEntity rows are matched, so results carry no section keys; the
                    // check is a case-sensitive substring on alias, e.g. "an" matches "Dana" but
                    // not "Anna".
                    allContacts.forEach { t ->
                        if (t is ContactEntity)
                            if (t.alias.contains(searchKey))
                                searchedContacts.add(t)
                    }

                    // On no match the typed text is echoed in the failure panel and the list is
                    // hidden.
                    if (searchedContacts.isNullOrEmpty()) {
                        findViewById<TextView>(R.id.tvSearchValue).text = searchKey
                        findViewById<LinearLayout>(R.id.llSearchFailed).visibility = View.VISIBLE
                        findViewById<RecyclerView>(R.id.recycler).visibility = View.GONE
                    } else {
                        findViewById<LinearLayout>(R.id.llSearchFailed).visibility = View.GONE
                        findViewById<RecyclerView>(R.id.recycler).visibility = View.VISIBLE
                    }

                    adapter.displayItems = searchedContacts
                    adapter.notifyDataSetChanged()
                }
            searchJob?.start()
        }
    }

    /**
     * Host contract that supplies the coroutine scope, contact data, loading UI and the back and
     * done actions.
     */
    interface SelectMembersImpl {
        fun getCoroutineScope(): CoroutineScope
        fun finish()
        fun showLoading2()
        fun dismissLoading()
        suspend fun loadContacts(): List<ContactInChatImpl>
        suspend fun resolveIds(contactsInChat: List<ContactInChatImpl>): List<Int>
        fun onDone()
    }
}
