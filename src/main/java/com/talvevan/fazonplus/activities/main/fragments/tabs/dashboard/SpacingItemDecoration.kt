/*
 * Gives every RecyclerView item the same ScreenDimens.get4dp() offset on all four sides.
 * Neighbouring cards therefore sit twice that apart, and the outer edges get a single offset.
 */
package com.talvevan.fazonplus.activities.main.fragments.tabs.dashboard

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

import com.talvevan.fazonplus.ScreenDimens

class SpacingItemDecoration: RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        // The four offsets are set outright, which replaces whatever the super call wrote into
        // outRect.
        outRect.top = ScreenDimens.get4dp()

        outRect.left = ScreenDimens.get4dp()

        outRect.right = ScreenDimens.get4dp()

        outRect.bottom = ScreenDimens.get4dp()
    }
}
