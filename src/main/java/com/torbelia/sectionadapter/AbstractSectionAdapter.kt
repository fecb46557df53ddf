/*
 * Base for section adapters that takes the untyped RecyclerView callbacks of SectionAdapterSource,
 * casts each holder to VH and hands it to open typed hooks, so subclasses only implement
 * onCreateHolder and override what they need. Every holder it creates has its class recorded, and
 * isRecyclable later answers from that record, which lets a composite parent find the adapter that
 * owns a holder. Data changes leave through the notify methods, which forward to the
 * CompositeObserver fed by registerObserver.
 */
package com.torbelia.sectionadapter

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import java.util.HashSet
import com.torbelia.sectionadapter.SectionAdapterSource.CompositeObserver

abstract class AbstractSectionAdapter<VH : RecyclerView.ViewHolder> : SectionAdapterSource {
    /**
     * Collects the observers added through registerObserver, and every notify method forwards
     * through it.
     */
    private val observers = CompositeObserver()
    abstract fun onCreateHolder(parent: ViewGroup, viewType: Int): VH
    open fun onBindHolder(holder: VH, position: Int) {}
    open fun onHolderAttached(holder: VH) {}
    open fun onHolderDetached(holder: VH) {}
    open fun onHolderRecycled(holder: VH) {}
    open fun onHolderFailedToRecycle(holder: VH) = false
    override fun getItemId(position: Int) = super.getItemId(position)
    override fun getItemViewType(position: Int) = super.getItemViewType(position)
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {}
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {}

    final override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        @Suppress("UNCHECKED_CAST")
        onHolderAttached(holder as VH)
    }

    final override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        @Suppress("UNCHECKED_CAST")
        onHolderDetached(holder as VH)
    }

    final override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        @Suppress("UNCHECKED_CAST")
        onHolderRecycled(holder as VH)
    }

    final override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean {
        @Suppress("UNCHECKED_CAST")
        return onHolderFailedToRecycle(holder as VH)
    }

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return onCreateHolder(parent, viewType).apply {
            // Recorded by runtime class, so isRecyclable recognises any later holder of the same
            // class, including one created by another adapter that uses that class.
            holderTypes.add(this.javaClass)
        }
    }

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        @Suppress("UNCHECKED_CAST")
        onBindHolder(holder as VH, position)
    }

    private val holderTypes = HashSet<Class<*>>()

    /**
     * Answers whether this adapter has created holders of this class; it says nothing about the
     * holder's own recycling state.
     */
    final override fun isRecyclable(holder: RecyclerView.ViewHolder): Boolean {
        return holderTypes.contains(holder.javaClass)
    }

    final override fun registerObserver(subscriber: SectionAdapterSource.DataObserver) = observers.addObserver(subscriber)

    /**
     * Positions are in this adapter's own numbering; a CompositeSectionAdapter parent shifts them
     * into its numbering before passing them on.
     */
    fun notifyDataSetChanged() = observers.onDataSetChanged()
    fun notifyItemRemoved(position: Int) = observers.onItemRemoved(position)
    fun notifyItemInserted(position: Int) = observers.onItemInserted(position)
    fun notifyItemChanged(position: Int) = observers.onItemViewChanged(position)
    fun notifyItemRangeInserted(positionStart: Int, itemCount: Int) = observers.onItemRangeInserted(positionStart, itemCount)
    fun notifyItemRangeChanged(positionStart: Int, itemCount: Int) = observers.onItemRangeViewChanged(positionStart, itemCount)
    fun notifyItemRangeRemoved(positionStart: Int, itemCount: Int) = observers.onItemRangeRemoved(positionStart, itemCount)
    fun notifyItemMoved(positionStart: Int, itemCount: Int) = observers.onItemMoved(positionStart, itemCount)
    fun notifyItemRangeChangedWithPayload(positionStart: Int, itemCount: Int, payload: Any) =
            observers.onItemRangeViewChanged(positionStart, itemCount, payload)
}
