/*
 * A settings row with a title and a second line of content, inflated from
 * view_setting_menu_with_second_title into itself. setTitles replaces both texts together, so one
 * cannot be changed without also passing the other.
 */
package com.renvonex.chat.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.renvonex.chat.R

import kotlinx.android.synthetic.main.view_setting_menu_with_second_title.view.*

class SettingMenuWithSecondTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_setting_menu_with_second_title, this, true)
    }

    fun setTitles(title: String, content: String) {
        tvTitle.text = title
        tvContent.text = content
    }
}
