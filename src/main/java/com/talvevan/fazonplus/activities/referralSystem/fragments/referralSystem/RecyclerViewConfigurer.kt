/*
 * Sets up the RecyclerView that the coordinator layout creates, giving it a grid layout manager,
 * the referral item decoration, and a vertical scrollbar with a fading edge.
 */
package com.talvevan.fazonplus.activities.referralSystem.fragments.referralSystem

import android.support.v7.widget.RecyclerView
import android.view.View

import com.talvevan.ui.setGridLayoutManager

import unnamed.ViewAction

internal object RecyclerViewConfigurer : ViewAction<View, Unit> {

    /**
     * The cast throws ClassCastException if the view passed in is not a RecyclerView.
     */
    override fun invoke(view: View) = configureRecyclerView(view as RecyclerView)

    private fun configureRecyclerView(recyclerView: RecyclerView) {
        setGridLayoutManager(recyclerView)
        recyclerView.addItemDecoration(ReferralSystemItemDecoration())
        recyclerView.isVerticalScrollBarEnabled = true
        recyclerView.isVerticalFadingEdgeEnabled = true
    }
}
