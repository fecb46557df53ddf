/*
 * Draws a scroll position marker over a RecyclerView after its items are drawn, recomputed from
 * the view's size and vertical scroll metrics on every draw pass.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.support.annotation.ColorInt
import android.support.v7.widget.RecyclerView

class ScrollIndicatorDecoration(
        @ColorInt color: Int,
        private val thickness: Float,
        private val margin: Float
): RecyclerView.ItemDecoration() {

    /**
     * These fields are overwritten at each onDrawOver and hold only that pass's values.
     */
    private var viewHeight = 0F
    private var viewWidth = 0F

    private var scrollOffset = 0F
    private var scrollExtent = 0F
    private var scrollRange = 0F

    private var thumbRatio = 0F
    private var travel = 0F

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = color
        style = Paint.Style.FILL
    }

    private val rect = RectF()

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)

        viewWidth = parent.width.toFloat()
        viewHeight = parent.height.toFloat()

        scrollOffset = parent.computeVerticalScrollOffset().toFloat()
        scrollExtent = parent.computeVerticalScrollExtent().toFloat()
        scrollRange = parent.computeVerticalScrollRange().toFloat()

        // The share of scrollable distance already covered: offset 300, range 1300 and extent 800
        // give 300/500 = 0.6.
        thumbRatio = scrollOffset/(scrollRange - scrollExtent)
        // The top can move from 0 to height minus thickness, so at ratio 1 the bottom meets the
        // view's bottom; height 1000, thickness 40 and ratio 0.6 put the top at 576.
        travel = viewHeight - thickness

        // The marker is margin wide against the right edge and thickness tall.
        rect.left = viewWidth - margin
        rect.top = thumbRatio * travel
        rect.bottom = rect.top + thickness
        rect.right = viewWidth

        c.drawRect(rect, paint)
    }
}
