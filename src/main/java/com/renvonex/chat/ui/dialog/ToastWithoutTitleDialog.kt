/*
 * Shows a message dialog without a title from a ToastWithoutDialogData, with one button or a
 * cancel/OK pair chosen by whether cancelStr is -1. Content is a CharSequence, so styled text can
 * be passed through. Button labels are string resource ids. setConfirmListener finds the buttons
 * by id in the layout that onCreate inflates.
 */
package com.renvonex.chat.ui.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.renvonex.chat.R

class ToastWithoutTitleDialog(context: Context, val data: ToastWithoutDialogData) : Dialog(context, R.style.ProgressDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_toast_without_title)

        if (data.content.isNotEmpty()) {
            findViewById<TextView>(R.id.tvContent).text = data.content
            findViewById<TextView>(R.id.tvContent).visibility = View.VISIBLE
        }

        // With -1, only btnOne is shown, labelled with okStr, and it dismisses by default.
        // Otherwise the two-button row shows cancelStr and okStr.
        if (data.cancelStr == -1) {
            findViewById<Button>(R.id.btnOne).visibility = View.VISIBLE
            findViewById<Button>(R.id.btnOne).text = context.getString(data.okStr)

            findViewById<Button>(R.id.btnOne).setOnClickListener {
                dismiss()
            }
        } else {
            findViewById<LinearLayout>(R.id.llTwoButton).visibility = View.VISIBLE

            findViewById<Button>(R.id.btnTwoCancel).text = context.getString(data.cancelStr)
            findViewById<Button>(R.id.btnTwoOk).text = context.getString(data.okStr)

            // Cancel dismisses by default; btnTwoOk gets no handler until setConfirmListener runs.
            findViewById<Button>(R.id.btnTwoCancel).setOnClickListener{
                dismiss()
            }
        }
    }

    /**
     * Swaps in the listener on whichever OK button the mode uses; in single-button mode this drops
     * the default dismiss, so the listener decides whether the dialog closes.
     */
    fun setConfirmListener(listener: ((DialogInterface)) -> Unit) {
        if (data.cancelStr == -1) {
            findViewById<Button>(R.id.btnOne).setOnClickListener {
                listener(this)
            }
        } else {
            findViewById<Button>(R.id.btnTwoOk).setOnClickListener {
                listener(this)
            }
        }
    }

    data class ToastWithoutDialogData(val content: CharSequence, val okStr: Int, val cancelStr: Int = -1)
}
