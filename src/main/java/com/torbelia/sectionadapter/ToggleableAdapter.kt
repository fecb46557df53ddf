package com.torbelia.sectionadapter

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

/**
 * Adapter that has only one item that can be hidden/shown via [setVisible]
 */
abstract class ToggleableAdapter<VH : RecyclerView.ViewHolder> : AbstractSectionAdapter<VH>() {

		private var visible = true

		val isVisible: Boolean
				get() = visible

		/**
		 * Changes the visibility; observers are not notified when [silent] is true.
		 */
		fun setVisible(visible: Boolean, silent: Boolean = false) {
				// Only a real change updates state. Calling it again with the current value does
				// nothing and sends no notification.
				if (this.visible != visible) {
						this.visible = visible
						if (!silent) {
								// A full data-set change is sent instead of an insert or remove of
								// the single item.
								notifyDataSetChanged()
						}
				}
		}

		final override fun getItemCount(): Int {
				return if (visible) 1 else 0
		}

		final override fun getItemViewType(position: Int): Int {
				return super.getItemViewType(position)
		}

		/**
		 * Only view type 0 is accepted. Any other type throws UnsupportedOperationException.
		 */
		final override fun onCreateHolder(parent: ViewGroup, viewType: Int): VH {
				return when (viewType) {
						0 -> createViewHolder(parent)
						else -> throw UnsupportedOperationException()
				}
		}

		final override fun onBindHolder(holder: VH, position: Int) {
				bindViewHolder(holder)
		}

		abstract fun createViewHolder(parent: ViewGroup): VH

		open fun bindViewHolder(holder: VH) {

		}
}
