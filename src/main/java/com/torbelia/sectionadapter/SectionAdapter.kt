/*
 * Wraps two or more SectionAdapterSource sections into one RecyclerView.Adapter. create nests the
 * sources into a chain of CompositeSectionAdapter pairs. Every adapter call, from counts and ids
 * to holder creation, binding and lifecycle hooks, is passed to the head of that chain. Change
 * events travel the other way: the chain reports them to the observer registered in init, which
 * turns each one into the matching RecyclerView notify call with the same numbers.
 */
package com.torbelia.sectionadapter

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

/**
 * Adapter, adapting [SectionAdapterSource] to [RecyclerView.Adapter].
 */
class SectionAdapter private constructor(private val delegate: SectionAdapterSource) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

		companion object {
				/**
				 * Needs at least two sources; zero or one makes buildChain throw
				 * IllegalArgumentException.
				 */
				fun create(vararg adapters: SectionAdapterSource): SectionAdapter {
						return SectionAdapter(buildChain(*adapters))
				}

				/**
				 * Pairs the first source with the chain built from the rest, so A, B, C, D gives
				 * Composite(A, Composite(B, Composite(C, D))). Recursion depth grows with the
				 * count, and a size of two ends it.
				 */
				private fun buildChain(vararg adapters: SectionAdapterSource): CompositeSectionAdapter {
						return when {
								adapters.size == 2 -> CompositeSectionAdapter(adapters[0], adapters[1])
								adapters.size > 2 -> CompositeSectionAdapter(adapters[0], buildChain(*adapters.copyOfRange(1, adapters.size)))
								else -> throw IllegalArgumentException("adapters count " + adapters.size + " < 2!")
						}
				}
		}

		init {
				// Item ids then come from the delegate's getItemId. RecyclerView only allows this
				// call while the adapter has no observers, which holds in init because it cannot
				// be attached yet.
				setHasStableIds(true)
				// Positions and counts are forwarded unchanged, so the chain has to report them as
				// positions in the combined list, not within a single section.
				delegate.registerObserver(object : SectionAdapterSource.DataObserver() {

						override fun onItemRangeViewChanged(positionStart: Int, itemCount: Int) {
								super.onItemRangeViewChanged(positionStart, itemCount)
								notifyItemRangeChanged(positionStart, itemCount)
						}

						override fun onItemRemoved(position: Int) {
								super.onItemRemoved(position)
								notifyItemRemoved(position)
						}

						override fun onItemInserted(position: Int) {
								super.onItemInserted(position)
								notifyItemInserted(position)
						}

						override fun onItemViewChanged(position: Int) {
								super.onItemViewChanged(position)
								notifyItemChanged(position)
						}

						override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
								super.onItemRangeRemoved(positionStart, itemCount)
								notifyItemRangeRemoved(positionStart, itemCount)
						}

						override fun onItemMoved(fromPosition: Int, toPosition: Int) {
								super.onItemMoved(fromPosition, toPosition)
								notifyItemMoved(fromPosition, toPosition)
						}

						override fun onDataSetChanged() {
								super.onDataSetChanged()
								notifyDataSetChanged()
						}

						override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
								super.onItemRangeInserted(positionStart, itemCount)
								notifyItemRangeInserted(positionStart, itemCount)
						}
				})
		}

		override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
				return delegate.onCreateViewHolder(parent, viewType)
		}

		override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
				delegate.onBindViewHolder(holder, position)
		}

		override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
				super.onAttachedToRecyclerView(recyclerView)
				delegate.onAttachedToRecyclerView(recyclerView)
		}

		override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
				super.onDetachedFromRecyclerView(recyclerView)
				delegate.onDetachedFromRecyclerView(recyclerView)
		}

		override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
				super.onViewAttachedToWindow(holder)
				delegate.onViewAttachedToWindow(holder)
		}

		override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
				super.onViewDetachedFromWindow(holder)
				delegate.onViewDetachedFromWindow(holder)
		}


		/**
		 * Returns the delegate's isRecyclable as RecyclerView's answer; true lets RecyclerView
		 * recycle a holder that still has transient state.
		 */
		override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean {
				return delegate.isRecyclable(holder)
		}

		override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
				super.onViewRecycled(holder)
				delegate.onViewRecycled(holder)
		}

		override fun getItemCount() = delegate.getItemCount()

		override fun getItemViewType(position: Int) = delegate.getItemViewType(position)


		override fun getItemId(position: Int) = delegate.getItemId(position)
}
