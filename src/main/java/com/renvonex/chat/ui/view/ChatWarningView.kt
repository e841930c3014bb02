/*
 * Warning banner whose text comes from an optional XML string resource or from either setter. The
 * span overload also makes links inside the text clickable.
 */
package com.renvonex.chat.ui.view

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.renvonex.chat.R

class ChatWarningView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_chat_warning, this, true)

        attrs?.let {
            val arr = context.obtainStyledAttributes(it, R.styleable.ChatWarningView)
            // -1 means no resource was given, and the layout's default text is then kept.
            val textId = arr.getResourceId(0, -1)
            if (textId != -1) {
                findViewById<TextView>(R.id.tvWarning).text = context.getText(textId)
            }
            arr.recycle()
        }
    }

    fun setWarningText(text: String) {
        findViewById<TextView>(R.id.tvWarning).text = text
    }

    /**
     * LinkMovementMethod is needed for ClickableSpans in the text to react to taps; the
     * transparent highlight hides the press color.
     */
    fun setWarningText(span: SpannableStringBuilder) {
        findViewById<TextView>(R.id.tvWarning).apply {
            text = span
            highlightColor = ContextCompat.getColor(this@ChatWarningView.context, R.color.transparent)
            movementMethod = LinkMovementMethod.getInstance()
        }
    }
}
