package com.renvonex.chat.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.renvonex.chat.R

/**
 * A screen's title bar: back on the left, the title in the middle and an optional text action on
 * the right, shown once it has a text or a listener. The title and right text may come from the
 * layout (app:title, app:rightText).
 */
open class TitleBarShort @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    layout: Int = R.layout.view_title_bar_short
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(layout, this, true)
        attrs?.let {
            val a = context.obtainStyledAttributes(it, R.styleable.TitleBarShort, 0, 0)
            setTitle(a.getString(R.styleable.TitleBarShort_title))
            a.getString(R.styleable.TitleBarShort_rightText)?.let { text -> setRightText(text) }
            a.recycle()
        }
    }

    fun setTitle(title: String?) {
        findViewById<TextView>(R.id.tvTitleBarTitle)!!.text = title
    }

    fun setRightText(text: String) {
        val right = findViewById<TextView>(R.id.tvTitleBarRight)!!
        right.text = text
        right.visibility = View.VISIBLE
    }

    fun setBackIconClick(onClick: () -> Unit) {
        findViewById<View>(R.id.tvTitleBarBack)!!.setOnClickListener { onClick() }
    }

    fun setOnRightClickListener(onClick: () -> Unit) {
        val right = findViewById<TextView>(R.id.tvTitleBarRight)!!
        right.visibility = View.VISIBLE
        right.setOnClickListener { onClick() }
    }
}
