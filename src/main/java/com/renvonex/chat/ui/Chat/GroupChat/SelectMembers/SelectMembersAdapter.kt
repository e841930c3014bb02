/*
 * Binds a list that mixes String section headers and contacts, and keeps the chosen contacts'
 * selfIDs in the selectedIds list passed in, editing that list in place. Each tap toggles one id,
 * redraws that row and reports the new size through impl. selectedItems maps the ids back to
 * contacts.
 */
package com.renvonex.chat.ui.Chat.GroupChat.SelectMembers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.renvonex.chat.R
import com.renvonex.chat.db.contact.ContactInChatImpl
import com.renvonex.chat.util.HeadColorUtils
import com.renvonex.chat.util.HeadNameUtil

/**
 * Rows of section keys (String) and contacts (ContactInChatImpl). Tapping a contact toggles its
 * selfID in selectedIds. With allEnable every contact shows as chosen and taps do nothing.
 */
class SelectMembersAdapter(
    items: MutableList<Any>,
    val selectedIds: MutableList<Number>,
    private val impl: SelectMembersAdapterImpl
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface SelectMembersAdapterImpl {
        fun onSelectedCountChanged(count: Int)
    }

    var displayItems: MutableList<Any> = items
    var allEnable = false
    /**
     * The list given to the constructor; setItems never changes it, so selectedItems still finds
     * contacts that the current displayItems leaves out.
     */
    private val allItems = items

    /**
     * Maps each selected id, in selection order, to the first contact in allItems with that
     * selfID; an id with no such contact is dropped.
     */
    val selectedItems: List<ContactInChatImpl>
        get() = selectedIds.mapNotNull { id ->
            allItems.firstOrNull { it is ContactInChatImpl && it.selfID == id.toInt() } as ContactInChatImpl?
        }

    /**
     * Only swaps what is shown; the view refreshes only once the adapter is notified.
     */
    fun setItems(list: MutableList<Any>) {
        displayItems = list
    }

    override fun getItemViewType(position: Int) = if (displayItems[position] is String) 0 else 1

    override fun getItemCount() = displayItems.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 0) {
            object : RecyclerView.ViewHolder(inflater.inflate(R.layout.view_contact_group_tag, parent, false)) {}
        } else {
            object : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_select_member, parent, false)) {}
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = displayItems[position]
        if (item !is ContactInChatImpl) {
            (holder.itemView as TextView).text = item.toString()
            return
        }
        val view = holder.itemView
        val tvHead = view.findViewById<TextView>(R.id.tvHead)
        tvHead.text = HeadNameUtil.abbreviateName(item.alias)
        tvHead.background = ContextCompat.getDrawable(view.context, HeadColorUtils.getInstance().colorIndex(item.publicKey))
        view.findViewById<TextView>(R.id.tvName).text = item.alias
        val checkBox = view.findViewById<CheckBox>(R.id.cb)
        // Ids are compared through toInt(), since selectedIds holds Number values.
        checkBox.isChecked = allEnable || selectedIds.any { it.toInt() == item.selfID }
        checkBox.isEnabled = !allEnable
        view.setOnClickListener(if (allEnable) null else View.OnClickListener {
            // Toggle: an id not yet in the list (index -1) is appended, otherwise that entry is
            // removed; with selectedIds [3, 7], tapping contact 7 leaves [3] and reports a count
            // of 1.
            val index = selectedIds.indexOfFirst { it.toInt() == item.selfID }
            if (index == -1) selectedIds.add(item.selfID) else selectedIds.removeAt(index)
            notifyItemChanged(holder.adapterPosition)
            impl.onSelectedCountChanged(selectedIds.size)
        })
    }
}
