/*
 * Draws a bar from the left edge whose width is the progress share of the view width, in a
 * settable color. Each setter stores its value and calls invalidate, so the next onDraw repaints
 * with the reused Paint.
 */
package com.torbelia.browserview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class PageProgressView
 @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
 ) : View(context, attrs, defStyleAttr) {

    var progress = 0
        set(value) {
            // Out-of-range input is clamped, e.g. 150 becomes 100 and -5 becomes 0, so the bar
            // never extends past the view.
            field = when {
                value < 0 -> 0
                value > 100 -> 100
                else -> value
            }
            invalidate()
        }

    var color: Int = Color.BLUE
        set(value) {
            field = value
            invalidate()
        }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Width 300 at progress 40 gives 300 * 40 / 100 = 120px.
        val progressWidth = (width.toFloat() * progress) / 100
        paint.color = color
        canvas.drawRect(0f, 0f, progressWidth, height.toFloat(), paint)
    }

}
