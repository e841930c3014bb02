/*
 * Shows a version string and scrollable update notes in a dialog that back presses and outside
 * touches cannot cancel. The close icon is visible only when closable equals 1. This class sets no
 * click handlers; it only shows or hides that icon.
 */
package com.renvonex.chat.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.renvonex.chat.R

class UpdateAPKDialog(context: Context, val content: String, val version: String, val closable: Int) :
    Dialog(context, R.style.ProgressDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_update_apk)

        setCancelable(false)
        findViewById<TextView>(R.id.tvVersion).text = version
        findViewById<TextView>(R.id.tvContent).text = content
        // ScrollingMovementMethod lets long content scroll inside the TextView.
        findViewById<TextView>(R.id.tvContent).movementMethod = ScrollingMovementMethod.getInstance()

        // Only 1 shows the icon; 0 or any other value removes it with GONE.
        if (closable == 1) {
            findViewById<ImageView>(R.id.ivClose).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.ivClose).visibility = View.GONE
        }
    }
}
