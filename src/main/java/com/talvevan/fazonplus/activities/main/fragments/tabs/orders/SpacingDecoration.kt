/*
 * Gives every grid item a 1dp gap on all four sides, so neighbouring cells end up 2dp apart;
 * OrdersFragment's negative grid padding pulls back the outer edge.
 */
package com.talvevan.fazonplus.activities.main.fragments.tabs.orders

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View
import com.talvevan.fazonplus.ScreenDimens

class SpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, itemView: View, parent: RecyclerView, related: RecyclerView.State) {
        super.getItemOffsets(outRect, itemView, parent, related)
        outRect.top = ScreenDimens.get1dp()
        outRect.left = ScreenDimens.get1dp()
        outRect.right = ScreenDimens.get1dp()
        outRect.bottom = ScreenDimens.get1dp()
    }
}
