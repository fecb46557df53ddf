/*
 * Draws a placeholder avatar: an oval filled with the stub color, with optional stub text centered
 * in it. Both are painted before ImageView draws its drawable, so any image is drawn over the
 * stub. Each setter changes one paint or the text and then invalidates. onDraw recomputes the oval
 * bounds from the current size on every pass.
 */
package com.talvevan.fazonplus.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.ImageView

class AvatarImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
        ImageView(context, attrs, defStyle) {
    private var stubText: String? = null
    private val bounds = RectF()
    private val stubPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var stubTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    fun setStubColor(color: Int) {
        stubPaint.color = color
        invalidate()
    }

    fun setStubText(text: String) {
        stubText = text
        invalidate()
    }

    fun setStubTextColor(color: Int) {
        stubTextPaint.color = color
        invalidate()
    }

    fun setStubTextSize(size: Int) {
        // Size is taken in dp and converted to pixels, e.g. 16 at density 2 gives 32px.
        stubTextPaint.textSize = TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, size.toFloat(), context.resources.displayMetrics)
        requestLayout()
        invalidate()
    }

    fun setStubTextTypeface(typeface: Typeface?) {
        stubTextPaint.typeface = typeface
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // The oval bounds are the view inset by one pixel per side, e.g. a 100x100 view gives
        // 1..99 on both axes.
        bounds.apply {
            top = 1f
            left = 1f
            right = width - 1f
            bottom = height - 1f
        }
        canvas.drawOval(bounds, stubPaint)
        stubText?.let { text ->
            canvas.drawText(text,
                            centerTextX(width / 2f, text, stubTextPaint),
                            centerTextY(height / 2f, stubTextPaint),
                            stubTextPaint)

        }
        super.onDraw(canvas)
    }

    /**
     * Shifts the start left by half the measured text width: center 50 with text 40 wide gives 30.
     */
    private fun centerTextX(x: Float, text: String, paint: TextPaint): Float = x - paint.measureText(text) / 2f

    /**
     * Gives the baseline that centers the text vertically. Ascent is negative, so with ascent -30
     * and descent 8, center 50 gives 50 + 11 = 61.
     */
    private fun centerTextY(y: Float, paint: TextPaint) = y - (paint.descent() + paint.ascent()) / 2f
}
