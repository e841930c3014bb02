/*
 * Lists blacklisted contacts grouped under heading strings, and each contact row opens its detail
 * screen. initData observes the blacklist query and groups each emission with groupContacts. It
 * flattens the groups into contacts, diffs that against the previous contents, replaces them and
 * dispatches the changes. BlacklistAdapter reads the shared contacts list directly, so each
 * element's type decides both its view type and how it is bound.
 */
package com.renvonex.chat.ui.MainActivity.Contact

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.renvonex.chat.R
import com.renvonex.chat.base.BaseActivity
import com.renvonex.chat.constant.InjectorUtils
import com.renvonex.chat.db.contact.ContactEntity
import com.renvonex.chat.db.contact.ContactRepository
import com.renvonex.chat.ui.ContactDetailActivity
import com.renvonex.chat.util.HeadNameUtil
import com.renvonex.chat.util.diff.ContactDiffCallback
import kotlinx.android.synthetic.main.activity_blacklist.*
import com.renvonex.chat.util.groupContacts

class BlacklistActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_blacklist
    }

    /**
     * Mixes String headings with ContactEntity rows; only the observer changes it, always
     * immediately before dispatching the matching diff to the adapter.
     */
    val contacts: MutableList<Any> = ArrayList()

    private val contactRepository: ContactRepository by lazy {
        InjectorUtils.provideContactRepository()
    }

    override fun initData() {

        // Setting visibility to 0 clears any system UI flags left on the decor view.
        val uiOptions = 0
        val decorView = window.decorView
        decorView.systemUiVisibility = uiOptions

        rvBlacklist.layoutManager = LinearLayoutManager(context)
        val adapter = BlacklistAdapter(context)
        rvBlacklist.adapter = adapter
        contactRepository.contactDao.getBlacklist().observe(this, Observer { list ->
            var newdata = groupContacts(list)
            // 展开为 分组标题 + 该组联系人 的列表
            var newShowContacts = ArrayList<Any>()
            // Headings follow the key order of the map groupContacts returns; for example,
            // {"A":[Alice, Amy], "B":[Bob]} becomes ["A", Alice, Amy, "B", Bob].
            for (key in newdata.keys) {
                newShowContacts.add(key)
                newShowContacts.addAll(checkNotNull(newdata[key]) { "" })
            }
            // The callback receives the contacts list itself, so the diff must be computed before
            // that list is cleared and refilled; otherwise old and new would look the same.
            var diffCallback = ContactDiffCallback(contacts, newShowContacts)
            val diffResult = DiffUtil.calculateDiff(diffCallback)
            contacts.clear()
            contacts.addAll(newShowContacts)
            diffResult.dispatchUpdatesTo(adapter)
        })
    }

    private inner class BlacklistAdapter(private val context: Context) :
        RecyclerView.Adapter<ViewHolder>() {

        override fun onCreateViewHolder(group: ViewGroup, viewType: Int): ViewHolder {
            val inflater = LayoutInflater.from(context)
            val holder: ViewHolder
            // View type 0 is a contact row; any other value is treated as a group heading.
            holder = if (viewType == 0) {
                val itemView = inflater.inflate(R.layout.item_contact, group, false)
                ContactViewHolder(itemView)
            } else {
                val itemView = inflater.inflate(R.layout.item_contact_group, group, false)
                GroupViewHolder(itemView)
            }
            return holder
        }

        private val groupViewType: Int = 1
        /**
         * Strings are headings (type 1); everything else is assumed to be a ContactEntity.
         */
        override fun getItemViewType(position: Int): Int {
            return if (contacts[position] is String) {
                groupViewType
            } else {
                0
            }
        }

        override fun getItemCount(): Int {
            return contacts.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            if (holder is ContactViewHolder) {
                val contact = contacts[position] as ContactEntity
                holder.nameText.text = contact.alias
                holder.headText.text = HeadNameUtil.abbreviateName(contact.alias)

                // 下一项是分组标题时隐藏分割线
                if (position != contacts.size - 1 && contacts[position + 1] is String) {
                    holder.lineView.visibility = View.GONE
                } else {
                    holder.lineView.visibility = View.VISIBLE
                }

                // The listener is set again on every bind, so a recycled row opens the contact it
                // now shows.
                holder.rootLayout.setOnClickListener {
                    val intent = Intent(context, ContactDetailActivity::class.java)
                    intent.putExtra("CONTACT_ID", contact.contactID)
                    context.startActivity(intent)
                }
            } else if (holder is GroupViewHolder) {
                holder.textView.text = contacts[position] as String
            }
        }
    }

    private class ContactViewHolder(itemView: View) : ViewHolder(itemView) {
        val nameText: TextView = itemView.findViewById(R.id.tvName)
        val headText: TextView = itemView.findViewById(R.id.tvHead)
        val lineView: View = itemView.findViewById(R.id.line)
        val rootLayout: ConstraintLayout = itemView.findViewById(R.id.root)
    }

    private class GroupViewHolder(itemView: View) : ViewHolder(itemView) {
        /**
         * The group layout's root view must itself be a TextView, or this cast throws.
         */
        val textView: TextView = itemView as TextView
    }
}
