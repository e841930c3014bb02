/*
 * Tells DiffUtil how an old and a new list of sessions differ. It compares sizes, item identity
 * and full item equality.
 */
package com.renvonex.chat.ui.MainActivity.Message.Stranger

import androidx.recyclerview.widget.DiffUtil

import com.renvonex.chat.db.session.SessionEntity

class StrangerSessionDiffCallback(
    private val oldData: List<SessionEntity>,
    private val newData: List<SessionEntity>
) : DiffUtil.Callback() {
    override fun getNewListSize(): Int = newData.size

    override fun getOldListSize(): Int = oldData.size

    /**
     * Any two sessions of the same runtime class count as the same item, whatever their fields;
     * only areContentsTheSame separates them.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldData[oldItemPosition]::class == newData[newItemPosition]::class
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldData[oldItemPosition] == newData[newItemPosition]
    }
}
