/*
 * Shows a result with an icon, a title, optional content text and one button. By default, the
 * button only dismisses the dialog; setOkListener swaps in custom behaviour that receives the
 * dialog.
 */
package com.renvonex.chat.ui.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import com.renvonex.chat.R
import kotlinx.android.synthetic.main.dialog_result_with_icon.*

class ResultWithIconDialog(context: Context, private val data: ResultWithIconDialogData) : Dialog(context, R.style.ProgressDialog) {
    data class ResultWithIconDialogData(val icon: Int, val title: Int, val content: String, val okStr: Int)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_result_with_icon)
        this@ResultWithIconDialog.tvTitle.text = context.getString(data.title)
        this@ResultWithIconDialog.iv.setImageResource(data.icon)
        this@ResultWithIconDialog.iv.visibility = View.VISIBLE
        /**
         * An empty content string leaves tvContent as the layout defines it.
         */
        if (data.content.isNotEmpty()) {
            this@ResultWithIconDialog.tvContent.text = data.content
            this@ResultWithIconDialog.tvContent.visibility = View.VISIBLE
        }
        this@ResultWithIconDialog.btnOk.text = context.getString(data.okStr)
        this@ResultWithIconDialog.btnOk.setOnClickListener {
            dismiss()
        }
    }

    // Call this after the dialog is shown, since onCreate installs the default dismiss handler
    // that this replaces. The new listener must dismiss the dialog itself if it should close.
    fun setOkListener(listener: (d: DialogInterface) -> Unit) {
        this@ResultWithIconDialog.btnOk.setOnClickListener { listener(this@ResultWithIconDialog) }
    }
}
