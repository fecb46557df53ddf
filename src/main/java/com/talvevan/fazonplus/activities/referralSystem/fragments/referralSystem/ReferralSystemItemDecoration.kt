/*
 * Decorates the referral list, treating the first 7 adapter positions as headers, the last 2 as
 * footers, and everything between as section items. getItemOffsets reserves 1dp below each section
 * item, 24dp below position 2 and 16dp below the first footer. onDraw then fills those 1dp gaps
 * with dividers inset by 16dp on each side. It also paints a background from the top of the list
 * down to the bottom of position 1 whenever that row is on screen.
 */
package com.talvevan.fazonplus.activities.referralSystem.fragments.referralSystem

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

import com.talvevan.fazonplus.ScreenDimens.black10
import com.talvevan.fazonplus.ScreenDimens.get16dp
import com.talvevan.fazonplus.ScreenDimens.get16dpf
import com.talvevan.fazonplus.ScreenDimens.get1dp
import com.talvevan.fazonplus.ScreenDimens.get1dpf
import com.talvevan.fazonplus.ScreenDimens.get24dp
import com.talvevan.fazonplus.ScreenDimens.white15
import com.talvevan.fazonplus.ScreenDimens.white5

internal class ReferralSystemItemDecoration : RecyclerView.ItemDecoration() {

    companion object {
        /**
         * Headers occupy positions 0 to 6; footers are the last two positions.
         */
        private const val ITEM_OFFSET_FOR_ADAPTER_HEADERS = 7
        private const val ITEM_OFFSET_FOR_ADAPTER_FOOTERS = 2
    }

    private val dividerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val headerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val sideMargin: Float
    private val dividerHeight: Float

    init {
        backgroundPaint.color = black10
        backgroundPaint.style = Paint.Style.FILL

        headerPaint.color = white15
        headerPaint.style = Paint.Style.FILL

        dividerPaint.color = white5
        dividerPaint.style = Paint.Style.FILL

        dividerHeight = get1dpf()
        sideMargin = get16dpf()
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)

        // Requires an adapter to be set; the count decides which positions are section items.
        val itemCount = parent.adapter!!.itemCount
        val width = parent.width.toFloat()
        val startX = sideMargin
        val endX = width - sideMargin

        var lastHeaderView: View? = null

        // Only attached, visible children are visited, so dividers and background are drawn for
        // what is on screen.
        for (i in 0..parent.childCount - 1) {
            val childView = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(childView)

            if (isSectionItem(position, itemCount)) {
                // Draw a divider at the bottom of the section item.
                val dividerY = childView.bottom.toFloat()
                c.drawRect(startX, dividerY, endX, dividerY + dividerHeight, dividerPaint)
            }

            // The background starts at the canvas top, so it covers position 0 as well; once
            // position 1 scrolls off, no background is drawn.
            if (position == 1) {
                lastHeaderView = childView
            }
        }

        if (lastHeaderView != null) {
            c.drawRect(0f, 0f, width, lastHeaderView.bottom.toFloat(), backgroundPaint)
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        val itemCount = parent.adapter!!.itemCount
        val position = parent.getChildAdapterPosition(view)

        if (isSectionItem(position, itemCount))
            // Reserve space at the bottom of the section item for the divider.
            outRect.bottom = get1dp()
        else if (position == 2)
            outRect.bottom = get24dp()
        else if (position == itemCount - ITEM_OFFSET_FOR_ADAPTER_FOOTERS)
            outRect.bottom = get16dp()
    }

    private fun isSectionItem(position: Int, itemCount: Int): Boolean {
        // For itemCount 12 the section items are positions 7 to 9; with 9 or fewer items there are
        // none.
        return position >= ITEM_OFFSET_FOR_ADAPTER_HEADERS && position < itemCount - ITEM_OFFSET_FOR_ADAPTER_FOOTERS
    }

}
