/*
 * A TextView that keeps its height equal to its measured width and draws a thin circle behind its
 * centred text. The border uses the theme's primary colour at half alpha with a 1dp stroke. On the
 * first measure pass it also writes the width into its layout params height, so the square size
 * stays in place on later layouts.
 */
package com.talvevan.fazonplus.activities.authentication.fragments.rewardsForSpecifyingInviter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import com.talvevan.fazonplus.ThemeRegistry
import unnamed.ColorUtil
import unnamed.TypefaceHelper

class RewardView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr) {

    private val strokeWidth: Float
    private val paint: Paint
    private var lastMeasuredWidth: Int = -1

    init {

        val density = context.resources.displayMetrics.density

        strokeWidth = 1 * density

        this.paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ColorUtil.withAlpha(ThemeRegistry.themeSource.colorScheme.primaryColor, .5F)
            strokeWidth = this@RewardView.strokeWidth
            style = Paint.Style.STROKE
        }

        gravity = Gravity.CENTER
        includeFontPadding = true

        compoundDrawablePadding = (density * 8).toInt()
        typeface = TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Bold.ttf")

        // TextView.setTextSize(float) takes scaled pixels, so this is 16sp.
        textSize = 16F

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Height is replaced by width, so the circle drawn from the width fits vertically.
        setMeasuredDimension(measuredWidth, measuredWidth)

        // Runs only on the first measure, while the field still holds -1.
        if (lastMeasuredWidth == -1 && lastMeasuredWidth != measuredWidth) {
            lastMeasuredWidth = measuredWidth

            layoutParams.height = measuredWidth
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {

        drawCircleBorder(canvas)

        super.onDraw(canvas)
    }

    private fun drawCircleBorder(canvas: Canvas) {
        // width / 2 is integer division; at width 101 and density 1 the radius is 50 - 1 = 49 and
        // the circle is drawn at 48.5.
        val radius = width / 2 - strokeWidth
        canvas.drawCircle(width / 2f, height / 2f, radius - strokeWidth / 2, paint)
    }

    companion object {

    }

}
