/*
 * Shows a wrap-content popup with a top action and a delete action for one chat session,
 * forwarding taps to SessionFloatMenuImpl. The constructor inflates the menu, applies the popup
 * styling and wires the click listeners. The listeners read session only when tapped, so the
 * caller must assign session before a tap, and each tap reports the session assigned last.
 * screenSize holds the display width and height in pixels, read once at construction.
 */
package com.renvonex.chat.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.renvonex.chat.R
import com.renvonex.chat.db.session.SessionEntity
import unnamed.getDisplayMetricsChecked

@SuppressLint("RestrictedApi")
class SessionFloatMenu(
    private var context: Context,
    private val impl: SessionFloatMenuImpl
) : PopupWindow(context) {

    lateinit var session: SessionEntity

    private var inflater: LayoutInflater
    var screenSize: Point

    init {
        inflater = context.run { LayoutInflater.from(this) }

        screenSize = getDisplayMetricsChecked(context, "context.resources").run {
            Point(widthPixels, heightPixels)
        }

        inflater.inflate(R.layout.view_session_float_menu, null).run {
            setContentView(this)

            this@SessionFloatMenu.height = ViewGroup.LayoutParams.WRAP_CONTENT
            this@SessionFloatMenu.width = ViewGroup.LayoutParams.WRAP_CONTENT
            this@SessionFloatMenu.setBackgroundDrawable(null)
            isOutsideTouchable = true
            this@SessionFloatMenu.elevation = 15f

            findViewById<TextView>(R.id.tvDeleteMessage).setOnClickListener {
                impl.onDelete(session)
            }

            topButton = findViewById(R.id.tvTop)
            topButton.setOnClickListener {
                impl.onTop(session)
            }

            // deleteButton and deleteMessageView both refer to the same tvDeleteMessage view that
            // already calls onDelete when clicked.
            deleteButton = findViewById(R.id.tvDeleteMessage)
            deleteMessageView = findViewById(R.id.tvDeleteMessage)
        }
    }

    lateinit var topButton: TextView
    lateinit var deleteButton: TextView
    lateinit var deleteMessageView: View

    interface SessionFloatMenuImpl {
        fun onTop(session: SessionEntity)
        fun onDelete(session: SessionEntity)
    }

    companion object
}
