/*
 * Builds an AlertDialog with a title, a Cancel button and a progress bar inflated from a layout;
 * callers show dialog and update progressBar themselves. The cancel lambda runs on the Cancel
 * button, and dismiss runs whenever the dialog closes.
 */
package com.renvonex.chat.ui.dialog

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.widget.ProgressBar
import com.renvonex.chat.R

class DownloadProgressDialog(
    context: Context,
    title: String,
    cancel: (DialogInterface) -> Unit,
    dismiss: (DialogInterface) -> Unit
) {
    val dialog: AlertDialog
    val progressBar: ProgressBar

    init {
        val dialogBuilder = AlertDialog.Builder(context)
        val dialogLayout = LayoutInflater.from(context).inflate(R.layout.dialog_download_progress, null)
        progressBar = dialogLayout.findViewById(R.id.pb)

        dialogBuilder.setTitle(title)
        // AlertDialog closes itself after a button click, so a Cancel tap runs cancel and then
        // dismiss.
        dialogBuilder.setNegativeButton(R.string.cancel) { dialog, _ -> cancel(dialog) }
        dialogBuilder.setOnDismissListener { dialog -> dismiss(dialog) }

        dialog = dialogBuilder.create()
        dialog.setView(dialogLayout)
    }
}
