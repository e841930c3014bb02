/*
 * Callbacks through which PasswordInputDialog reports loading state, a failed check, or a
 * confirmed password with its key pair.
 */
package com.renvonex.chat.ui.dialog

import android.content.DialogInterface
import com.renvonex.chat.util.crypto.ECKeyPair

interface PasswordInputDialogListener {
    fun showLoading()
    fun hideLoading()
    fun onPasswordError()
    fun onPasswordConfirmed(pw: String, ecKeyPair: ECKeyPair, dialog: DialogInterface)
}
