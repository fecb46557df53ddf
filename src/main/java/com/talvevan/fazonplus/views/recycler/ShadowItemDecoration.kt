/*
 * Item decoration that draws a vertical gradient band from startColor to endColor over the list,
 * placed by the adapter position of the first child. Before stickyPosition the band hangs from
 * that child's top. At stickyPosition it ends at the child's bottom plus ScreenDimens.get24dpf().
 * Any other position draws nothing. Each pass sets a new LinearGradient that spans exactly the
 * band.
 */
package com.talvevan.fazonplus.views.recycler

import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.support.v7.widget.RecyclerView
import com.dorteza.android.AppContext.getContext as context
import com.talvevan.fazonplus.ScreenDimens

class ShadowItemDecoration(private val headerHeight: Int,
                           private val stickyPosition: Int,
                           private val startColor: Int,
                           private val endColor: Int) : RecyclerView.ItemDecoration() {
    private val rect = Rect()
    private val gradientPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)
        // First child in layout order, which the band is positioned against.
        val topItem = parent.getChildAt(0)
        rect.left = 0
        rect.right = parent.width

        var top: Float? = null
        var bottom: Float? = null

        // Items before the sticky position get the gradient at their top edge,
        // the sticky item itself below its bottom edge
        when (parent.getChildAdapterPosition(topItem)) {
            in 0 until stickyPosition -> {
                top = topItem.top.toFloat()
                bottom = top + headerHeight
                val density = context().resources.displayMetrics.density
                rect.top = (topItem.top.toFloat() - 160f * density).toInt()
                rect.bottom = (topItem.bottom.toFloat() + 160f * density).toInt()
            }
            stickyPosition -> {
                // E.g. child bottom 300 and get24dpf() 48 give 348, so with headerHeight 40 the
                // band covers 308..348.
                val offset = (topItem.bottom + ScreenDimens.get24dpf()).toFloat()
                top = offset - headerHeight
                bottom = offset
            }
        }

        top?.let { topPosition ->
            bottom?.let { bottomPosition ->
                gradientPaint.shader = LinearGradient(0f, topPosition, 0f, bottomPosition, startColor, endColor, Shader.TileMode.MIRROR)
                canvas.drawRect(0f, topPosition, parent.width.toFloat(), bottomPosition, gradientPaint)
            }
        }
    }
}
