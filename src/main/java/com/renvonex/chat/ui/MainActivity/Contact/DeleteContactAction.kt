/*
 * Confirm callback of the delete-contact dialog. It closes the dialog, cancels the system
 * notification whose id equals the contact id, then asks the view model to delete the contact.
 * requireActivity throws if the fragment is detached.
 */
package com.renvonex.chat.ui.MainActivity.Contact

import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface

class DeleteContactAction(private val fragment: ContactFragment, private val contactId: Int) :
    (DialogInterface) -> Unit {

    override fun invoke(dialog: DialogInterface) {
        dialog.dismiss()
        (fragment.requireActivity().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .cancel(contactId)
        fragment.contactViewViewModel.deleteContact(contactId)
    }

}
