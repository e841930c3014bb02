/*
 * Popup menu for a contact with rename and delete actions. The caller sets position before showing
 * it, and each action passes that position to its lambda; the popup does not dismiss itself on
 * click.
 */
package com.renvonex.chat.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import com.renvonex.chat.R

@SuppressLint("RestrictedApi")
class ContactFloatMenu (val context: Context,
                        private val changeAliasListener: (position: Int) -> Unit,
                        private val deleteContactListener: (position: Int) -> Unit
) : PopupWindow(context){
    private val inflater = LayoutInflater.from(context)
    /**
     * Screen size in pixels, read once at construction.
     */
    val screenSize = context.resources.displayMetrics.let {
        Point(it.widthPixels, it.heightPixels)
    }
    /**
     * Starts at -1 and must be set to the target item before showing, otherwise the listeners
     * receive -1.
     */
    var position: Int

    init {
        position = -1
        contentView = inflater.inflate(R.layout.view_contact_float_menu, null)
        //设置视图的布局
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(null)
        isOutsideTouchable = true
        elevation = 15f // 投影

        contentView.findViewById<TextView>(R.id.tvChangeAlias).setOnClickListener {
            // Reads position at click time, so it uses the latest value set by the caller.
            changeAliasListener(position)
        }

        contentView.findViewById<TextView>(R.id.tvDeleteContact).setOnClickListener {
            deleteContactListener(position)
        }
    }

    companion object
}
