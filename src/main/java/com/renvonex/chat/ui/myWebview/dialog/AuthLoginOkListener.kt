/*
 * Click listener that passes the wrapped AuthLoginDialog's bottom sheet to the callback, which
 * decides what confirming does.
 */
package com.renvonex.chat.ui.myWebview.dialog

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

class AuthLoginOkListener(val dialog: AuthLoginDialog, val callback: (BottomSheetDialog) -> Unit) : View.OnClickListener {
    override fun onClick(v: View?) {
        callback.invoke(dialog.dialog)
    }
}
