package com.renvonex.chat.ui.IPAL.CIPAL

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import com.renvonex.chat.ui.IPAL.CIPAL.cipal_history.CIPALHistoryDetailActivity

/**
 * The default method lets implementers gain handleTvCheck without overriding it.
 */
interface FCIPALClaimingActivity {

    // Opens the claim detail for the given transaction and closes the current screen
    fun handleTvCheck(activity: Activity, tvCheck: TextView, txHash: String) {
        tvCheck.setOnClickListener {
            val intent = Intent(activity, CIPALHistoryDetailActivity::class.java)
            // Uses the same extra key as the history adapter when opening the detail screen.
            intent.putExtra("EXTRA_CIPAL_HISTORY", txHash)
            activity.startActivity(intent)
            activity.finish()
        }
    }
}
