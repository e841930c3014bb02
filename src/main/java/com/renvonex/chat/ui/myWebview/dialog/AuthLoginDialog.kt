/*
 * Builds a bottom-sheet dialog for login authorization that shows an icon loaded from the given
 * string and a message built from the name. Construction inflates and fills the view but does not
 * show it. Callers use dialog and contentView to attach buttons, then show the sheet themselves.
 */
package com.renvonex.chat.ui.myWebview.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.renvonex.chat.R

class AuthLoginDialog(val context: Context, private val icon: String, private val name: String) {
    val dialog = BottomSheetDialog(context, 0)
    val contentView: View

    init {
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_auth_login, null)
        dialog.setContentView(contentView)
        // Back presses and outside taps cannot dismiss the sheet, so it closes only through
        // controls the caller wires up.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)

        // The placeholder shows while the icon loads, and the name is inserted into
        // auth_login_content with format.
        Glide.with(context)
            .load(icon)
            .placeholder(R.drawable.bg_chat_image_holder)
            .into(
                contentView.findViewById<View>(R.id.poster_icon) as ImageView
            )

        (contentView.findViewById<View>(R.id.tvContent) as TextView).text = context.getString(
            R.string.auth_login_content
        ).format(name)
    }
}
