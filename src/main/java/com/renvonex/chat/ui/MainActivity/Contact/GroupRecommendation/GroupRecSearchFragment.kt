/*
 * Filters the shared recommended groups by alias as the user types, showing matches or a not-found
 * panel. Each text change cancels the previous search job and rebuilds searchResults from the view
 * model's current groups. It then switches to the main thread to toggle the result and not-found
 * views and refresh the adapter, which wraps that same mutable list. Matching uses whatever groups
 * are loaded when the user types; if none have been posted yet, the keystroke does nothing.
 */
package com.renvonex.chat.ui.MainActivity.Contact.GroupRecommendation

import android.content.Context
import android.text.Editable
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.renvonex.chat.R
import com.renvonex.chat.base.BaseFragment
import com.renvonex.chat.db.group_recommendation.GroupRecommendationEntity
import com.renvonex.chat.util.MyLinearLayoutManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GroupRecSearchFragment: BaseFragment() {
    lateinit var listener: GroupRecActivityImpl
    /**
     * Kept so the next keystroke can cancel a filter still in progress.
     */
    var searchJob: Job? = null
    val viewModel: GroupRecViewModel by lazy { ViewModelProvider(activity!!).get(GroupRecViewModel::class.java) }
    val searchResults: MutableList<GroupRecommendationEntity> = ArrayList()
    /**
     * Built over searchResults itself, so clearing and adding to that list changes what it shows
     * once notified.
     */
    val adapter: GroupRecommendationActivity.GroupsAdapter by lazy { GroupRecommendationActivity.GroupsAdapter(searchResults) }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initAction() {
        requireView().findViewById<TextView>(R.id.tvCancel).setOnClickListener { listener.goBack() }

        requireView().findViewById<EditText>(R.id.etSearch).doAfterTextChanged { p0: Editable? ->
            val search = p0.toString()
            searchJob?.cancel()
            // Reading groups here starts the load if no other screen has read it yet.
            val gps = viewModel.groups.value
            // Null means no list has been posted yet, so this keystroke produces no update.
            if (gps != null) {
                searchJob = launch {
                    if (search.isNotEmpty()) {
                        if (gps.isNotEmpty()) {
                            searchResults.clear()
                            for (res in gps.iterator()) {
                                // Case-sensitive substring test: search "ab" matches alias "Cabin"
                                // but not "ABC".
                                if (res.alias.contains(search)) searchResults.add(res)
                            }
                        }
                        else searchResults.clear()
                    } else {
                        // An empty query clears the results, so the not-found panel below is shown
                        // with an empty search value.
                        searchResults.clear()
                    }
                    // View lookups and adapter notification must run on the main thread.
                    withContext(Dispatchers.Main) {
                        // The not-found panel echoes the typed text; the list is hidden instead of
                        // cleared.
                        if (searchResults.isEmpty()) {
                            requireView().findViewById<TextView>(R.id.tvSearchValue).text = search
                            requireView().findViewById<LinearLayout>(R.id.llSearchFailed).visibility = View.VISIBLE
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
        }
    }

    override fun initData() {
        // The adapter is attached once here; later searches only notify it.
        requireView().findViewById<RecyclerView>(R.id.recycler).layoutManager = MyLinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.recycler).adapter = adapter
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is GroupRecActivityImpl) listener = context
        else throw RuntimeException("$context must implement GroupRecImpl")
    }

    override fun getLayoutId(): Int = R.layout.fragment_group_rec_search
}
