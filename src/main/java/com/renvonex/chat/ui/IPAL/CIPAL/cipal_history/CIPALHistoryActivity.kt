/*
 * Lists claim history for one server type. It reads CIPAL_TYPE from the intent, attaches the
 * adapter, shows a loading indicator and observes the repository's LiveData for that type. Each
 * emission is diffed against the adapter's current list, the list is swapped, and only the changes
 * are dispatched.
 */
package com.renvonex.chat.ui.IPAL.CIPAL.cipal_history

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.renvonex.chat.R
import com.renvonex.chat.base.BaseActivity
import com.renvonex.chat.constant.InjectorUtils
import com.renvonex.chat.restful.chain_rpc.IPAL_SERVER_TYPE
import com.renvonex.chat.util.MyLinearLayoutManager
import com.renvonex.chat.util.diff.CIPALHistoryDiffCallback

class CIPALHistoryActivity : BaseActivity() {
    /**
     * Starts empty, so the first emission diffs against nothing and is dispatched as plain
     * inserts.
     */
    private val adapter = CIPALHistoryAdapter(arrayListOf())

    override fun getLayoutId(): Int {
        return R.layout.activity_cipal_history
    }

    override fun initData() {
        val cipalType =
            intent.getSerializableExtra("CIPAL_TYPE") as IPAL_SERVER_TYPE
        showLoading2()
        findViewById<RecyclerView>(R.id.cipalHistoryRecycler).layoutManager =
            MyLinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.cipalHistoryRecycler).adapter = adapter

        val cipalHistoryRepository =
            InjectorUtils.provideCipalHistoryRepository()
        cipalHistoryRepository.getAll(cipalType).observe(this, Observer {
            it.toString()
            val oldList = adapter.list
            val diffCallback =
                CIPALHistoryDiffCallback(oldList, it)
            val diffResult = DiffUtil.calculateDiff(diffCallback)
            // adapter.list is swapped before dispatchUpdatesTo, so the adapter already reports the
            // new items when the change notifications reach it.
            adapter.list = it
            diffResult.dispatchUpdatesTo(adapter)

            // Runs on every emission, including an empty list, so loading ends once the first
            // result arrives.
            dismissLoading()
        })
    }
}
