/*
 * Lets a host give callers the LoadingDialog it owns.
 */
package com.renvonex.chat.ui.dialog.loading

interface LoadingImpl {
    fun getLoadingDialog():LoadingDialog
}
