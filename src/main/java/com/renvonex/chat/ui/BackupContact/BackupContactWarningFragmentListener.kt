/*
 * The callback a warning step uses to tell its host that the user confirmed.
 */
package com.renvonex.chat.ui.BackupContact

interface BackupContactWarningFragmentListener {
    fun onConfirm()
}
