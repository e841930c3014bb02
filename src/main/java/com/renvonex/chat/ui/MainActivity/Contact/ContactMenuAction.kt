/*
 * Used by ContactFloatMenu as its first action. It forwards the chosen contact id to the
 * fragment's changeAlias, which opens the rename dialog.
 */
package com.renvonex.chat.ui.MainActivity.Contact

class ContactMenuAction(private val fragment: ContactFragment) : (Int) -> Unit {

    override fun invoke(contractId: Int) {
        fragment.changeAlias(contractId)
    }

}
