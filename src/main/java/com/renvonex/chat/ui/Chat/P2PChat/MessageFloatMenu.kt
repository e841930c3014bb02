/*
 * Shows a small popup with copy and delete actions for one chat message, placed next to a touch
 * point. The caller passes the message and coordinates to show, which stores the message so that
 * the listeners wired in init can hand it to the copy or delete callback. Placement picks one of
 * four positions. The menu opens to the right of x in the left half of the screen and to the left
 * of it in the right half. It opens below y unless one menu height would reach the screen bottom,
 * in which case it opens above.
 */
package com.renvonex.chat.ui.Chat.P2PChat

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.renvonex.chat.R
import com.renvonex.chat.db.message.MessageEntity

@SuppressLint("RestrictedApi")
class MessageFloatMenu(
    private val context: Context,
    private val copyListener: (MessageEntity) -> Unit,
    private val deleteListener: (MessageEntity) -> Unit
) : PopupWindow(context) {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Captured once at construction, so a later rotation or resize does not change the placement
     * decisions in show.
     */
    private val screenSize: Point =
        Point(context.resources.displayMetrics.widthPixels,
            context.resources.displayMetrics.heightPixels)
    /**
     * Set by show and read by both click listeners when an action is tapped.
     */
    private var selectedMessage: MessageEntity? = null
    val copyView: TextView
    val dividerView: View
    private val deleteView: TextView

    companion object {
        /**
         * MENU_WIDTH and MENU_HEIGHT are in dp and are converted to pixels in show.
         */
        const val MENU_WIDTH = 100
        const val MENU_HEIGHT = 100
        const val MENU_MARGIN = 10
    }

    init {
        contentView = inflater.inflate(R.layout.view_message_float_menu, null)

        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT

        setBackgroundDrawable(null)
        isOutsideTouchable = true
        elevation = 15f

        copyView = contentView.findViewById(R.id.tvCopy)
        copyView.setOnClickListener {
            copyListener.invoke(selectedMessage!!)
        }
        dividerView = contentView.findViewById(R.id.line1)

        deleteView = contentView.findViewById(R.id.tvDelete)
        deleteView.setOnClickListener {
            deleteListener.invoke(selectedMessage!!)
        }
    }

    fun show(
        parent: View?,
        x: Int,
        y: Int,
        selectedMessage: MessageEntity?
    ): Boolean {
        // Returns true when already showing, keeping the earlier message and position, and returns
        // false only when no parent is given.
        if (isShowing)
            return true
        if (parent == null)
            return false

        this.selectedMessage = selectedMessage

        // Converts dp to pixels with rounding: at density 2.75, 100 * 2.75 + 0.5 = 275.5, which
        // truncates to 275.
        val menuHeight =
            (MENU_HEIGHT * context.resources.displayMetrics.density + 0.5f).toInt()
        val menuWidth = (MENU_WIDTH * context.resources.displayMetrics.density + 0.5f).toInt()
        // Example: on a 1080x1920 screen at density 3, a tap at (700, 1800) is in the right half,
        // and 1800 + 300 is not below 1920, so the menu opens above-left at (700 - 300 + 10, 1500)
        // = (410, 1500).
        if (x <= screenSize.x / 2) {
            //左
            if (y + menuHeight < screenSize.y) {
                //下
                animationStyle = R.style.float_menu_top_for_left
                // With TOP or START gravity, x and y are offsets from the top-start corner of the
                // parent's window.
                showAtLocation(parent, Gravity.TOP or Gravity.START, x + MENU_MARGIN, y)
            } else {
                //上
                animationStyle = R.style.float_menu_bottom_for_left
                showAtLocation(
                    parent,
                    Gravity.TOP or Gravity.START,
                    x + MENU_MARGIN,
                    y - menuHeight
                )
            }
        } else {
            //右
            if (y + menuHeight < screenSize.y) {
                //下
                animationStyle = R.style.float_menu_top_for_right
                // MENU_MARGIN is applied here as raw pixels, MENU_WIDTH in dp.
                showAtLocation(
                    parent,
                    Gravity.TOP or Gravity.START,
                    x - menuWidth - MENU_MARGIN,
                    y
                )
            } else {
                //上
                animationStyle = R.style.float_menu_bottom_for_right
                showAtLocation(
                    parent,
                    Gravity.TOP or Gravity.START,
                    x - menuWidth + MENU_MARGIN,
                    y - menuHeight
                )
            }
        }
        return true
    }
}
