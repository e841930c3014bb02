/*
 * Handles the rename dialog's submit. If any loaded contact already has exactly the typed alias,
 * it shows a long toast and leaves the dialog open. Otherwise it asks the view model to rename the
 * contact and closes the dialog.
 */
package com.renvonex.chat.ui.MainActivity.Contact

import android.content.DialogInterface
import android.widget.Toast

import com.renvonex.chat.MyApplication
import com.renvonex.chat.R

class ChangeAliasAction(private val fragment: ContactFragment, private val contactId: Int) :
    (String, DialogInterface) -> Unit {

    override fun invoke(input: String, dialog: DialogInterface) {
        val contract = fragment.contactViewViewModel.contacts.find { it.alias == input }
        if (contract != null) {
            Toast.makeText(MyApplication.instance, R.string.error_exist_account_name, Toast.LENGTH_LONG).show()
        } else {
            fragment.contactViewViewModel.updateContact(contactId, input)
            dialog.dismiss()
        }
    }
}
