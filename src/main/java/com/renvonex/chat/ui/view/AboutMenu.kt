/*
 * Custom settings row that inflates its own layout and sets it up once from XML attributes: left
 * label, right value text, a red dot, an optional arrow and a bottom divider. After that, callers
 * change the dot, value text and value color through the public setters, and each setter looks its
 * child view up by id on every call.
 */
package com.renvonex.chat.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.renvonex.chat.R

/**
 * 设置项自定义界面,左边文字，右边为点亮/数据展示+右上角为消息红点+后续链接图标按钮，下部为分割线
 */

class AboutMenu @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_about_menu, this, true)
        // When the view is built in code with no attrs, nothing below runs, so arrow and divider
        // visibility stay as the layout file sets them.
        attrs?.let {
            val arr = context.obtainStyledAttributes(attrs, R.styleable.AboutMenu)

            // Attributes are read by position in the R.styleable.AboutMenu array, so these indices
            // must match the order of that declare-styleable.
            val text = arr.getText(1)
            val value = arr.getText(4)
            val isRedPoint = arr.getBoolean(0, false)
            val isShowGoto = arr.getBoolean(2, false)
            // The divider defaults to visible; the red dot and the arrow default to hidden.
            val isShowLine = arr.getBoolean(3, true)
            //设置属性文字
            findViewById<TextView>(R.id.tvText).text = text
            findViewById<TextView>(R.id.tvValue).text = value
            //返回右边数据展示消息红点是否显示
            setRedPoint(isRedPoint)
            //是否显示右边到达其他界面的按钮
            if (isShowGoto) {
                // The arrow needs both the flag and a non-empty label, so a row without text never
                // shows it even when the flag is set.
                if(!text.isNullOrEmpty()){
                    findViewById<ImageView>(R.id.ivRightTo).visibility = VISIBLE
                }
            }
            //是否显示下部分割线
            if (isShowLine) {
                findViewById<View>(R.id.line).visibility = VISIBLE
            } else {
                findViewById<View>(R.id.line).visibility = GONE
            }

            // The TypedArray must be recycled once, after the last read; reading from it
            // afterwards is not allowed.
            arr.recycle()
        }
    }

    /**
     * 消息红点是否显示
     */
    fun setRedPoint(isRedPoint: Boolean) {
        if (isRedPoint) {
            findViewById<ImageView>(R.id.ivReaPoint).visibility= VISIBLE
        } else {
            findViewById<ImageView>(R.id.ivReaPoint).visibility= GONE
        }
    }

    /**
     * 设置右边数据展示文字
     */
    fun setValue(text: String) {
        findViewById<TextView>(R.id.tvValue).text = text
    }

    /**
     * 更改右边数据展示字体颜色
     */
    fun setValueColor(value: Int) {
        // Takes a color resource id, not a color int, and resolves it against the view's context.
        findViewById<TextView>(R.id.tvValue).setTextColor(ContextCompat.getColor(context,value))
    }
}
