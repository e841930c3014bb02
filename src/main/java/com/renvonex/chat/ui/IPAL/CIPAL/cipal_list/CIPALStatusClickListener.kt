/*
 * Opens the claim history screen and passes the list fragment's server type under the "CIPAL_TYPE"
 * extra.
 */
package com.renvonex.chat.ui.IPAL.CIPAL.cipal_list

import android.content.Intent
import android.view.View
import com.renvonex.chat.ui.IPAL.CIPAL.cipal_history.CIPALHistoryActivity

class CIPALStatusClickListener(private val fragment: CIPALListFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
       val intent =  Intent(fragment.activity, CIPALHistoryActivity::class.java)
        intent.putExtra("CIPAL_TYPE", fragment.viewModel.cipalType)
        fragment.startActivity(intent)
    }

}
