/*
 * Shows an icon, a message and one button labelled from a string resource. The button does not
 * dismiss the dialog; it passes it to onConfirm as a DialogInterface, so the caller decides when
 * to close it.
 */
package com.renvonex.chat.ui.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.renvonex.chat.R

class ContactBackupDialog(context: Context, val iconRes: Int,val text: String,val textRes: Int,val onConfirm: (DialogInterface) -> Unit) :
    Dialog(context, R.style.ProgressDialog) {



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_contact_backup)
        // iconRes is applied as the view background, not its image source.
        findViewById<ImageView>(R.id.iv).background = context.getDrawable(iconRes)
        findViewById<TextView>(R.id.tv).text = text
        findViewById<Button>(R.id.btn).text = context.getText(textRes)
        findViewById<Button>(R.id.btn).setOnClickListener {
            onConfirm.invoke(this@ContactBackupDialog)
        }
    }
}
