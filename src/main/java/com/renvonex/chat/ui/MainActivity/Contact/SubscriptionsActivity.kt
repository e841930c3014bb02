/*
 * Lists contacts whose contactType is 2, split into sections whose header strings come from
 * groupContacts. The rows live in a single list of headers and contacts that drives two view
 * types. A GroupBar selection scrolls to the matching header. Tapping a contact opens ChatActivity
 * with that contact and closes this screen. The loading dialog is shown from setup until the
 * observer first delivers data.
 */
package com.renvonex.chat.ui.MainActivity.Contact

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.renvonex.chat.R
import com.renvonex.chat.base.BaseActivity
import com.renvonex.chat.constant.InjectorUtils
import com.renvonex.chat.db.contact.ContactEntity
import com.renvonex.chat.ui.Chat.P2PChat.ChatActivity
import com.renvonex.chat.ui.view.GroupBar
import com.renvonex.chat.util.diff.ContactDiffCallback
import kotlinx.android.synthetic.main.activity_subscriptions.*
import com.renvonex.chat.util.groupContacts

class SubscriptionsActivity : BaseActivity() {

    /**
     * Mixed list: String items are section headers and every other item is a ContactEntity, and
     * that type alone decides the row's view type.
     */
    val contacts = mutableListOf<Any>()

    val repository = InjectorUtils.provideContactRepository()
    override fun getLayoutId(): Int = R.layout.activity_subscriptions

    override fun initData() {

        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE


        showLoading2()
        val manager = LinearLayoutManager(context)


        rvSubscriptions.layoutManager = manager
        val adapter = SubstriptionAdapter()
        rvSubscriptions.adapter = adapter

        repository.contactDao
            .getAllContacts()
            .observe(this, Observer {
                // Filtering happens before grouping, so sections only ever contain contacts of
                // type 2.
                val groupMap = groupContacts(it.filter { contact -> contact.contactType == 2 })

                val newData = mutableListOf<Any>()


                // Flattens the map into header-then-members order. For example, keys "A" → [x, y]
                // and "B" → [z] give ["A", x, y, "B", z], in the map's key iteration order.
                groupMap.keys.forEach { chart ->
                    newData.add(chart)
                    // The error branch throws IllegalStateException only if a key maps to null,
                    // since every key comes from the map itself.
                    newData.addAll(groupMap[chart] ?: error(""))
                }


                // As in the new-friends list, the diff is taken against the old contents before
                // they are replaced.
                val diffCallback = ContactDiffCallback(contacts, newData)
                val diffs = DiffUtil.calculateDiff(diffCallback)
                contacts.clear()
                contacts.addAll(newData)
                diffs.dispatchUpdatesTo(adapter)

                dismissLoading()


            })



        groupBar.listener = object : GroupBar.GroupBarImpl {
            override fun selected(char: String) {
                // Locates the header row by string equality. In the example above, "B" is found at
                // position 3 and scrolled to the top with no offset. A letter that has no section
                // returns -1 and leaves the list where it is.
                val position = contacts.indexOf(char)

                if (position != -1) {
                    manager.scrollToPositionWithOffset(position, 0)

                }


            }
        }

    }


    inner class SubstriptionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Headers use type 1 and contacts use 0. onCreateViewHolder treats any type other than 0
         * as a header.
         */
        val groupViewType = 1

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return if (viewType == 0) {
                SubstriptionViewHolder(inflater.inflate(R.layout.item_substription, parent, false))
            } else {
                GroupViewHolder(inflater.inflate(R.layout.item_contact_group, parent, false))
            }
        }


        override fun getItemViewType(position: Int): Int {
            return when (contacts[position]) {
                is String -> {
                    groupViewType
                }
                else -> {
                    0
                }
            }
        }

        override fun getItemCount(): Int {
            return contacts.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is SubstriptionViewHolder) {

                // This cast holds as long as every non-String item in contacts is a ContactEntity.
                val contact = contacts[position] as ContactEntity

                Gson().toJson(contact)


                // Loads customerServerAvatar with a circle-crop transform into the row's avatar
                // view.
                val request = Glide

                    .with(context)
                    .load(contact.customerServerAvatar)
                    .apply(RequestOptions.bitmapTransform(CircleCrop()))

                request.into(holder.avatarView)

                holder.nameView.text = contact.alias
                holder.rootLayout.setOnClickListener {

                    // The whole ContactEntity goes into the intent as the "contact" extra. finish
                    // then removes this list from the back stack.
                    startActivity(
                        Intent(context, ChatActivity::class.java)
                            .apply {
                                putExtra("contact", contact)
                            }
                    )
                    finish()

                }

            } else if (holder is GroupViewHolder) {
                // Header rows show the section string exactly as stored in contacts.
                holder.titleView.text = contacts[position] as String
            }
        }


    }

    inner class SubstriptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatarView: ImageView = itemView.findViewById(R.id.ivHead)
        val nameView: TextView = itemView.findViewById(R.id.tvName)
        val lineView: View = itemView.findViewById(R.id.line)
        val rootLayout: ConstraintLayout = itemView.findViewById(R.id.root)
    }

    /**
     * The header layout's root view must itself be a TextView, or this cast throws when the holder
     * is created.
     */
    inner class GroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView = itemView as TextView
    }
}
