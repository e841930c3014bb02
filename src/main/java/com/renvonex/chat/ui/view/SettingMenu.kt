/*
 * A settings row that inflates view_setting_menu into itself and sets up its icon, title,
 * right-hand area and bottom divider. This happens either from XML attributes in init or later
 * through setMenuData. The rightType saved by setMenuData then controls setRadioSelected, and
 * switchStatus swaps the switch image.
 */
package com.renvonex.chat.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.renvonex.chat.R

import kotlinx.android.synthetic.main.view_setting_menu.view.*

class SettingMenu @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    // Right-hand mode last given to setMenuData: 0 hides llTo, 1 shows it, 3 hides it and shows
    // the switch, and only setRadioSelected acts on 2.
    var rightType = 0
    var switchStatus = false
        set(value) {
            if (value) {
                ivRightSwitch.background = context.getDrawable(R.mipmap.icon_switch_open)
            } else {
                ivRightSwitch.background = context.getDrawable(R.mipmap.icon_switch_close)
            }
            field = value
        }

    init {

        LayoutInflater.from(context).inflate(R.layout.view_setting_menu, this, true)

        // Attributes are read by their index in the SettingMenu styleable, and -1 marks an unset
        // icon or title so setMenuData skips it.
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingMenu, 0, 0)

            val iconId = typedArray.getResourceId(0, -1)
            val titleId = typedArray.getResourceId(2, -1)
            val isRight = typedArray.getInt(1, 0)
            val line = typedArray.getBoolean(4, false)
            val titleColor = typedArray.getColor(
                3,
                ContextCompat.getColor(context, R.color.FirstTextColor)
            )
            setMenuData(titleId, isRight, titleColor, iconId, line)

            typedArray.recycle()
        }

    }

    fun setMenuData(
        titleId: Int,
        rightType: Int,
        titleColor: Int = ContextCompat.getColor(
            context,
            R.color.FirstTextColor
        ),
        iconId: Int = -1,
        bottomLine: Boolean = false
    ) {
        // The icon and title only change when given, so a later call with -1 keeps the earlier
        // icon shown and the earlier title in place.
        if (iconId != -1) {
            icon.background = ContextCompat.getDrawable(context, iconId)
            icon.visibility = View.VISIBLE
        }
        if (titleId != -1) {
            tvTitle.text = context.getText(titleId)
            tvTitle.setTextColor(titleColor)
        }
        // Any other value, including 2, leaves llTo and the switch as the layout or an earlier
        // call left them.
        when (rightType) {
            0 -> {
                llTo.visibility = View.GONE
            }
            1 -> {
                llTo.visibility = View.VISIBLE
            }
            3 -> {
                llTo.visibility = View.GONE
                ivRightSwitch.visibility = View.VISIBLE
            }
        }

        setUnderLine(bottomLine)

        this.rightType = rightType
    }

    fun setRadioSelected(isSelected: Boolean) {
        if (rightType == 2) {
            if (isSelected) {
                ivRightRadio.visibility = View.VISIBLE
            } else {
                ivRightRadio.visibility = View.GONE
            }
        }
    }

    fun setRightToImage(resId: Int) {
        ivTo.visibility = View.VISIBLE
        ivTo.setImageResource(resId)
    }

    fun setRightToText(text: String) {
        tvTo.text = text
        tvTo.visibility = View.VISIBLE
    }

    fun setTitle(title: String) {
        tvTitle.text = title
    }

    fun setUnderLine(isUnderLine: Boolean) {
        if (isUnderLine) {
            line.visibility = View.VISIBLE
        } else {
            line.visibility = View.GONE
        }
    }
}
