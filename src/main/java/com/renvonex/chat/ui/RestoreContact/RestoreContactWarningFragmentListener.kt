/*
 * Callback the warning fragment's button calls on its host to confirm a restore.
 */
package com.renvonex.chat.ui.RestoreContact

interface RestoreContactWarningFragmentListener {
    fun onConfirm()
}
