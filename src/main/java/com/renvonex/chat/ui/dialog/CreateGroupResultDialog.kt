/*
 * Dialog that opens in the loading state its layout defines and is switched to a result view by
 * showResult.
 */
package com.renvonex.chat.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.renvonex.chat.R

class CreateGroupResultDialog(context: Context) : Dialog(context, R.style.ProgressDialog) {



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_create_group_result)

    }

    /**
     * Call after show(), since the views exist only once onCreate has set the layout. Stops the
     * loading icon, reveals the result icon and text, and lets back press or outside touches close
     * the dialog.
     */
    fun showResult(text:String){
        findViewById<ImageView>(R.id.ivLoading).clearAnimation()
        findViewById<ImageView>(R.id.ivLoading).visibility = View.GONE
        findViewById<ImageView>(R.id.iv).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv).text = text
        setCanceledOnTouchOutside(true)
        setCancelable(true)
    }

}
