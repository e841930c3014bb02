/*
 * Binds a list of IPAL node entries to RecyclerView rows, each with a number, moniker, connect
 * button, and either a latency rating or a description. onCreateViewHolder captures the Context
 * that onBindViewHolder later reads, so binding relies on RecyclerView creating a holder first.
 * Each row's look and click handling follow from two inputs: whether the node's operator address
 * equals the adapter's, and the item's delay. Three delay values just below and at Int.MAX_VALUE
 * stand for non-numeric states, and any other value is shown as milliseconds.
 */
package com.renvonex.chat.ui.IPAL.CIPAL.cipal_list

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.renvonex.chat.R
import com.renvonex.chat.restful.chain_rpc.IPAL_SERVER_TYPE
import com.renvonex.chat.restful.chain_rpc.bean.IPALItemDisplay
import com.renvonex.chat.restful.chain_rpc.bean.NodeIPALItem

/**
 * The operatorAddress marks which node counts as connected, connect is fired from the row's
 * button, and itemClick from the row itself.
 */
class CIPALListAdapter(
    var list: List<IPALItemDisplay>,
    private var operatorAddress: String,
    private val cipalType: IPAL_SERVER_TYPE,
    private val connect: ((NodeIPALItem) -> Unit),
    private val itemClick: ((NodeIPALItem, Boolean) -> Unit)
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set from the parent in onCreateViewHolder; reading it before any holder is created throws.
     */
    private lateinit var context: Context

    /**
     * Views are looked up once per holder, and each cast throws if the inflated layout lacks the
     * id or has another view type there.
     */
    open class CIPALViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val number = itemView.findViewById(R.id.tvNo) as TextView
        val moniker = itemView.findViewById(R.id.tvIPALID) as TextView
        val connectButton = itemView.findViewById(R.id.tvConnect) as TextView
        val delayText = itemView.findViewById(R.id.tvDelay) as TextView
        val contactStatus = itemView.findViewById(R.id.tvContactStatus) as TextView
        val delayLevel = itemView.findViewById(R.id.tvDelayLevel) as TextView
        val root = itemView.findViewById(R.id.root) as LinearLayout
        val describe = itemView.findViewById(R.id.tvDescribe) as TextView
        val delayLayout = itemView.findViewById(R.id.llDelay) as LinearLayout
    }

    /**
     * Every viewType inflates the same layout, so all rows share one holder type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        return CIPALViewHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.item_cipal_claim_success, parent, false))
    }

    /**
     * Only swaps the list reference; rows already drawn change only when the adapter is next
     * notified or rebound.
     */
    fun setItems(items: List<IPALItemDisplay>) {
        list = items
    }

    override fun getItemCount(): Int {
        return list.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = list[position]
        (holder as CIPALViewHolder).apply {
            // Rows are numbered from 1.
            number.text = "${position + 1}."
            moniker.text = item.ipalItem.moniker

            // A matching node shows as connected whatever its delay, and isConnect later decides
            // which listeners are bound and what itemClick receives.
            val isConnect = if (item.ipalItem.operatorAddress == operatorAddress) {
                connectButton.background = ContextCompat.getDrawable(context, R.drawable.bg_cipal_claim_disconnect)
                connectButton.text = context.getText(R.string.connected)
                connectButton.setTextColor(ContextCompat.getColor(context, R.color.LoginHint))
                true
            } else {
                // For other nodes, a delay of Int.MAX_VALUE gets the disconnect style, and any
                // other value gets the connect style and color.
                if (item.delay == Int.MAX_VALUE) {
                    connectButton.background = ContextCompat.getDrawable(context, R.drawable.bg_cipal_claim_disconnect)
                    connectButton.text = context.getText(R.string.disconnect)
                    connectButton.setTextColor(ContextCompat.getColor(context, R.color.LoginHint))
                } else {
                    connectButton.background = ContextCompat.getDrawable(context, R.drawable.bg_cipal_claim_connect)
                    connectButton.text = context.getText(R.string.connect)
                    connectButton.setTextColor(ContextCompat.getColor(context, R.color.DialogOKButton))
                }
                false
            }
            // The listeners use the item bound to this row, not list[position] at click time.
            val bindClickListeners = {
                if (!isConnect) {
                    connectButton.setOnClickListener {
                        connect(item.ipalItem)
                    }
                } else {
                    // a reused row drops the connect listener of the node it showed before
                    connectButton.setOnClickListener(null)
                }

                root.setOnClickListener {
                    // The flag lets the callback tell a tap on the connected node from a tap on
                    // any other.
                    itemClick(item.ipalItem, isConnect)
                }
            }

            // For APPS_SERVER the description replaces the delay row, but a measured delay (the
            // else branch below) hides the description again and shows the delay row.
            if (cipalType == IPAL_SERVER_TYPE.APPS_SERVER) {
                describe.text = item.ipalItem.details
                describe.visibility = View.VISIBLE
                delayLayout.visibility = View.GONE
            }

            when (item.delay) {
                // Only the status is hidden and delayText shown; delayText keeps whatever text the
                // layout or an earlier binding left in it.
                Int.MAX_VALUE - 2 -> {
                    contactStatus.visibility = View.GONE
                    delayText.visibility = View.VISIBLE
                    bindClickListeners()
                }
                Int.MAX_VALUE - 1 -> {  //测试中
                    // The delay row's visibility is left as it was.
                    contactStatus.visibility = View.VISIBLE
                    contactStatus.text = context.getString(R.string.testing)
                    bindClickListeners()
                }
                Int.MAX_VALUE -> {
                    // no click listeners are bound in this state: those of its testing state go,
                    // and so does the delay row
                    contactStatus.visibility = View.GONE
                    delayLayout.visibility = View.GONE
                    connectButton.setOnClickListener(null)
                    root.setOnClickListener(null)
                }
                else -> {
                    contactStatus.visibility = View.GONE
                    delayLayout.visibility = View.VISIBLE
                    // Hiding the description here means a measured latency always wins over it,
                    // even for APPS_SERVER.
                    describe.visibility = View.GONE
                    bindClickListeners()
                    // Thresholds: 150 gives the low label, 200 and 500 give medium, 501 gives
                    // high.
                    when {
                        item.delay < 200 -> {
                            delayLevel.setText(R.string.cipal_speed_low)
                            delayLevel.setTextColor(ContextCompat.getColor(context, R.color.IPALSpeedLow))
                            // A delay of 150 shows the net_delay string, a space, then "150ms".
                            delayText.text = context.getString(R.string.net_delay) + " " + item.delay + "ms"
                        }
                        item.delay <= 500 -> {
                            delayLevel.setText(R.string.cipal_speed_medium)
                            delayLevel.setTextColor(ContextCompat.getColor(context, R.color.IPALSpeedMedium))
                            delayText.text = context.getString(R.string.net_delay) + " " + item.delay + "ms"
                        }
                        else -> {
                            delayLevel.setText(R.string.cipal_speed_high)
                            delayLevel.setTextColor(ContextCompat.getColor(context, R.color.IPALSpeedHigh))
                            delayText.text = context.getString(R.string.net_delay) + " " + item.delay + "ms"
                        }
                    }
                }
            }
        }
    }
}
