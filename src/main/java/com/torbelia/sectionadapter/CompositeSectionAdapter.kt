/*
 * Presents two section adapters as one list: adapter_1's items take composite positions from 0 up
 * to its count, and adapter_2's items follow them. Position-based calls pick the owning adapter by
 * range and subtract adapter_1's current count for adapter_2. Holder-based calls find the owner by
 * asking each child's isRecyclable, adapter_1 first. Item ids and view types from both children
 * are remapped onto fresh composite values kept in lookup tables, so equal local values from the
 * two children never clash, and child change notifications are shifted into composite positions
 * before being passed on.
 */
package com.torbelia.sectionadapter

import android.annotation.SuppressLint
import android.support.v7.widget.RecyclerView
import android.util.SparseIntArray
import android.view.ViewGroup
import java.util.HashMap
import com.torbelia.sectionadapter.SectionAdapterSource.CompositeObserver

/**
 * Automatically chooses between adapter_1 or adapter_2 depending on given position:
 * adapter_1 items come first, adapter_2 items follow them.
 */
@SuppressLint("UseSparseArrays")
class CompositeSectionAdapter(val adapter_1: SectionAdapterSource, val adapter_2: SectionAdapterSource) : SectionAdapterSource {

    private val observers = CompositeObserver()
    private val adapter1ToCompositeMapper: ((Int) -> Int) = { position -> position }
    /**
     * Reads adapter_1's count on each call, so the offset follows insertions and removals in
     * adapter_1; with 3 items there, composite position 4 becomes local 1.
     */
    private val adapter2ToLocalMapper: ((Int) -> Int) = { position -> position - adapter_1Count }

    private val adapter1FromLocalMapper: ((Int) -> Int) = { position -> position }
    /**
     * Inverse of the mapper above, used for adapter_2's notifications; a local insert at 1 with 3
     * items in adapter_1 is reported at composite 4.
     */
    private val adapter2ToCompositeMapper: ((Int) -> Int) = { position -> position + adapter_1Count }


    /**
     * Computed on every access and never cached, so routing always uses the children's present
     * sizes.
     */
    private val adapter_1Count: Int
        get() = adapter_1.getItemCount()

    private val adapter_2Count: Int
        get() = adapter_2.getItemCount()

    init {
        observeAdapter(adapter_1, adapter1FromLocalMapper)
        observeAdapter(adapter_2, adapter2ToCompositeMapper)
    }

    private fun observeAdapter(adapter: SectionAdapterSource, mapper: (Int) -> Int) {
        adapter.registerObserver(object : SectionAdapterSource.DataObserver() {
            // A full reset in either child resets the whole composite, since no position shift
            // applies.
            override fun onDataSetChanged() {
                super.onDataSetChanged()
                observers.onDataSetChanged()
            }

            override fun onItemInserted(position: Int) {
                super.onItemInserted(position)
                observers.onItemInserted(mapper(position))
            }

            override fun onItemRemoved(position: Int) {
                super.onItemRemoved(position)
                observers.onItemRemoved(mapper(position))
            }

            // Only start positions are shifted; counts pass unchanged because a child's range
            // stays contiguous in the composite.
            override fun onItemRangeViewChanged(positionStart: Int, itemCount: Int) {
                super.onItemRangeViewChanged(positionStart, itemCount)
                observers.onItemRangeViewChanged(mapper(positionStart), itemCount)
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                super.onItemRangeRemoved(positionStart, itemCount)
                observers.onItemRangeRemoved(mapper(positionStart), itemCount)
            }

            override fun onItemViewChanged(position: Int) {
                super.onItemViewChanged(position)
                observers.onItemViewChanged(mapper(position))
            }

            override fun onItemMoved(from: Int, to: Int) {
                super.onItemMoved(from, to)
                // Both ends are shifted with the same mapper, so a move stays within one child's
                // block.
                observers.onItemMoved(mapper(from), mapper(to))
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                observers.onItemRangeInserted(mapper(positionStart), itemCount)
            }

            override fun onItemRangeViewChanged(positionStart: Int, itemCount: Int, payload: Any) {
                super.onItemRangeViewChanged(positionStart, itemCount, payload)
                observers.onItemRangeViewChanged(mapper(positionStart), itemCount, payload)
            }
        })
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        adapter_1.onAttachedToRecyclerView(recyclerView)
        adapter_2.onAttachedToRecyclerView(recyclerView)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        adapter_1.onDetachedFromRecyclerView(recyclerView)
        adapter_2.onDetachedFromRecyclerView(recyclerView)
    }

    /**
     * The slice's mapper is unused here, and only the owning adapter is taken from it; a holder
     * that neither child recognises throws IllegalStateException.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) =
            when {
                adapter_1.isRecyclable(holder) -> {
                    AdapterSliceImpl(adapter1ToCompositeMapper, adapter_1)
                }
                adapter_2.isRecyclable(holder) -> {
                    AdapterSliceImpl(adapter2ToLocalMapper, adapter_2)
                }
                else -> throw IllegalStateException()
            }.run {
                adapter.onViewAttachedToWindow(holder)
            }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) =
            when {
                adapter_1.isRecyclable(holder) -> {
                    AdapterSliceImpl(adapter1ToCompositeMapper, adapter_1)
                }
                adapter_2.isRecyclable(holder) -> {
                    AdapterSliceImpl(adapter2ToLocalMapper, adapter_2)
                }
                else -> throw IllegalStateException()
            }.run {
                adapter.onViewDetachedFromWindow(holder)
            }

    /**
     * Routes by position range rather than by holder class, then converts to the child's local
     * position; with counts 3 and 2, position 4 goes to adapter_2 at local 1. A position outside
     * both ranges throws IllegalStateException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
            when {
                isAdapter_1Position(position) -> {
                    AdapterSliceImpl(adapter1ToCompositeMapper, adapter_1)
                }
                isAdapter_2Position(position) -> {
                    AdapterSliceImpl(adapter2ToLocalMapper, adapter_2)
                }
                else -> throw IllegalStateException()
            }.run {
                adapter.onBindViewHolder(holder, toLocalPosition(position))
            }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) =
            when {
                adapter_1.isRecyclable(holder) -> {
                    AdapterSliceImpl(adapter1ToCompositeMapper, adapter_1)
                }
                adapter_2.isRecyclable(holder) -> {
                    AdapterSliceImpl(adapter2ToLocalMapper, adapter_2)
                }
                else -> throw IllegalStateException()
            }.run {
                adapter.onViewRecycled(holder)
            }

    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean =
            when {
                adapter_1.isRecyclable(holder) -> {
                    AdapterSliceImpl(adapter1ToCompositeMapper, adapter_1)
                }
                adapter_2.isRecyclable(holder) -> {
                    AdapterSliceImpl(adapter2ToLocalMapper, adapter_2)
                }
                else -> throw IllegalStateException()
            }.run {
                adapter.onFailedToRecycleView(holder)
            }

    override fun registerObserver(subscriber: SectionAdapterSource.DataObserver) =
            observers.addObserver(subscriber)

    /**
     * Maps each child's own id to a composite id handed out once from a shared counter; if
     * requested first, adapter_1 id 7 and adapter_2 id 7 become MIN_VALUE and MIN_VALUE + 1, and
     * repeated calls return the same values.
     */
    override fun getItemId(position: Int): Long =
            when {
                isAdapter_1Position(position) -> {
                    // adapter_1's composite and local positions are equal, so no conversion is
                    // needed.
                    val adapterItemId = adapter_1.getItemId(position)
                    adapter1StableIds.getOrPut(adapterItemId) { nextStableId++ }
                }
                isAdapter_2Position(position) -> {
                    val adapterItemId = adapter_2.getItemId(position - adapter_1Count)
                    adapter2StableIds.getOrPut(adapterItemId) { nextStableId++ }
                }
                else -> throw RuntimeException("position: $position, " +
                        "adapter_1 items count: ${adapter_1.getItemCount()}, " +
                        "adapter_2 items count: ${adapter_2.getItemCount()}!")
            }

    /**
     * Counters start at the type's minimum and only grow, and the tables are never cleared, so an
     * id or view type keeps its composite value for this adapter's lifetime once assigned.
     */
    private var nextStableId = Long.MIN_VALUE
    private val adapter1StableIds = HashMap<Long, Long>()
    private val adapter2StableIds = HashMap<Long, Long>()

    private var nextViewType = Int.MIN_VALUE
    /**
     * Despite the name, these map a composite view type back to the child's own view type;
     * dispatchToSlice reads them.
     */
    private val adapter1ViewTypeToPosition = SparseIntArray()
    private val adapter2ViewTypeToPosition = SparseIntArray()
    /**
     * Child view type to composite view type, checked first so each child type is assigned only
     * once.
     */
    private val adapter1ItemTypeToViewType = SparseIntArray()
    private val adapter2ItemTypeToViewType = SparseIntArray()

    /**
     * The first time a child reports a view type, it gets the next composite type and both
     * directions are recorded; adapter_1 type 0 followed by adapter_2 type 0 become Int.MIN_VALUE
     * and Int.MIN_VALUE + 1.
     */
    override fun getItemViewType(position: Int): Int =
            when {
                isAdapter_1Position(position) -> {
                    val recyclerViewViewType = adapter_1.getItemViewType(position)
                    if (adapter1ItemTypeToViewType.indexOfKey(recyclerViewViewType) >= 0) {
                        adapter1ItemTypeToViewType[recyclerViewViewType]
                    } else {
                        val adapterViewType = nextViewType++
                        adapter1ItemTypeToViewType.put(recyclerViewViewType, adapterViewType)
                        adapter1ViewTypeToPosition.put(adapterViewType, recyclerViewViewType)
                        adapterViewType
                    }
                }
                isAdapter_2Position(position) -> {
                    val recyclerViewViewType = adapter_2.getItemViewType(position - adapter_1Count)
                    if (adapter2ItemTypeToViewType.indexOfKey(recyclerViewViewType) >= 0) {
                        adapter2ItemTypeToViewType[recyclerViewViewType]
                    } else {
                        val adapterViewType = nextViewType++
                        adapter2ItemTypeToViewType.put(recyclerViewViewType, adapterViewType)
                        adapter2ViewTypeToPosition.put(adapterViewType, recyclerViewViewType)
                        adapterViewType
                    }
                }
                else -> throw RuntimeException()
            }

    /**
     * The view type must already have come out of getItemViewType, or dispatchToSlice throws; the
     * child creates its holder using its own view type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            dispatchToSlice(viewType) { adapterSlice, recyclerViewViewType ->
                adapterSlice.adapter.onCreateViewHolder(parent, recyclerViewViewType)
            }

    override fun getItemCount(): Int = adapter_1Count + adapter_2Count

    /**
     * Finds which child handed out this composite view type and passes that child's slice and
     * original view type to action.
     */
    private fun <T> dispatchToSlice(viewType: Int, action: (AdapterSlice, Int) -> T): T {
        return when {
            adapter1ViewTypeToPosition.indexOfKey(viewType) >= 0 -> {
                action(AdapterSliceImpl(adapter1ToCompositeMapper, adapter_1), adapter1ViewTypeToPosition[viewType])
            }
            adapter2ViewTypeToPosition.indexOfKey(viewType) >= 0 -> {
                action(AdapterSliceImpl(adapter2ToLocalMapper, adapter_2), adapter2ViewTypeToPosition[viewType])
            }
            else -> throw IllegalStateException()
        }
    }

    private fun isAdapter_1Position(position: Int): Boolean {
        // An empty adapter_1 owns no positions, so position 0 then falls to adapter_2.
        return adapter_1Count > 0 && position >= 0 && position < adapter_1Count
    }

    private fun isAdapter_2Position(position: Int): Boolean {
        // Covers adapter_1Count through adapter_1Count + adapter_2Count - 1; with counts 3 and 2,
        // that is positions 3 to 4.
        return adapter_2Count > 0 && position >= adapter_1Count && position <= adapter_1Count + adapter_2Count - 1
    }

    /**
     * True when either child created holders of this class, which lets this composite be nested
     * inside another composite and be routed to as one child.
     */
    override fun isRecyclable(holder: RecyclerView.ViewHolder): Boolean =
            adapter_1.isRecyclable(holder) || adapter_2.isRecyclable(holder)
}
