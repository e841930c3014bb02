/*
 * Used by ContactFloatMenu as its second action. It forwards the chosen contact id to the
 * fragment's deleteContact, which asks for confirmation before deleting.
 */
package com.renvonex.chat.ui.MainActivity.Contact

class DeleteContactMenuAction(private val fragment: ContactFragment) : (Int) -> Unit {

    override fun invoke(contractId: Int) {
        fragment.deleteContact(contractId)
    }

}
