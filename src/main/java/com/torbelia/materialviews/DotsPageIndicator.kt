package com.torbelia.materialviews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * A row of dots, one a page, centred in the view; the current page's dot is opaque, the others
 * translucent.
 */
class DotsPageIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val radius = 3 * resources.displayMetrics.density
    private val gap = 4 * radius
    private var pageCount = 0
    private var currentPage = 0

    fun setPageCount(count: Int) {
        pageCount = count
        invalidate()
    }

    fun setCurrentPage(page: Int) {
        currentPage = page
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val startX = (width - (pageCount - 1) * gap) / 2f
        for (i in 0 until pageCount) {
            paint.color = if (i == currentPage) Color.WHITE else 0x66FFFFFF
            canvas.drawCircle(startX + i * gap, height / 2f, radius, paint)
        }
    }
}
