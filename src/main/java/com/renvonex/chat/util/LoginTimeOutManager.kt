/*
 * Lazily created, synchronized singleton holding the current ToastWithoutTitleDialog, or null when
 * none is stored.
 */
package com.renvonex.chat.util

import com.renvonex.chat.ui.dialog.ToastWithoutTitleDialog

class LoginTimeOutManager {
    var dialog: ToastWithoutTitleDialog? = null

    companion object {
        val instance: LoginTimeOutManager by lazy {
            LoginTimeOutManager()
        }
    }
}
