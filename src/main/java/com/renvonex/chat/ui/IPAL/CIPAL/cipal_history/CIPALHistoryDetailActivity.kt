/*
 * Shows one claim-history record, looked up by the transaction hash passed in the launching
 * intent. initData stores that hash in txHash and observes the repository's record for it,
 * refilling the type, date, node, hash, note and status views on each change. initView wires the
 * copy and explorer taps, which both read txHash, so a tap before initData has set it throws
 * because the property is lateinit.
 */
package com.renvonex.chat.ui.IPAL.CIPAL.cipal_history

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.renvonex.chat.MyApplication
import com.renvonex.chat.R
import com.renvonex.chat.base.BaseActivity
import com.renvonex.chat.constant.InjectorUtils
import com.renvonex.chat.restful.chain_rpc.IPAL_SERVER_TYPE
import java.text.SimpleDateFormat
import kotlinx.android.synthetic.main.activity_cipal_history_detail.*

class CIPALHistoryDetailActivity : BaseActivity() {
    companion object {}

    // Set only in initData from the intent extra, and read by both click handlers.
    lateinit var txHash: String

    override fun initView() {
        this.tvCopyTXID.setOnClickListener {
            val clipboardManager =
                this@CIPALHistoryDetailActivity.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            clipboardManager.setPrimaryClip(ClipData.newPlainText(null, this.txHash))
            Toast.makeText(MyApplication.instance, R.string.copy_success, Toast.LENGTH_LONG).show()
        }

        this.tvToExplorer.setOnClickListener {
            // Opens the explorer page for this hash in whatever app handles ACTION_VIEW for the
            // URI.
            val uriString = "https://explorer.example/transactions/$txHash"
            val uri = Uri.parse(uriString)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
        }
    }

    @SuppressLint("SimpleDateFormat")
    override fun initData() {
        // A missing or non-String extra makes this cast throw, so the screen cannot open without
        // the hash.
        txHash = this.intent.getSerializableExtra("EXTRA_CIPAL_HISTORY") as String

        val dao = InjectorUtils.provideCipalHistoryRepository()
        // With this activity as lifecycle owner, the block reruns on each emission while the
        // activity is active; a null record, such as no row for the hash, leaves all views as they
        // were.
        dao.dao.getHistoryByHash(txHash).observe(this, Observer {
            if (it != null) {
                // Any other node type leaves tvType untouched.
                if (it.nodeType == IPAL_SERVER_TYPE.CHAT_SERVER) {
                    tvType.text = getText(R.string.cipal_history_detail_type_communication_cipal)
                } else if (it.nodeType == IPAL_SERVER_TYPE.APPS_SERVER) {
                    tvType.text = getText(R.string.cipal_history_detail_type_app_cipal)
                }

                // If formatting fails, the error is only printed and tvDate keeps its previous
                // text.
                try {
                    val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    tvDate.text = dateFormat.format(it.claimTime.time)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                tvNode.text = it.nodeID
                tvTXID.text = it.txHash
                tvNote.text = it.note

                // Maps the status code to text, colour and icon: 0 is pending, 1 is success and -1
                // is failed; any other code changes none of them.
                when (it.claimStatus) {
                    0 -> {
                        tvStatus.text = getText(R.string.cipal_claim_status_pending)
                        tvStatus.setTextColor(
                            ContextCompat.getColor(
                                this,
                                R.color.IPALHistoryPending
                            )
                        )
                        ivIcon.setImageResource(R.drawable.icon_cipal_claiming)
                        // The block-height row stays visible only while the claim is pending and
                        // is hidden once it succeeds or fails.
                        tvBlockHeight.visibility = View.VISIBLE
                    }
                    1 -> {
                        tvStatus.text = getText(R.string.cipal_claim_status_success)
                        tvStatus.setTextColor(
                            ContextCompat.getColor(
                                this,
                                R.color.IPALHistorySuccess
                            )
                        )
                        ivIcon.setImageResource(R.drawable.icon_cipal_claim_success)
                        tvBlockHeight.visibility = View.GONE
                    }
                    -1 -> {
                        tvStatus.text = getText(R.string.cipal_claim_status_failed)
                        tvStatus.setTextColor(
                            ContextCompat.getColor(
                                this,
                                R.color.IPALHistoryFail
                            )
                        )
                        ivIcon.setImageResource(R.drawable.icon_cipal_claim_fail)
                        tvBlockHeight.visibility = View.GONE
                    }
                }
            }
        }
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_cipal_history_detail
    }
}
