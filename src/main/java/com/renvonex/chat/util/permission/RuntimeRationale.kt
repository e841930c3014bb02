/*
 * Shows a dialog explaining a permission request before the permissions are asked for. The dialog
 * can't be dismissed: Resume calls executor.execute() to continue the request, and Cancel calls
 * executor.cancel() to stop it.
 */
package com.renvonex.chat.util.permission

import android.app.AlertDialog
import android.content.Context
import com.renvonex.chat.R
import com.yanzhenjie.permission.Rationale
import com.yanzhenjie.permission.RequestExecutor

class RuntimeRationale(private val hint: String) : Rationale<List<String>> {
    override fun showRationale(context: Context, permissions: List<String>, executor: RequestExecutor) {
        AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(R.string.permission_hint_title)
                .setMessage(hint)
                .setPositiveButton(R.string.resume, { dialog, which -> executor.execute() })
                .setNegativeButton(R.string.cancel, { dialog, which -> executor.cancel() })
                .show()
    }
}
