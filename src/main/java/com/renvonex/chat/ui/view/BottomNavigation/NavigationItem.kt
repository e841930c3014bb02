package com.renvonex.chat.ui.view.BottomNavigation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.renvonex.chat.R

class NavigationItem @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var selectedIconRes: Int = -1
    private var unselectedIconRes: Int = -1
    private var checked: Boolean = false
    private var checkedColor: Int = 0
    private var uncheckedColor: Int = 0

    init {
        LayoutInflater.from(context).inflate(R.layout.view_navigation_item, this, true)

        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.NavigationItem)
            selectedIconRes = array.getResourceId(2, -1)
            unselectedIconRes = array.getResourceId(3, -1)
            val title = array.getText(5)
            checked = array.getBoolean(0, false)
            val titleColors = array.getColorStateList(1)
            array.recycle()

            checkedColor = titleColors?.getColorForState(intArrayOf(android.R.attr.state_checked), 0) ?: 0
            uncheckedColor = titleColors?.getColorForState(intArrayOf(-android.R.attr.state_checked), 0) ?: 0

            findViewById<ImageView>(R.id.icon).setImageResource(unselectedIconRes)
            findViewById<TextView>(R.id.tvTitle).text = title
            findViewById<TextView>(R.id.tvTitle).setTextColor(uncheckedColor)
        }
    }

    fun setChecked(value: Boolean) {
        if (checked != value) {
            checked = value
            if (value) {
                findViewById<ImageView>(R.id.icon).setImageResource(selectedIconRes)
                findViewById<TextView>(R.id.tvTitle).setTextColor(checkedColor)
            } else {
                findViewById<ImageView>(R.id.icon).setImageResource(unselectedIconRes)
                findViewById<TextView>(R.id.tvTitle).setTextColor(uncheckedColor)
            }
        }
    }

    fun setNewMessage(i: Int) {
        if (i <= 0) {
            findViewById<TextView>(R.id.tvNewMessage).visibility = View.GONE
        } else if (i > 99) {
            findViewById<TextView>(R.id.tvNewMessage).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvNewMessage).text = ".."
        } else {
            findViewById<TextView>(R.id.tvNewMessage).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvNewMessage).text = i.toString()
        }
    }
}
