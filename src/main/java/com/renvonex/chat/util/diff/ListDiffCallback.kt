package com.renvonex.chat.util.diff

import androidx.recyclerview.widget.DiffUtil

/**
 * Two entries are the same item when their keys are equal (by default their classes, as in
 * StrangerSessionDiffCallback), and have the same contents when they are equal.
 */
open class ListDiffCallback(
    private val oldData: List<Any?>,
    private val newData: List<Any?>,
    private val key: (Any?) -> Any? = { it?.javaClass }
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldData.size

    override fun getNewListSize(): Int = newData.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        key(oldData[oldItemPosition]) == key(newData[newItemPosition])

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldData[oldItemPosition] == newData[newItemPosition]
}
