/*
 * Lays out its children over a vertical gradient background and then paints a white shape across
 * the bottom edge. The shape's top edge slopes down from both sides to a rounded dip at the
 * centre, so the gradient shows as a downward point in the middle. Notch sizes are converted from
 * dp once in the constructor. Depending on API level, the shape is painted in draw or in
 * onDrawForeground, so in both cases it is drawn after the children.
 */
package com.talvevan.fazonplus.activities.authentication.fragments.rewardsForSpecifyingInviter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.util.AttributeSet
import android.widget.LinearLayout
import com.talvevan.fazonplus.R
import unnamed.ResourceUtils

class InviterProfileLinearLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val NOTCH_HEIGHT_DP = 30
        private const val NOTCH_HALF_WIDTH_DP = 8
    }

    private val fillPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val path: Path = Path()
    private val notchHeight: Float
    private val notchHalfWidth: Float

    init {

        val density = context.resources.displayMetrics.density

        fillPaint.color = ResourceUtils.getColor(R.color.white)
        fillPaint.style = Paint.Style.FILL

        // Gradient runs from top to bottom with square corners; the white notch shape is drawn
        // over it later.
        val drawable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(
                ResourceUtils.getColor(R.color.frg_reward_for_specify_inviter_header_gradient_start),
                ResourceUtils.getColor(R.color.frg_reward_for_specify_inviter_header_gradient_end)
        ))

        drawable.cornerRadius = 0F
        setBackgroundDrawable(drawable)

        // Converted to pixels here so the draw code works only in pixels; at density 2 this gives
        // 60px and 16px.
        notchHeight = NOTCH_HEIGHT_DP * density
        notchHalfWidth = NOTCH_HALF_WIDTH_DP * density
    }

    /**
     * Below API 23 the white shape is drawn after the whole view, over the background and
     * children.
     */
    override fun draw(canvas: Canvas) {
        super.draw(canvas)


        if (Build.VERSION.SDK_INT < 23) {
            drawNotchBackground(canvas)
        }

    }

    /**
     * From API 23 the white shape is drawn in the foreground pass instead, so it is drawn once
     * either way.
     */
    override fun onDrawForeground(canvas: Canvas) {
        super.onDrawForeground(canvas)

        if (Build.VERSION.SDK_INT >= 23) {
            drawNotchBackground(canvas)
        }

    }

    private fun drawNotchBackground(canvas: Canvas) {

        canvas.save()

        val viewWidth = width.toFloat()
        val viewHeight = height.toFloat()
        val halfWidth: Float = viewWidth / 2f

        // The path field is reused between frames, so it is reset first to drop the previous
        // frame's segments.
        path.reset()

        // Example at density 2, width 400, height 300: starts at (0,240), runs to (184,284),
        // curves through control (200,300) to (216,284), then rises to (400,240).
        path.moveTo(0f, height - notchHeight)
        path.lineTo(halfWidth - notchHalfWidth, height - notchHalfWidth)

        path.quadTo(halfWidth, viewHeight, halfWidth + notchHalfWidth, height - notchHalfWidth)

        path.lineTo(viewWidth, height - notchHeight)
        // Closing one pixel below the bottom edge makes the fill reach the last pixel row.
        path.lineTo(viewWidth, height + 1f)
        path.lineTo(0F, height + 1f)
        path.close()

        canvas.drawPath(path, fillPaint)

        canvas.restore()

    }
}
