/*
 * Shows a hint text with one OK button, pinned near the bottom of the screen; tapping OK runs the
 * caller's callback and then dismisses the dialog. Touches outside the dialog do not close it.
 */
package com.renvonex.chat.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import android.widget.TextView
import com.renvonex.chat.R

class ScreenShootHintDialog(context: Context, val content: String, val callback: () -> Unit) :
    Dialog(context, R.style.ProgressDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_screenshoot_hint)
        setCanceledOnTouchOutside(false)

        findViewById<TextView>(R.id.tvContent).text = content
        findViewById<Button>(R.id.btnOk).setOnClickListener {
            callback()
            dismiss()
        }
    }

    /**
     * Window attributes are set before super.show(); with BOTTOM gravity, y = 50 lifts the dialog
     * 50 pixels above the bottom edge.
     */
    override fun show() {
        val window = window
        val lp = window?.attributes
        if (lp != null) {
            lp.y = 50 // new position
        }
        window?.attributes = lp
        window?.setGravity(Gravity.BOTTOM)
        super.show()
    }
}
