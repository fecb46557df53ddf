/*
 * Vertical scrollbar view with a full-height rounded track and a thumb of thumbHeight drawn at
 * thumbOffset. Progress comes in through setProgress, which clamps it to 0..1 and turns it into an
 * offset. It can also come from touch, where scrollToTouch turns the touch y into offset and
 * progress and then scrolls the attached RecyclerView to the matching adapter position. Touch is
 * handled only while handleEnabled is true, and scrolling happens only when recyclerView and its
 * layout manager are present. The paints, paths and rects are allocated once and reused by each
 * onDraw.
 */
package com.talvevan.fazonplus.views.recycler

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View

class FastScrollHandle(context: Context) : View(context) {
    private var progress = 0f
    private var handleEnabled = false
    private var dragging = false

    private lateinit var fillPaint: Paint
    private lateinit var thumbPaint: Paint

    private lateinit var fillPath: Path
    private lateinit var thumbPath: Path

    private lateinit var fillRect: RectF
    private lateinit var thumbRect: RectF

    private lateinit var cornerRadii: FloatArray

    init {
        fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        fillPath = Path()
        thumbPath = Path()
        fillRect = RectF()
        thumbRect = RectF()
        cornerRadii = FloatArray(8)
    }

    private var thumbOffset = 0f
    private var thumbHeight = 0

    private var recyclerView: RecyclerView? = null

    fun setProgress(progress: Float) {
        this.progress = if (progress >= 1) 1f else if (progress <= 0) 0f else progress
        // E.g. height 400, thumb 40 and progress 0.5 give offset 180, so the thumb stops at the
        // bottom edge when progress is 1.
        thumbOffset = (measuredHeight - thumbHeight) * this.progress
        invalidate()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false lets the touch fall through to views below.
        if (!handleEnabled) {
            return false
        }

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                dragging = true
                scrollToTouch(event)
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                scrollToTouch(event)
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
                scrollToTouch(event)
                return true
            }
            else -> return super.onTouchEvent(event)
        }
    }

    private fun scrollToTouch(e: MotionEvent) {
        // Clamps the thumb top to 0..height - thumbHeight. With height 400 and thumb 40, y 500
        // becomes 360 and progress becomes 1.
        val y = if (e.y < 0) 0f else if (e.y >= height - thumbHeight) (height - thumbHeight).toFloat() else e.y
        thumbOffset = y
        progress = y / (measuredHeight - thumbHeight)
        scrollRecyclerView()
        invalidate()
    }

    private fun scrollRecyclerView() {
        recyclerView?.let { rv ->
            rv.layoutManager?.let { layoutManager ->
                if (layoutManager is LinearLayoutManager) {
                    // The target position is itemCount times progress, truncated: 50 items at 0.5
                    // gives 25, aligned to the top with offset 0.
                    layoutManager.scrollToPositionWithOffset((layoutManager.itemCount * progress).toInt(), 0)
                } else if (layoutManager is GridLayoutManager) {
                    layoutManager.scrollToPositionWithOffset((layoutManager.itemCount * progress).toInt(), 0)
                }
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val h = height.toFloat()

        // Half the content width, so the rounded ends are semicircular.
        val r = (width.toFloat() - paddingLeft - paddingRight) / 2

        // Round all corners except the bottom-right one
        cornerRadii[0] = r
        cornerRadii[1] = r
        cornerRadii[2] = r
        cornerRadii[3] = r
        // Radii come in x,y pairs ordered top-left, top-right, bottom-right, bottom-left, so
        // indexes 4 and 5 are the bottom-right corner.
        cornerRadii[4] = 0f
        cornerRadii[5] = 0f
        cornerRadii[6] = r
        cornerRadii[7] = r

        thumbRect.set(
            paddingLeft.toFloat(),
            thumbOffset,
            width.toFloat() - paddingRight,
            thumbOffset + thumbHeight
        )

        thumbPath.reset()
        thumbPath.addRoundRect(thumbRect, cornerRadii, Path.Direction.CW)
        thumbPath.close()

        fillRect.set(
            paddingLeft.toFloat(),
            0f,
            width.toFloat() - paddingRight,
            h
        )

        fillPath.reset()
        fillPath.addRoundRect(fillRect, cornerRadii, Path.Direction.CW)
        fillPath.close()

        // The track is drawn first, so the thumb paints over it.
        canvas.drawPath(fillPath, fillPaint)
        canvas.drawPath(thumbPath, thumbPaint)
    }

    companion object
}
