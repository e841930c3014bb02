/*
 * Draws a seven-bar volume meter. The constructor inflates the bar layout into itself, and
 * setLevel colors the bars up to the given level white and the rest transparent. The bar views are
 * looked up lazily on the first setLevel, through a per-id cache.
 */
package com.renvonex.chat.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.renvonex.chat.R
import java.util.HashMap

class RecordVoiceLevel @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr) {

    private val views: List<View> by lazy {
        listOf(
            findChildView(R.id.view1),
            findChildView(R.id.view2),
            findChildView(R.id.view3),
            findChildView(R.id.view4),
            findChildView(R.id.view5),
            findChildView(R.id.view6),
            findChildView(R.id.view7)
        )
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_record_voice_level, this, true)
    }

    /**
     * Bar index i is lit when level >= i, so level 0 lights one bar, 2 lights three, any negative
     * level lights none and 6 or more lights all seven.
     */
    fun setLevel(level: Int) {
        views.forEachIndexed { index, view ->
            if (level >= index) {
                view.setBackgroundColor(ContextCompat.getColor(context, R.color.White))
            } else {
                view.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
            }
        }
    }

    private val viewCache = HashMap<Int, View>()

    fun findChildView(id: Int): View {
        return viewCache[id] ?: findViewById<View>(id).also {
            viewCache[id] = it
        }
    }
}
