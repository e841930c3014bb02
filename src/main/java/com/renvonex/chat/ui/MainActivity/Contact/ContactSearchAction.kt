/*
 * Click listener for the contact list's search row. It starts ContactSearchActivity from the
 * adapter's context, which the fragment sets to requireContext().
 */
package com.renvonex.chat.ui.MainActivity.Contact

import android.content.Intent
import android.view.View

class ContactSearchAction(private val adapter: ContactFragment.ContactListAdapter) : View.OnClickListener {

    override fun onClick(view: View) {
        adapter.context.apply {
            startActivity(Intent(adapter.context, ContactSearchActivity::class.java))
        }

    }

}
