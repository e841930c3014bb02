/*
 * A recording indicator dialog that neither Back nor a touch outside can cancel, so only code
 * calling dismiss closes it.
 */
package com.renvonex.chat.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import com.renvonex.chat.R
import kotlinx.android.synthetic.main.dialog_record.*

class RecordDialog(context: Context) : Dialog(context, R.style.RecordDialog) {

    // Shows the record panel and hides the cancel panel; call this after show, once onCreate has
    // set the layout.
    fun showRecording() {
        this@RecordDialog.clRecord.visibility = View.VISIBLE
        this@RecordDialog.clCancel.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_record)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }
}
