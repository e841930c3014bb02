/*
 * A menu row that inflates its layout and takes a title, a left icon and an optional right icon
 * from styled attributes. Both icons are set as view backgrounds, not image sources. Child lookups
 * are stored per id by getCachedView.
 */
package com.renvonex.chat.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.renvonex.chat.R
import java.util.HashMap

class MeFragmentMenu @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_me_fragment_menu, this, true)

        attrs?.let {
            val a = context.obtainStyledAttributes(it, R.styleable.MeFragmentMenu, 0, 0)
            // Attributes are read by their index in R.styleable.MeFragmentMenu
            val icon = a.getResourceId(0, -1)
            val rightIcon = a.getResourceId(1, -1)
            // A missing title leaves the row's text empty.
            val title = a.getText(2)

            (getCachedView(R.id.tvTitle) as TextView).text = title
            // No -1 check here, unlike the right icon, so the icon attribute must always be
            // supplied.
            getCachedView(R.id.icon).background = context.getDrawable(icon)
            // Without a right icon, ivRight keeps whatever its layout defines.
            if (rightIcon != -1)
                getCachedView(R.id.ivRight).background = context.getDrawable(rightIcon)

            a.recycle()
        }
    }

    private var viewCache: HashMap<Int, View>? = null

    /**
     * Each id is searched once with findViewById and then served from the map; a missing id
     * throws.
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
