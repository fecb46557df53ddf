/*
 * Draws an image inside a ring stroked with a top-to-bottom two-colour gradient. The constructor
 * sets a 3dp stroke and 8dp padding on every side so the image sits inside the ring, and onDraw
 * paints the ring before the image so the image stays on top.
 */
package com.talvevan.fazonplus.activities.authentication.fragments.rewardsForSpecifyingInviter

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.widget.ImageView
import com.talvevan.fazonplus.R
import unnamed.ResourceUtils

class InviterImageView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {

    private val gradientColors = intArrayOf(
            ResourceUtils.getColor(R.color.inviter_avatar_gradient_start),
            ResourceUtils.getColor(R.color.inviter_avatar_gradient_end)
    )

    private val strokeWidth: Float
    private val paint: Paint

    init {

        val density = context.resources.displayMetrics.density

        strokeWidth = 3 * density

        this.paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            strokeWidth = this@InviterImageView.strokeWidth
            style = Paint.Style.STROKE
        }

        val padding = (8 * density).toInt()
        setPadding(padding, padding, padding, padding)

    }

    override fun onDraw(canvas: Canvas) {
        drawGradientCircle(canvas)
        super.onDraw(canvas)
    }

    private fun drawGradientCircle(canvas: Canvas) {

        // Rebuilt on each draw from the current height, so the gradient always spans the view's
        // full height, even after a resize.
        val shader = LinearGradient(width / 2f, 0f, width / 2f, height.toFloat(), gradientColors, null, Shader.TileMode.CLAMP)

        paint.shader = shader

        val radius = width / 2f - strokeWidth

        // Centre line sits one and a half strokes inside the half-width; at density 2 and width
        // 200 the stroke is 6px, radius 94, circle drawn at 91.
        canvas.drawCircle(width / 2f, height / 2f, radius - strokeWidth / 2, paint)
    }

    companion object
}
