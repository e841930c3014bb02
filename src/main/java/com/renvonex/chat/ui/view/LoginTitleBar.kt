/*
 * A title bar that inflates its layout into itself and fills the title, an optional right-hand
 * action and an optional hint from styled attributes. The right action appears only when it has
 * text, and the hint collapses when none is given. All child lookups go through getCachedView,
 * which stores each findViewById result by id.
 */
package com.renvonex.chat.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.renvonex.chat.R
import java.util.HashMap

class LoginTitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_login_title, this, true)
        attrs?.let {
            val a = context.obtainStyledAttributes(it, R.styleable.LoginTitleBar, 0, 0)
            // Attributes are read by their index in R.styleable.LoginTitleBar
            val title = a.getText(3)
            val rightString = a.getText(1)
            val rightIcon = a.getResourceId(0, -1)
            val titleHint = a.getResourceId(2, -1)
            // Recycled before the views are touched, because every value has already been read
            // into a local.
            a.recycle()

            if (title != null)
                (getCachedView(R.id.tvTitle) as TextView).text = title

            // The right area appears only when text is supplied; an icon with no text is never
            // shown.
            if (rightString != null) {
                getCachedView(R.id.llRight).visibility = View.VISIBLE
                (getCachedView(R.id.tvRight) as TextView).text = rightString
                if (rightIcon != -1)
                    (getCachedView(R.id.ivRight) as ImageView).setImageResource(rightIcon)
            }
            // GONE rather than INVISIBLE, so a missing hint takes up no space.
            if (titleHint != -1) {
                getCachedView(R.id.tvHint).visibility = View.VISIBLE
                (getCachedView(R.id.tvHint) as TextView).text = context.getText(titleHint)
            } else {
                getCachedView(R.id.tvHint).visibility = View.GONE
            }
        }
    }

    fun setRightClickListener(listener: OnClickListener) {
        // The listener goes on the whole right container, so a tap on its text or its icon
        // triggers it.
        getCachedView(R.id.llRight).setOnClickListener(listener)
    }

    private var viewCache: HashMap<Int, View>? = null

    /**
     * The first lookup per id searches with findViewById and throws on a missing id; later lookups
     * reuse the stored view.
     */
    fun getCachedView(id: Int): View {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (null == view) {
            view = findViewById<View>(id)!!
            viewCache!![id] = view
        }
        return view
    }
}
