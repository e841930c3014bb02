/*
 * Inflates its layout into itself and starts in the layout's own state; setNotice switches it from
 * the not-set hint to the notice text with its arrow, and setUnderLine shows or hides the bottom
 * divider.
 */
package com.renvonex.chat.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.renvonex.chat.R
import kotlinx.android.synthetic.main.view_setting_menu_notice.view.*

/**
 * The group notice row of the group detail: its title, then the notice text, or "not set".
 */
class SettingMenuNotice @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        // attachToRoot is true, so the layout's views become children of this LinearLayout, where
        // the synthetic ids below find them.
        LayoutInflater.from(context).inflate(R.layout.view_setting_menu_notice, this, true)
    }

    fun setNotice(notice: String) {
        llNotSetTo.visibility = View.GONE
        ivTo.visibility = View.VISIBLE
        tvContent.visibility = View.VISIBLE
        tvContent.text = notice
    }

    fun setUnderLine(isUnderLine: Boolean) {
        line.visibility = if (isUnderLine) View.VISIBLE else View.GONE
    }
}
