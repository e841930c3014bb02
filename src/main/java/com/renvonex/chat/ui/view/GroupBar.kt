/*
 * Displays a vertical list of the index labels A to Z and "#", and reports the tapped label
 * through listener. Each row is a view_contact_group_tag item whose text view receives its label
 * and a click handler in onBindViewHolder.
 */
package com.renvonex.chat.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renvonex.chat.R

import kotlinx.android.synthetic.main.view_contact_group_tag.view.*

class GroupBar @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attributeSet, defStyle) {
    interface GroupBarImpl {
        fun selected(label: String)
    }

    // Optional receiver of taps; while it is null, taps are ignored.
    var listener: GroupBarImpl? = null
    private val labels: List<String>

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        adapter = GroupAdapter()
        // A fixed set of 27 labels; the adapter counts and binds its rows directly from this list.
        labels = listOf<String>(
            "A", "B", "C", "D", "E", "F", "G", "H",
            "I", "J", "K", "L", "M", "N", "O", "P",
            "Q", "R", "S", "T", "U", "V", "W", "X",
            "Y", "Z", "#"
        )
    }

    inner class GroupAdapter: Adapter<ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(LayoutInflater.from(context).inflate(R.layout.view_contact_group_tag, null))
        }

        override fun getItemCount(): Int {
            return labels.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.label.text = labels[position]
            // The handler reports the label string itself, so a listener never has to map
            // positions back to letters.
            holder.label.setOnClickListener {
                listener?.selected(labels[position])
            }
        }

    }

    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val label = itemView.text_contact_group_tag
    }
}
