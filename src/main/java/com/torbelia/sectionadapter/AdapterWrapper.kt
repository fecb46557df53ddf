/*
 * Adapts a plain RecyclerView.Adapter to the section adapter base, so it can be placed inside a
 * CompositeSectionAdapter. Item count, ids, view types, holder creation, binding and the holder
 * lifecycle calls go straight to the wrapped adapter. An observer registered at construction turns
 * the wrapped adapter's change notifications into this adapter's notify calls.
 */
package com.torbelia.sectionadapter

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

class AdapterWrapper<VH : RecyclerView.ViewHolder, A : RecyclerView.Adapter<VH>>(private val adapter: A) : AbstractSectionAdapter<VH>() {
    init {
        // Registered once, for the wrapper's whole lifetime, and never unregistered here, so the
        // wrapped adapter keeps a reference to this wrapper.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                super.onItemRangeMoved(fromPosition, toPosition, itemCount)
                // Only single-item moves are translated; any other item count throws
                // UnsupportedOperationException from inside the wrapped adapter's notify call.
                if (itemCount == 1) {
                    notifyItemMoved(fromPosition, toPosition)
                } else throw UnsupportedOperationException("items count != 1!")
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                notifyItemRangeInserted(positionStart, itemCount)
            }

            override fun onChanged() {
                super.onChanged()
                notifyDataSetChanged()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                super.onItemRangeRemoved(positionStart, itemCount)
                notifyItemRangeRemoved(positionStart, itemCount)
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                super.onItemRangeChanged(positionStart, itemCount)
                notifyItemRangeChanged(positionStart, itemCount)
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                // A null payload falls back to the plain range-changed notification, because the
                // payload variant takes a non-null Any.
                payload?.let {
                    notifyItemRangeChangedWithPayload(positionStart, itemCount, payload)
                } ?: run {
                    notifyItemRangeChanged(positionStart, itemCount)
                }
            }
        })
    }

    override fun getItemCount(): Int = adapter.itemCount
    override fun getItemId(position: Int): Long = adapter.getItemId(position)
    override fun getItemViewType(position: Int): Int = adapter.getItemViewType(position)

    /**
     * The base class records the returned holder's class, which is how composite parents later
     * route this holder back to this wrapper.
     */
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): VH {
        return adapter.onCreateViewHolder(parent, viewType)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        adapter.onAttachedToRecyclerView(recyclerView)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        adapter.onDetachedFromRecyclerView(recyclerView)
    }

    override fun onHolderAttached(holder: VH) {
        super.onHolderAttached(holder)
        adapter.onViewAttachedToWindow(holder)
    }

    override fun onHolderDetached(holder: VH) {
        super.onHolderDetached(holder)
        adapter.onViewDetachedFromWindow(holder)
    }

    override fun onBindHolder(holder: VH, position: Int) {
        super.onBindHolder(holder, position)
        adapter.onBindViewHolder(holder, position)
    }

    override fun onHolderRecycled(holder: VH) {
        super.onHolderRecycled(holder)
        adapter.onViewRecycled(holder)
    }

    /**
     * Does not call super, so the wrapped adapter's answer alone decides.
     */
    override fun onHolderFailedToRecycle(holder: VH): Boolean {
        return adapter.onFailedToRecycleView(holder)
    }
}
