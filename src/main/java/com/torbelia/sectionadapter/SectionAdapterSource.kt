/*
 * Defines what one section of a combined list supplies: item count, view types, item ids, holder
 * creation and binding, and lifecycle hooks for holders and the RecyclerView. It also defines the
 * observer type through which a section reports changes. A section calls its registered
 * DataObserver when its items change. CompositeObserver lets several listeners share one such
 * registration by passing each event on to every listener in its list.
 */
package com.torbelia.sectionadapter

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

interface SectionAdapterSource {

		/**
		 * Every callback is an empty open method, so a subclass overrides only the events it
		 * handles.
		 */
		abstract class DataObserver {
				open fun onItemRangeInserted(positionStart: Int, itemCount: Int) {}

				open fun onDataSetChanged() {}

				open fun onItemRemoved(position: Int) {}

				open fun onItemInserted(position: Int) {}

				open fun onItemViewChanged(position: Int) {}

				open fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {}

				open fun onItemRangeViewChanged(positionStart: Int, itemCount: Int) {}

				/**
				 * Payload form of the range change; an observer that overrides only the
				 * two-argument form gets no call when this one is used.
				 */
				open fun onItemRangeViewChanged(positionStart: Int, itemCount: Int, payload: Any) {}

				open fun onItemMoved(fromPosition: Int, toPosition: Int) {}

		}

		/**
		 * Forwards every event to all registered observers.
		 */
		class CompositeObserver : DataObserver() {

				/**
				 * Kept in insertion order, which is the order in which each event reaches the
				 * listeners.
				 */
				private val observers = ArrayList<DataObserver>()

				override fun onItemRangeViewChanged(positionStart: Int, itemCount: Int) {
						super.onItemRangeViewChanged(positionStart, itemCount)
						observers.forEach { it.onItemRangeViewChanged(positionStart, itemCount) }
				}

				override fun onItemRangeViewChanged(positionStart: Int, itemCount: Int, payload: Any) {
						super.onItemRangeViewChanged(positionStart, itemCount, payload)
						observers.forEach { it.onItemRangeViewChanged(positionStart, itemCount, payload) }
				}

				override fun onItemRemoved(position: Int) {
						super.onItemRemoved(position)
						observers.forEach { it.onItemRemoved(position) }
				}

				override fun onItemInserted(position: Int) {
						super.onItemInserted(position)
						observers.forEach { it.onItemInserted(position) }
				}

				override fun onItemViewChanged(position: Int) {
						super.onItemViewChanged(position)
						observers.forEach { it.onItemViewChanged(position) }
				}

				override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
						super.onItemRangeRemoved(positionStart, itemCount)
						observers.forEach { it.onItemRangeRemoved(positionStart, itemCount) }
				}

				override fun onItemMoved(fromPosition: Int, toPosition: Int) {
						super.onItemMoved(fromPosition, toPosition)
						observers.forEach { it.onItemMoved(fromPosition, toPosition) }
				}

				override fun onDataSetChanged() {
						super.onDataSetChanged()
						observers.forEach { it.onDataSetChanged() }
				}

				override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
						super.onItemRangeInserted(positionStart, itemCount)
						observers.forEach { it.onItemRangeInserted(positionStart, itemCount) }
				}

				fun addObserver(subscriber: DataObserver) {
						// Duplicates are found with equals through contains, so adding the same
						// observer twice still delivers each event to it once.
						if (!observers.contains(subscriber)) {
								observers.add(subscriber)
						}
				}
		}

		fun registerObserver(observer: DataObserver)

		fun getItemCount(): Int

		fun onViewRecycled(holder: RecyclerView.ViewHolder)

		fun onAttachedToRecyclerView(recyclerView: RecyclerView)

		fun onDetachedFromRecyclerView(recyclerView: RecyclerView)

		fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder)

		/**
		 * By default every position reports view type 0, a single type.
		 */
		fun getItemViewType(position: Int): Int {
				return 0
		}

		fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder)

		/**
		 * By default the id is the position itself, so an item keeps its id only while it keeps
		 * its position.
		 */
		fun getItemId(position: Int): Long {
				return position.toLong()
		}

		fun isRecyclable(holder: RecyclerView.ViewHolder): Boolean

		fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean

		fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder

		fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)

		companion object
}
