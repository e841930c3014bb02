/*
 * Binds claim history entities to rows that show the node ID, a formatted claim time, and a
 * colored status with a matching dot icon. Tapping a row opens the detail screen for that entry's
 * transaction hash. The list is a public var, so the owning screen can replace it and dispatch
 * diff results itself. The context is captured in onCreateViewHolder and then used for binding and
 * clicks, so a holder must be created before any bind.
 */
package com.renvonex.chat.ui.IPAL.CIPAL.cipal_history

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.renvonex.chat.R
import com.renvonex.chat.db.cipal_history.CIPALHistoryEntity
import java.text.SimpleDateFormat

class CIPALHistoryAdapter(var list: List<CIPALHistoryEntity>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Set from the parent each time a holder is created, and every bind relies on it having been
     * set already.
     */
    lateinit var context: Context
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_cipal_history, parent, false)
        return CIPALHistoryItem(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val historyEntity = list[position]
        val item: CIPALHistoryItem = holder as CIPALHistoryItem
        item.cipalIdText.text = historyEntity.nodeID
        // Formats as a four-digit year and two-digit month and day separated by dots, followed by
        // 24-hour time, in the default time zone.
        val date = SimpleDateFormat("yyyy.MM.dd HH:mm:ss")
        // The value from claimTime.time is passed straight to format, which accepts either a Date
        // or a millisecond number.
        item.claimTimeText.text = date.format(historyEntity.claimTime.time)

        // Status 0 is pending, 1 is success and -1 is failed. Any other value sets nothing, so a
        // reused row keeps the text, color and icon from its previous binding.
        when (historyEntity.claimStatus) {
            0 -> {
                item.claimStatusText.text = context.getText(R.string.cipal_claim_status_pending )
                item.claimStatusText.setTextColor(ContextCompat.getColor(context, R.color.IPALHistoryPending))
                item.pointIcon.setImageResource(R.drawable.icon_cipal_history_pending_point)
            }

            1 -> {
                item.claimStatusText.text = context.getText(R.string.cipal_claim_status_success)
                item.claimStatusText.setTextColor(ContextCompat.getColor(context, R.color.IPALHistorySuccess))
                item.pointIcon.setImageResource(R.drawable.icon_cipal_history_success_point)
            }

            -1 -> {
                item.claimStatusText.text = context.getText(R.string.cipal_claim_status_failed)
                item.claimStatusText.setTextColor(ContextCompat.getColor(context, R.color.IPALHistoryFail))
                item.pointIcon.setImageResource(R.drawable.icon_cipal_history_fail_point)
            }
        }

        // The listener captures this position's entity, so each rebind replaces it with the entity
        // now at that position.
        item.rootLayout.setOnClickListener {
            context.startActivity(Intent(context, CIPALHistoryDetailActivity::class.java).apply {
                putExtra("EXTRA_CIPAL_HISTORY", historyEntity.txHash)
            })
        }
    }
}
