/*
 * Lists the group-notice sessions from GroupNoticeSessionViewModel and overlays a search fragment
 * in the R.id.fragment container. The adapter is built over the sessions list itself, so the
 * observer refills that list in place and then notifies the adapter. cancelSearch removes whatever
 * fragment the container holds.
 */
package com.renvonex.chat.ui.MainActivity.Message.GroupNotices.GroupNoticeSession

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import com.renvonex.chat.R
import com.renvonex.chat.base.BaseActivity
import com.renvonex.chat.ui.MainActivity.Message.GroupNotices.GroupNoticeSessionWithHeadAndSizeBean
import com.renvonex.chat.util.MyLinearLayoutManager

/**
 * The group-notice session: one row per group with join requests. The search bar opens
 * GroupNoticeSearchFragment over the list.
 */
class GroupNoticeSessionActivity : BaseActivity(), GroupNoticeSessionActivityImpl {
    private val sessions = mutableListOf<GroupNoticeSessionWithHeadAndSizeBean>()
    /**
     * Lazy, so it is created when initData first sets it on the list.
     */
    private val adapter by lazy { Adapter(sessions) }

    override fun getLayoutId(): Int = R.layout.activity_group_notice_session

    override fun initAction() {
        findViewById<View>(R.id.clBack).setOnClickListener { finish() }
        findViewById<View>(R.id.llSearch).setOnClickListener { showFragment(GroupNoticeSearchFragment()) }
    }

    override fun initData() {
        val recycler = findViewById<RecyclerView>(R.id.recycler)
        recycler.layoutManager = MyLinearLayoutManager(this)
        recycler.adapter = adapter
        ViewModelProvider(this).get(GroupNoticeSessionViewModel::class.java).sessionList.observe(this, Observer {
            // Cleared and refilled instead of replaced, because the adapter keeps a reference to
            // this list.
            sessions.clear()
            sessions.addAll(it)
            adapter.notifyDataSetChanged()
        })
    }

    override fun showFragment(fragment: Fragment) {
        // add, not replace: each call puts another fragment over the list.
        supportFragmentManager.beginTransaction().add(R.id.fragment, fragment).commit()
    }

    override fun cancelSearch() {
        supportFragmentManager.findFragmentById(R.id.fragment)?.let {
            supportFragmentManager.beginTransaction().remove(it).commit()
        }
    }
}
