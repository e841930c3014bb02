/*
 * Shows the contacts returned by the contact DAO's getNewFriends query and marks each unwatched
 * one with a red dot, with the unwatched count added to the title. Every emission of that query is
 * diffed into newFriends, and the adapter binds rows from that list by position. Tapping a row
 * marks that contact as watched and opens its detail screen. Leaving the screen first saves every
 * listed contact as watched and only then closes the activity.
 */
package com.renvonex.chat.ui.MainActivity.Contact

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.renvonex.chat.R
import com.renvonex.chat.base.BaseActivity
import com.renvonex.chat.constant.InjectorUtils
import com.renvonex.chat.db.contact.ContactEntity
import com.renvonex.chat.db.contact.newFriendWatched
import com.renvonex.chat.db.contact.newFriendsWatched
import com.renvonex.chat.ui.ContactDetailActivity
import com.renvonex.chat.ui.view.TitleBarShort
import com.renvonex.chat.util.HeadColorUtils
import com.renvonex.chat.util.HeadNameUtil
import com.renvonex.chat.util.MyLinearLayoutManager
import com.renvonex.chat.util.diff.NewFriendDiffCallback
import kotlinx.android.synthetic.main.activity_new_friends.*
import kotlinx.coroutines.launch

class NewFriendsActivity : BaseActivity() {

    /**
     * Backing list for the adapter; it is replaced only inside the observer, so every change
     * reaches the adapter through a computed diff.
     */
    val newFriends = mutableListOf<ContactEntity>()
    val adapter = Adapter()

    override fun getLayoutId(): Int = R.layout.activity_new_friends

    /**
     * With a non-empty list, onEach sets newFriendWatched on every entry in memory and passes the
     * same list to the repository. super.finish is called only after the coroutine's save returns,
     * so the loading dialog stays up until then. An empty list closes at once.
     */
    override fun finish() {
        //将状态设置为已读
        if (newFriends.size > 0) {
            showLoading2()
            launch {
                InjectorUtils.provideContactRepository().newFriendsWatched(newFriends.onEach { it.newFriendWatched = true })
                dismissLoading()
                super.finish()
            }
        } else {
            super.finish()
        }


    }

    override fun initData() {
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE

        recycler.layoutManager = MyLinearLayoutManager(this)
        recycler.adapter = adapter

        InjectorUtils.provideContactRepository()
            .contactDao
            .getNewFriends()
            .observe(this, Observer {
                // The diff is calculated before the list is cleared, because the callback is
                // handed the same list object that is about to be overwritten.
                val diffCallback = NewFriendDiffCallback(newFriends, it)
                val diffs = DiffUtil.calculateDiff(diffCallback)
                newFriends.clear()
                newFriends.addAll(it)
                diffs.dispatchUpdatesTo(adapter)

                // Counts entries not yet watched; for example, five contacts with two unwatched
                // give the new_friend string followed by "(2)", and zero unwatched shows the bare
                // string.
                val newCount = it.count { !it.newFriendWatched }

                if (newCount > 0) {
                    (titleBar as TitleBarShort).setTitle(getString(R.string.new_friend) + "(${newCount})")
                } else {
                    (titleBar as TitleBarShort).setTitle(getString(R.string.new_friend))
                }


            })

    }


    inner class Adapter : RecyclerView.Adapter<ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                LayoutInflater.from(context).inflate(
                    R.layout.item_new_friend,
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(
            holder: ViewHolder,
            position: Int
        ) {
            // Rows index newFriends directly, so the list must already hold the contents the last
            // diff was dispatched for.
            val friend = newFriends[position]
            holder.nameView.text = friend.alias
            holder.headView.text = HeadNameUtil.abbreviateName(friend.alias)
            // The avatar is a text badge: the abbreviated alias drawn on a drawable that
            // HeadColorUtils picks from the contact's publicKey.
            holder.headView.background = ContextCompat.getDrawable(
                context,
                HeadColorUtils.getInstance().colorIndex(friend.publicKey)
            )

            // The watched update is launched without waiting, and the detail activity starts
            // immediately, so the save may still be running when the new screen opens.
            holder.rootLayout.setOnClickListener {
                //将项目设置为已读
                launch {
                    InjectorUtils.provideContactRepository()
                        .newFriendWatched(friend.contactID)
                }
                startActivity(Intent(context, ContactDetailActivity::class.java).apply {
                    putExtra("CONTACT_ID", friend.contactID)
                })

            }

            // Both branches set visibility because recycled holders keep whatever state the
            // previous row left them in.
            if (!friend.newFriendWatched) {
                holder.redPointView.visibility = View.VISIBLE
            } else {
                holder.redPointView.visibility = View.GONE
            }


        }

        override fun getItemCount(): Int {
            return newFriends.size
        }


    }


    /**
     * Looks up the row's views once when the holder is created, so binding does no view searches.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.tvName)
        val headView: TextView = itemView.findViewById(R.id.tvHead)
        val rootLayout: ConstraintLayout = itemView.findViewById(R.id.root)
        val redPointView: ImageView = itemView.findViewById(R.id.ivRedPoint)
    }


}
