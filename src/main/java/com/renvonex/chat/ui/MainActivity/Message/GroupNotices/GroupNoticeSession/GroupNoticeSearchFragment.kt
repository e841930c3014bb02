/*
 * Searches group notice sessions by alias as the user types, using the session list from the
 * activity-scoped GroupNoticeSessionViewModel. Each text change cancels the previous search job
 * and launches a new one. That job rebuilds searchResults in place and then updates the views on
 * the main dispatcher. The adapter wraps that same list, so a refresh only needs
 * notifyDataSetChanged. The host activity must implement GroupNoticeSessionActivityImpl, whose
 * cancelSearch runs when the cancel button is tapped.
 */
package com.renvonex.chat.ui.MainActivity.Message.GroupNotices.GroupNoticeSession

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.renvonex.chat.R
import com.renvonex.chat.base.BaseFragment
import com.renvonex.chat.ui.MainActivity.Message.GroupNotices.GroupNoticeSessionWithHeadAndSizeBean
import com.renvonex.chat.util.MyLinearLayoutManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GroupNoticeSearchFragment : BaseFragment() {

    /**
     * Scoped to the activity, so this fragment shares the instance that the activity and anything
     * else asking through it receive; activity!! throws if the fragment is detached when first
     * read.
     */
    private val viewModel: GroupNoticeSessionViewModel by lazy {
        ViewModelProvider(activity!!).get(GroupNoticeSessionViewModel::class.java)
    }

    /**
     * Assigned in onAttach, which throws instead of leaving it unset.
     */
    private lateinit var impl: GroupNoticeSessionActivityImpl

    override fun initAction() {
        val etSearch = requireView().findViewById<EditText>(R.id.etSearch)
        etSearch.doAfterTextChanged {
            val searchText = it.toString()
            // a new search cancels the previous one
            searchJob?.cancel()
            searchJob = launch {
                // Read once per search; a null value means there is no list to search, so the
                // results end up empty.
                val sessionsSnapshot = viewModel.sessionList.value
                if (sessionsSnapshot != null) {
                    if (searchText.isNotEmpty()) {
                        searchResults.clear()
                        for (he in sessionsSnapshot) {
                            // The match is case-sensitive; for example "ab" does not match an
                            // alias of "AB".
                            if (he.groupNoticeSessionBean.alias.contains(searchText)) {
                                searchResults.add(he)
                            }
                        }
                    }
                    else {
                        searchResults.clear()
                    }
                }
                else {
                    searchResults.clear()
                }

                // View changes must happen on the main thread, whatever dispatcher the search ran
                // on.
                withContext(Dispatchers.Main) {
                    if (searchResults.isEmpty()) {
                        // Echoes the query in the failure panel's text.
                        requireView().findViewById<TextView>(R.id.tvSearchValue).text = searchText
                        // The failure panel appears only for non-blank text. An empty query with
                        // no matches hides both the panel and the list.
                        if (searchText.isNotBlank()) {
                            requireView().findViewById<LinearLayout>(R.id.llSearchFailed).visibility = View.VISIBLE
                        } else {
                            requireView().findViewById<LinearLayout>(R.id.llSearchFailed).visibility = View.GONE
                        }
                        requireView().findViewById<RecyclerView>(R.id.recycler).visibility = View.GONE
                    } else {
                        requireView().findViewById<LinearLayout>(R.id.llSearchFailed).visibility = View.GONE
                        requireView().findViewById<RecyclerView>(R.id.recycler).visibility = View.VISIBLE
                        adapter.notifyDataSetChanged()
                    }
                }
            }
            searchJob?.start()
        }

        val tvCancel = requireView().findViewById<TextView>(R.id.tvCancel)
        tvCancel.setOnClickListener {
            impl.cancelSearch()
        }
    }

    override fun initData() {
        val recycler = requireView().findViewById<RecyclerView>(R.id.recycler)
        recycler.layoutManager = MyLinearLayoutManager(requireContext())
        // The adapter was built over searchResults, so later searches only mutate that list.
        recycler.adapter = adapter
    }

    override fun onAttach(context: Context) {
        super.onAttach(context);
        // Fails fast at attach time so that a tap on cancel can always reach the host.
        if (context is GroupNoticeSessionActivityImpl) {
            impl = context
        }
        else {
            throw RuntimeException("$context must implement GroupNoticeSessionActivityImpl")
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_group_notice_search
    
    /**
     * The adapter holds this same list instance, so it is cleared and refilled rather than
     * reassigned.
     */
    private var searchResults: MutableList<GroupNoticeSessionWithHeadAndSizeBean> = mutableListOf()
    private val adapter: Adapter by lazy { Adapter(searchResults) }
    /**
     * Keeps the latest search so that the next text change can cancel it before starting another.
     */
    private var searchJob: Job? = null
}
