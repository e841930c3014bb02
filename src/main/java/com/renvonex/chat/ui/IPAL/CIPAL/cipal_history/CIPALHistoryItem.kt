/*
 * Holds the views of one claim-history list row, found once by id when the holder is built, so
 * binding code can set them without repeated findViewById calls.
 */
package com.renvonex.chat.ui.IPAL.CIPAL.cipal_history

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renvonex.chat.R

class CIPALHistoryItem(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val pointIcon: ImageView = itemView.findViewById(R.id.ivPoint)
    val cipalIdText: TextView = itemView.findViewById(R.id.tvCipalID)
    val claimTimeText: TextView = itemView.findViewById(R.id.tvClaimTime)
    val claimStatusText: TextView = itemView.findViewById(R.id.tvClaimStatus)
    val rootLayout: LinearLayout = itemView.findViewById(R.id.root)
}
