/*
 * RecyclerView that switches between itself and a separate empty view by item count, and reports
 * scroll position to an optional FastScrollHandle. setAdapter and swapAdapter move one data
 * observer from the old adapter to the new one. The observer, the emptyView setter and both
 * adapter methods all lead to updateEmptyViewVisibility. A scroll listener added at construction
 * tracks whether the scroll state is dragging or settling, and only then pushes a 0..1 fraction to
 * the handle.
 */
package com.talvevan.fazonplus.views.recycler

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View

class CustomRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
        RecyclerView(context, attrs, defStyle) {
    var emptyView: View? = null
        set(view) {
            // Skipping an unchanged view avoids a redundant visibility pass.
            if (field != view) {
                field = view
                updateEmptyViewVisibility()
            }
        }

    /**
     * Does nothing until both an adapter and emptyView exist. It runs when emptyView, the adapter
     * or the adapter's data changes.
     */
    private fun updateEmptyViewVisibility() {
        adapter?.let { adapter ->
            emptyView?.let { view ->
                val isEmpty = adapter.itemCount == 0
                view.visibility = if (isEmpty) View.VISIBLE else View.GONE
                // INVISIBLE rather than GONE keeps this view's layout space while the empty view
                // shows.
                visibility = if (isEmpty) View.INVISIBLE else View.VISIBLE
            }
        }
    }

    /**
     * Only the callbacks that can change the item count are overridden; range-changed and moved
     * events leave the count as it was.
     */
    private val emptyObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() = updateEmptyViewVisibility()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = updateEmptyViewVisibility()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = updateEmptyViewVisibility()
    }

    override fun setAdapter(adapter: RecyclerView.Adapter<*>?) {
        // Unregisters from the current adapter before it is replaced, so the old adapter no longer
        // drives visibility.
        this.adapter?.unregisterAdapterDataObserver(emptyObserver)
        super.setAdapter(adapter)
        adapter?.registerAdapterDataObserver(emptyObserver)
        updateEmptyViewVisibility()
    }

    override fun swapAdapter(adapter: RecyclerView.Adapter<*>?, removeAndRecycleExistingViews: Boolean) {
        this.adapter?.unregisterAdapterDataObserver(emptyObserver)
        super.swapAdapter(adapter, removeAndRecycleExistingViews)
        adapter?.registerAdapterDataObserver(emptyObserver)
        updateEmptyViewVisibility()
    }

    var fastScroll: FastScrollHandle? = null

    var scrollingByUser: Boolean = false
        private set

    init {
        addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // True while dragging or settling, false once the scroll state is idle.
                scrollingByUser = newState == RecyclerView.SCROLL_STATE_SETTLING
                        || newState == RecyclerView.SCROLL_STATE_DRAGGING
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                fastScroll?.let { handle ->
                    if (scrollingByUser) {
                        val offset = recyclerView.computeVerticalScrollOffset()
                        val extent = recyclerView.computeVerticalScrollExtent()
                        // Fraction of the scrollable distance: offset 500, range 3000 and extent
                        // 1000 give 500 / 2000 = 0.25.
                        handle.setProgress(offset / (recyclerView.computeVerticalScrollRange().toFloat() - extent))
                    }
                }
            }
        })
    }
}
