/*
 * Builds a titled message dialog from a ToastDialogData and shows either one button or a cancel/OK
 * pair, depending on whether cancelStr is -1. The title and button labels are string resource ids
 * resolved through the context, and content is plain text. setConfirmListener looks the buttons up
 * by id, so it depends on the layout that onCreate inflates.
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

class ToastDialog(context: Context, val data: ToastDialogData) : Dialog(context, R.style.ProgressDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_toast)


        findViewById<TextView>(R.id.tvTitle).text = context.getString(data.title)

        // The content view is made visible only for non-empty text; an empty string leaves it at
        // its layout default.
        if (data.content.isNotEmpty()) {
            findViewById<TextView>(R.id.tvContent).text = data.content
            findViewById<TextView>(R.id.tvContent).visibility = View.VISIBLE
        }

        // cancelStr of -1 selects single-button mode: only btnOne is shown, labelled with okStr,
        // and by default it just dismisses.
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

            // In two-button mode only cancel gets a default handler here; btnTwoOk does nothing
            // until setConfirmListener is called.
            findViewById<Button>(R.id.btnTwoCancel).setOnClickListener{
                dismiss()
            }
        }
    }

    /**
     * Replaces the OK button's click handler (btnOne or btnTwoOk, chosen by the same -1 test), so
     * the single button loses its default dismiss and the listener must dismiss through the
     * DialogInterface if wanted.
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

    data class ToastDialogData(val title: Int, val content: String, val okStr: Int, val cancelStr: Int = -1)
}
