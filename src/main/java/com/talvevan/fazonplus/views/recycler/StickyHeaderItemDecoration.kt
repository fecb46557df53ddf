/*
 * Item decoration that groups adapter items by a header id from Callback, where -1 means no
 * header. getItemOffsets reserves headerHeight above the first item of each group. onDrawOver
 * walks the visible children, finds where each group starts and ends among them, and asks the
 * callback to draw that group's header in a computed rect. The header sits above its group, stays
 * pinned to the top while the group scrolls past, and is pushed up as the group's bottom leaves.
 */
package com.talvevan.fazonplus.views.recycler

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF
import android.support.v7.widget.RecyclerView
import android.text.TextPaint
import android.view.View

class StickyHeaderItemDecoration(private val callback: Callback,
                                 private val headerHeight: Int) : RecyclerView.ItemDecoration() {
    private var lastPosition = -1
    private var currentHeaderId = -1
    private val headerRect = RectF()
    private var headerBottom = 0f
    private var headerTop = 0f
    private var lastChildIndex = 0

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)
        lastChildIndex = parent.childCount - 1
        lastPosition = parent.adapter!!.itemCount - 1
        headerRect.left = 0f
        headerRect.right = parent.width.toFloat()
        currentHeaderId = -1
        var firstHeaderView: View? = null
        var lastHeaderView: View? = null
        for (i in 0 until parent.childCount) {
            val view = parent.getChildAt(i)
            val index = parent.getChildAdapterPosition(view)
            val headerId = callback.getHeaderId(index)
            // currentHeaderId holds the last drawn group, so later children of the same group are
            // skipped.
            if (headerId != -1 && currentHeaderId != headerId) {
                if (firstHeaderView == null) firstHeaderView = view
                // A group ends on the last adapter item, on the last visible child, or where the
                // next item's header id differs.
                if (index == lastPosition || i == lastChildIndex) lastHeaderView = view
                else {
                    if (headerId != callback.getHeaderId(index + 1)) lastHeaderView = view
                }
                if (firstHeaderView != null && lastHeaderView != null) {
                    headerTop = firstHeaderView.top.toFloat()
                    headerBottom = lastHeaderView.bottom.toFloat()
                    // With headerHeight 48: first top 100 gives 52..100, above the group. Top 20
                    // with group bottom 30 gives -18..30, pushed up. Top 20 with bottom 300 gives
                    // 0..48, pinned.
                    if (headerTop - headerHeight >= 0) {
                        headerRect.top = headerTop - headerHeight
                        headerRect.bottom = headerTop
                    } else if (headerBottom - headerHeight <= 0) {
                        headerRect.top = headerBottom - headerHeight
                        headerRect.bottom = headerBottom
                    } else {
                        headerRect.top = 0f
                        headerRect.bottom = headerHeight.toFloat()
                    }
                    // Drawn in onDrawOver, which runs after the children, so the header paints
                    // over the item views.
                    callback.drawHeader(parent, canvas, headerId, headerRect)
                    currentHeaderId = headerId
                    firstHeaderView = null
                    lastHeaderView = null
                }
            }
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val index = parent.getChildAdapterPosition(view)
        val headerId = callback.getHeaderId(index)
        // getHeaderId can be called with -1 here, for index 0 without a header or for a view with
        // no adapter position, so callbacks must accept it.
        if (index == 0 && headerId != -1) {
            outRect.top = headerHeight
        } else if (callback.getHeaderId(index - 1) != headerId && headerId != -1) {
            outRect.top = headerHeight
        }
    }

    interface Callback {
        fun getHeaderId(index: Int): Int
        fun drawHeader(parent: RecyclerView, canvas: Canvas, headerId: Int, rect: RectF)
        fun measureTextWidth(paint: TextPaint, text: String): Float {
            return paint.measureText(text)
        }

        /**
         * Returns x minus half of textHeight. Ascent plus descent is usually negative, so the
         * result lies below x, as a baseline centered on x does.
         */
        fun centerText(paint: TextPaint, text: String, x: Float): Float {
            return x - textHeight(paint, text) / 2f
        }

        fun textHeight(paint: TextPaint, text: String): Float {
            return paint.descent() + paint.ascent()
        }

        companion object
    }

    companion object
}
