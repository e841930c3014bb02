/*
 * Draws two translucent waves in one colour, rebuilding them whenever the view's size changes;
 * setProgress stores a clamped level and redraws.
 */
package com.renvonex.chat.ui.view.wave

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.renvonex.chat.R

/**
 * Two waves filled from the top edge down to the progress level (0 to 1 of the height).
 */
class MultiWaveHeader @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.WebUrlColor)
        alpha = 160
    }
    private val waves = mutableListOf<Wave>()
    private var progress = 0f

    fun setProgress(progress: Float) {
        // Clamped to 0..1: 1.5 becomes 1 and -0.2 becomes 0.
        this.progress = progress.coerceIn(0f, 1f)
        invalidate()
    }

    /**
     * The waves need the final size, so until the first layout the list is empty and onDraw draws
     * nothing.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        waves.clear()
        waves.add(Wave(0, w, h, 0f, 1f, Util.dp2px(6f)))
        waves.add(Wave(0, w, h, 0f, 0.6f, Util.dp2px(6f)))
    }

    override fun onDraw(canvas: Canvas) {
        // The wave level in pixels, e.g. height 200 at progress 0.25 gives 50.
        val level = (height * progress).toInt()
        waves.forEach { canvas.drawPath(it.buildPath(width, level, true, 0f), paint) }
    }
}
