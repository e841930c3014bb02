/*
 * Shows the monikers of the communication and app nodes held in application state, and links each
 * one to its CIPALActivity list. onResume refreshes both labels every time the screen comes back.
 * The two row taps open CIPALActivity with CIPAL_TYPE set to CHAT_SERVER or APPS_SERVER.
 */
package com.renvonex.chat.ui.IPAL

import android.content.Intent
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.renvonex.chat.MyApplication
import com.renvonex.chat.R
import com.renvonex.chat.base.BaseActivity
import com.renvonex.chat.restful.chain_rpc.IPAL_SERVER_TYPE
import com.renvonex.chat.ui.IPAL.CIPAL.cipal_list.CIPALActivity

class IPALSettingActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_ipal_setting
    }

    override fun onResume() {
        // A null item leaves the label as it was rather than clearing it.
        MyApplication.instance.nodeIpalItem?.let {
            findViewById<TextView>(R.id.tvCommunicationIPAL).text = it.moniker
        }

        // Reads the LiveData's current value once without observing it, so a change made while
        // this screen is visible shows only after the next resume.
        MyApplication.instance.nodeLiveData.value?.let {
            findViewById<TextView>(R.id.tvAppIPAL).text = it.moniker
        }

        super.onResume()
    }

    override fun initView() {
        findViewById<TextView>(R.id.tvMore).setOnClickListener {
            startActivity(Intent(this, IPALDescActivity::class.java))
        }

        findViewById<ConstraintLayout>(R.id.llCommunicationIPAL).setOnClickListener {
            startActivity(Intent(this, CIPALActivity::class.java).apply {
                putExtra("CIPAL_TYPE", IPAL_SERVER_TYPE.CHAT_SERVER)
            })
        }

        findViewById<ConstraintLayout>(R.id.llAppIPAL).setOnClickListener {
            startActivity(Intent(this, CIPALActivity::class.java).apply {
                putExtra("CIPAL_TYPE", IPAL_SERVER_TYPE.APPS_SERVER)
            })
        }
    }

    /**
     * Nothing to load here, because both labels are filled in onResume.
     */
    override fun initData() {
    }
}
