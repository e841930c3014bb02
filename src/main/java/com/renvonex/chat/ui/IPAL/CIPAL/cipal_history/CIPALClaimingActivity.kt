/*
 * Claim screen whose back icon reopens the history list for the type given in CIPAL_TYPE, then
 * closes itself. Its check text is wired through handleTvCheck to open the detail for the hash
 * given in EXTRA_CIPAL_HISTORY.
 */
package com.renvonex.chat.ui.IPAL.CIPAL.cipal_history

import android.content.Intent
import android.widget.TextView
import com.renvonex.chat.R
import com.renvonex.chat.base.BaseActivity
import com.renvonex.chat.restful.chain_rpc.IPAL_SERVER_TYPE
import com.renvonex.chat.ui.IPAL.CIPAL.FCIPALClaimingActivity
import com.renvonex.chat.ui.view.TitleBarShort

class CIPALClaimingActivity : BaseActivity(), FCIPALClaimingActivity {
    override fun getLayoutId(): Int {
        return R.layout.activity_ipal_claiming
    }

    override fun initView() {
        val titleBar = findViewById<TitleBarShort>(R.id.titleBar)
        titleBar.setBackIconClick {
            // Requires the launching intent to carry CIPAL_TYPE, though the extra is read and cast
            // only when the back icon is tapped.
            val cipalType = intent.getSerializableExtra("CIPAL_TYPE") as IPAL_SERVER_TYPE
            startActivity(Intent(this, CIPALHistoryActivity::class.java).apply {
                putExtra("CIPAL_TYPE", cipalType)
            })
            finish()
        }
    }

    override fun initData() {
        // The hash is read as a serializable extra and cast to String, so the intent must carry
        // EXTRA_CIPAL_HISTORY as a String before initData runs.
        handleTvCheck(
            this,
            findViewById<TextView>(R.id.tvCheck),
            intent.getSerializableExtra("EXTRA_CIPAL_HISTORY") as String
        )
    }
}
