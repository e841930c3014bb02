/*
 * A dialog in the ProgressDialog style whose content view is the progressbar_circle layout, set
 * when the dialog is first created.
 */
package com.renvonex.chat.ui.dialog.loading

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.renvonex.chat.R

class LoadingDialog(context: Context) : Dialog(context, R.style.ProgressDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.progressbar_circle)
    }
}
