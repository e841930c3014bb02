/*
 * Shows the recommended groups list and routes its header buttons to the host activity. onAttach
 * binds the host as listener, which the search and back clicks call into; the menu button opens
 * the group-creation screen directly. initData takes the activity-scoped view model, shows a
 * loading indicator, and fills the list with a GroupsAdapter each time the groups LiveData emits,
 * dismissing the loading once a list arrives.
 */
package com.renvonex.chat.ui.MainActivity.Contact.GroupRecommendation

import android.content.Context
import android.content.Intent
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvonex.chat.R
import com.renvonex.chat.base.BaseFragment
import com.renvonex.chat.ui.NewGroupChat.CreateNewGroupChatActivity

class GroupRecFragment: BaseFragment() {
    lateinit var listener: GroupRecActivityImpl
    lateinit var viewModel: GroupRecViewModel

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initAction() {
        requireView().findViewById<RelativeLayout>(R.id.ivSearch).setOnClickListener { listener.openSearch() }
        requireView().findViewById<LinearLayout>(R.id.llBack).setOnClickListener { listener.goBack() }
        requireView().findViewById<RelativeLayout>(R.id.ivMenu).setOnClickListener {
            startActivity(Intent(context, CreateNewGroupChatActivity::class.java))
        }
    }

    override fun initData() {
        if (activity == null) throw Exception("Invalid Activity")
        // Scoping to the activity means the search fragment gets this same instance and its
        // already loaded groups.
        viewModel = ViewModelProvider(activity!!).get(GroupRecViewModel::class.java)
        showLoading2()
        // Every emission rebuilds the layout manager and adapter; the loading shown above stays
        // until the first list is posted.
        viewModel.groups.observe(this, {
            requireView().findViewById<RecyclerView>(R.id.rvGroups).layoutManager = LinearLayoutManager(context)
            requireView().findViewById<RecyclerView>(R.id.rvGroups).adapter = GroupRecommendationActivity.GroupsAdapter(it)
            dismissLoading()
        })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the interface fails at attach time instead of at the
        // first click.
        if (context is GroupRecActivityImpl) listener = context
        else throw RuntimeException("$context must implement GroupRecImpl")
    }

    override fun getLayoutId(): Int = R.layout.fragment_group_rec
}
