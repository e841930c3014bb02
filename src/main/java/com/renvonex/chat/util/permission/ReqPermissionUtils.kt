package com.renvonex.chat.util.permission

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.renvonex.chat.R
import com.yanzhenjie.permission.Action
import com.yanzhenjie.permission.AndPermission

/**
 * Each call shows the same rationaleStr twice: before asking, through RuntimeRationale, and after
 * a denial when the default onDenied is used.
 */
object ReqPermissionUtils {

    /**
     * @param permissions List of permissions
     * @param rationaleStr Message shown in the rationale dialog and in the settings dialog
     * @param onDenied Processing when rejection occurs
     * */
    fun request(
            context: Context,
            permissions: Array<String>,
            rationaleStr: String,
            onGranted: () -> Unit,
            onDenied: () -> Unit = {
                // By default, offer to open the permission settings
                val builder = AlertDialog.Builder(context)
                builder.setCancelable(false)
                builder.setTitle(R.string.permission_hint_title)
                builder.setMessage(rationaleStr)
                val settingListener = DialogInterface.OnClickListener { dialog, which ->
                    AndPermission.with(context).runtime().setting().execute(1)
                }
                builder.setPositiveButton(R.string.setting, settingListener)
                builder.setNegativeButton(R.string.cancel) { _, _ -> }
                builder.show()
            }
    ) {
        // A caller that passes its own onDenied replaces the settings dialog entirely. The default
        // can read context and rationaleStr because Kotlin default arguments may refer to earlier
        // parameters.
        AndPermission.with(context)
                .runtime()
                .permission(permissions)
                .rationale(RuntimeRationale(rationaleStr))
                .onGranted(Action { onGranted() })
                .onDenied(Action { onDenied() })
                .start()
    }
}
