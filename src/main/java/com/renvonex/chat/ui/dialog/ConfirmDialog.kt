/*
 * Shows a confirmation dialog with optional message text and a confirm button labelled from a
 * string resource, which by default just dismisses. setOnOkClickListener swaps that handler for a
 * ConfirmDialogOkClickListener wrapping the caller's callback.
 */
package com.renvonex.chat.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.renvonex.chat.R

class ConfirmDialog(context: Context, val data: ConfirmDialogData) :
    Dialog(context, R.style.ProgressDialog) {

    data class ConfirmDialogData(val content: String, val okStr: Int)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_confirm)
        /**
         * Empty content skips both steps, so the text view keeps whatever visibility the layout
         * gives it.
         */
        if (data.content.isNotEmpty()) {
            findViewById<TextView>(R.id.tvContent).text = data.content
            findViewById<TextView>(R.id.tvContent).visibility = View.VISIBLE
        }
        findViewById<Button>(R.id.btnConfirm).text = context.getString(data.okStr)
        findViewById<Button>(R.id.btnConfirm).setOnClickListener {
            dismiss()
        }
    }

    /**
     * Replaces the default close with callback; call it after show().
     */
    fun setOnOkClickListener(callback: (ConfirmDialog) -> Unit) {
        findViewById<Button>(R.id.btnConfirm).setOnClickListener(ConfirmDialogOkClickListener(this, callback))
    }
}
