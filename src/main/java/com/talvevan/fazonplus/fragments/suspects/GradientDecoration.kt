/*
 * Draws a vertical gradient from primary_dark to window_background_dark across the full width of a
 * RecyclerView. It draws only while the first attached child is adapter item 0 or item 1, so the
 * band stays pinned to the list's head and scrolls out with it.
 */
package com.talvevan.fazonplus.fragments.suspects

import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.support.v7.widget.RecyclerView
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.ScreenDimens
import com.dorteza.android.AppContext.getContext as context
import unnamed.ResourceUtils

class GradientDecoration : RecyclerView.ItemDecoration() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = Rect()

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)

        // Band height in pixels is 120dp as a float, plus 300dp truncated to an int, plus
        // ScreenDimens.get24dpf(); at density 2 the first two terms give 240 + 600 = 840.
        val height = 120f * context().resources.displayMetrics.density +
                (300 * context().resources.displayMetrics.density).toInt() + ScreenDimens.get24dpf()

        val child = parent.getChildAt(0)
        var top: Float
        var bottom: Float
        rect.left = 0
        rect.right = parent.width
        // Item 0 on top hangs the band from that child's top edge. Item 1 on top ends the band
        // get24dpf() below that child's bottom edge and grows it upward. Any deeper position means
        // the header has scrolled away, so nothing is drawn.
        when (parent.getChildAdapterPosition(child)) {
            0 -> {
                top = child.top.toFloat()
                bottom = height + top
                rect.top = (child.top - 160 * context().resources.displayMetrics.density).toInt()
                rect.bottom = (child.bottom + 160 * context().resources.displayMetrics.density).toInt()
            }
            1 -> {
                bottom = child.bottom.toFloat() + ScreenDimens.get24dpf()
                top = bottom - height
            }
            else -> return
        }

        // A new shader is built on every draw because top and bottom move with scrolling. MIRROR
        // only matters outside the top..bottom span, which drawRect never covers.
        paint.shader = LinearGradient(0f, top, 0f, bottom, ResourceUtils.getColor(R.color.primary_dark), ResourceUtils.getColor(R.color.window_background_dark), Shader.TileMode.MIRROR)
        c.drawRect(0f, top, parent.width.toFloat(), bottom, paint)
    }
}
