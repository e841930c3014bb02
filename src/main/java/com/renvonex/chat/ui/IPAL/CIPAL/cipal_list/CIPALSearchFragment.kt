/*
 * Filters the already loaded node displays by moniker as the user types, using the same
 * activity-scoped view model as the list fragment. On open, it focuses the search field and shows
 * the keyboard. Each non-empty query builds a new result list, diffs it against the previous one
 * and dispatches the changes to the adapter. An empty query clears the results. Cancel hides the
 * keyboard before asking the host activity to go back.
 */
package com.renvonex.chat.ui.IPAL.CIPAL.cipal_list

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvonex.chat.R
import com.renvonex.chat.base.BaseFragment
import com.renvonex.chat.restful.chain_rpc.bean.IPALItemDisplay
import com.renvonex.chat.util.diff.CIPALDisplayDiffCallback
import com.renvonex.chat.util.afterTextChanged

class CIPALSearchFragment : BaseFragment() {
    private lateinit var listener: CIPALActivityImpl
    /**
     * The adapter receives this list first; a non-empty query replaces it with a new list, and an
     * empty query clears it in place.
     */
    var searchResults = mutableListOf<IPALItemDisplay>()
    private val viewModel by lazy {
        ViewModelProvider(activity!!).get(CIPALListViewModel::class.java)
    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_ipal_search
    }

    override fun initListener() {
        requireView().findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            // The as cast throws if the fragment has no context, because a null value cannot be
            // cast to a non-null type.
            val manager: InputMethodManager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            manager.hideSoftInputFromWindow(requireView().findViewById<EditText>(R.id.etSearch).windowToken, 0)
            listener.goBack()
        }
    }


    override fun initData() {
        val statusBarContext = requireContext()
        requireView().findViewById<View>(R.id.statusBar).layoutParams.apply {
            // status bar height from the system dimension resource
            height = try {
                val identifier = statusBarContext.resources.getIdentifier("status_bar_height", "dimen", "android")
                if (identifier > 0) {
                    statusBarContext.resources.getDimensionPixelSize(identifier)
                } else {
                    0
                }
            } catch (e: Exception) {
                e.printStackTrace()
                0
            }
        }
        // The field is made focusable and given focus before showSoftInput, which acts on the view
        // that currently has focus.
        requireView().findViewById<EditText>(R.id.etSearch).isFocusable = true
        requireView().findViewById<EditText>(R.id.etSearch).isFocusableInTouchMode = true
        requireView().findViewById<EditText>(R.id.etSearch).requestFocus()
        val inputManager: InputMethodManager =
            context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.showSoftInput(requireView().findViewById<EditText>(R.id.etSearch), 0)


        requireView().findViewById<RecyclerView>(R.id.cipalRecycler).apply {
            layoutManager = LinearLayoutManager(this@CIPALSearchFragment.context!!)
            // Uses the same callbacks as the full list, so choosing a result selects the node or
            // toggles its app tab the same way.
            adapter = CIPALListAdapter(
                searchResults,
                viewModel.getOperatorAddress(),
                viewModel.cipalType,
                { nodeIPAL ->
                    listener.onNodeSelected(nodeIPAL)
                }, { nodeIPAL, open ->
                    viewModel.openAppTab(nodeIPAL, open)
                }

            )
        }
        requireView().findViewById<EditText>(R.id.etSearch).afterTextChanged {
            // Before any displays are loaded, every query falls into the else branch and shows an
            // empty list.
            if (it.isNotEmpty() && viewModel.displays.isNotEmpty()) {
                val newSearchResult = mutableListOf<IPALItemDisplay>()
                for (ipalItemSearch in viewModel.displays) {
                    // The match is a case-sensitive substring test, so "Node" matches "MyNode1"
                    // but "node" does not.
                    if (ipalItemSearch.ipalItem.moniker.contains(it)) {
                        newSearchResult.add(ipalItemSearch)
                    }
                }
                // The diff compares the old and new lists before searchResults is swapped, and the
                // adapter gets the new items before dispatch, so rebinds read the new list.
                val diffResult = DiffUtil.calculateDiff(
                    CIPALDisplayDiffCallback(searchResults, newSearchResult))
                searchResults = newSearchResult
                (requireView().findViewById<RecyclerView>(R.id.cipalRecycler).adapter as CIPALListAdapter).setItems(searchResults)
                diffResult.dispatchUpdatesTo(
                    (requireView().findViewById<RecyclerView>(R.id.cipalRecycler).adapter as CIPALListAdapter)
                )

            } else {
                // No diff is computed here, so the list is cleared in place and the whole adapter
                // is redrawn.
                searchResults.clear()
                (requireView().findViewById<RecyclerView>(R.id.cipalRecycler).adapter as CIPALListAdapter).setItems(searchResults)
                (requireView().findViewById<RecyclerView>(R.id.cipalRecycler).adapter as CIPALListAdapter).notifyDataSetChanged()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = if (context is CIPALActivityImpl) {
            context
        } else {
            throw RuntimeException(context.toString() + " must implement BackupContactWarningFragmentListener")
        }
    }
}
