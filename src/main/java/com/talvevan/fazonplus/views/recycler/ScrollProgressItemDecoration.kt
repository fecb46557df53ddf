/*
 * Item decoration that paints a filled bar of barWidth by barHeight along the right edge of the
 * RecyclerView, moved down in proportion to vertical scroll. Because it draws in onDraw, the bar
 * sits beneath the item views. The scroll metrics are read again on each pass.
 */
package com.talvevan.fazonplus.views.recycler

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.support.v7.widget.RecyclerView

class ScrollProgressItemDecoration(color: Int, private val barHeight: Float, private val barWidth: Float) : RecyclerView.ItemDecoration() {
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = color
        style = Paint.Style.FILL
    }

    private val barRect = RectF()
    private var scrollOffset = 0f
    private var scrollExtent = 0f
    private var scrollRange = 0f
    private var progressRatio = 0f
    private var trackHeight = 0f
    private var viewWidth = 0f
    private var viewHeight = 0f

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(canvas, parent, state)
        viewWidth = parent.width.toFloat()
        viewHeight = parent.height.toFloat()
        scrollOffset = parent.computeVerticalScrollOffset().toFloat()
        scrollExtent = parent.computeVerticalScrollExtent().toFloat()
        scrollRange = parent.computeVerticalScrollRange().toFloat()

        // E.g. offset 500, range 3000 and extent 1000 give 0.25. With view height 800 and bar
        // height 100, the track is 700 and the bar top is 175.
        progressRatio = scrollOffset / (scrollRange - scrollExtent)
        trackHeight = viewHeight - barHeight

        barRect.apply {
            left = viewWidth - barWidth
            top = progressRatio * trackHeight
            bottom = top + barHeight
            right = viewWidth
        }

        canvas.drawRect(barRect, paint)
    }
}
