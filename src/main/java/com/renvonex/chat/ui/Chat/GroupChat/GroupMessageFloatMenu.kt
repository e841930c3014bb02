package com.renvonex.chat.ui.Chat.GroupChat

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.renvonex.chat.R

@SuppressLint("RestrictedApi")
class GroupMessageFloatMenu(var context: Context, val copyListener: (MessageWithMember) -> Unit, val deleteListener: (MessageWithMember) -> Unit) : PopupWindow(context) {
    var selectedMessage: MessageWithMember? = null
    var inflater: LayoutInflater = LayoutInflater.from(context)
    var screenSize = context.resources.run {
        val dm = displayMetrics
        Point(dm.widthPixels, dm.heightPixels)
    }
    var copyItem: TextView
    var divider: View
    var deleteItem: TextView

    init {
        contentView = inflater.inflate(R.layout.view_message_float_menu, null)
        height = LinearLayout.LayoutParams.WRAP_CONTENT
        width = LinearLayout.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(null)
        isOutsideTouchable = true
        elevation = 15f
        copyItem = contentView.findViewById<TextView>(R.id.tvCopy)
        copyItem.setOnClickListener {
            copyListener(selectedMessage!!)
        }
        divider = contentView.findViewById<View>(R.id.line1)
        deleteItem = contentView.findViewById<TextView>(R.id.tvDelete)
        deleteItem.setOnClickListener {
            deleteListener(selectedMessage!!)
        }
    }

    fun showMenu(anchor: View?, touchX: Int, touchY: Int, message: MessageWithMember?): Boolean {
        if (isShowing) {
            return true
        }
        if (anchor == null) {
            return false
        }
        selectedMessage = message
        val menuHeight = context.resources.run { (100 * displayMetrics.density + 0.5f).toInt() }
        if (touchX <= screenSize.x / 2) {
            if (touchY + menuHeight < screenSize.y) {
                setAnimationStyle(R.style.float_menu_top_for_left)
                showAtLocation(anchor, Gravity.START or Gravity.TOP, touchX + 10, touchY)
            } else {
                setAnimationStyle(R.style.float_menu_bottom_for_left)
                showAtLocation(anchor, Gravity.START or Gravity.TOP, touchX + 10, touchY - menuHeight)
            }
        } else {
            if (touchY + menuHeight < screenSize.y) {
                setAnimationStyle(R.style.float_menu_top_for_right)
                showAtLocation(anchor, Gravity.START or Gravity.TOP, touchX - 100 - 10, touchY)
            } else {
                setAnimationStyle(R.style.float_menu_bottom_for_right)
                showAtLocation(anchor, Gravity.START or Gravity.TOP, touchX - 100 + 10, touchY - menuHeight)
            }
        }
        return true
    }

    companion object
}
