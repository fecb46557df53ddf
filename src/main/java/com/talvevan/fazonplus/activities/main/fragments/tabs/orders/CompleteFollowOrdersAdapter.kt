/*
 * Shows completed follow orders as rows with the gained follower count, a fixed done title, the
 * avatar, a delete button and a clickable photo. The adapter keeps its own id-sorted list. Callers
 * change that list only through replaceItems, addOrder, updateOrder and removeOrder, and each of
 * these raises the matching RecyclerView notification. Each holder sets its listeners once and
 * passes the order it last bound to the constructor's callbacks.
 */
package com.talvevan.fazonplus.activities.main.fragments.tabs.orders

import android.annotation.SuppressLint
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.dorteza.android.views.DortezaTextView
import com.torbelia.materialviews.RippleDrawables
import com.torbelia.sectionadapter.AbstractSectionAdapter
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.R.id as ViewIds
import com.talvevan.fazonplus.GradientBackgrounds
import com.talvevan.fazonplus.model.orders.FollowOrder
import com.talvevan.fazonplus.views.CustomImageView
import com.talvevan.fazonplus.views.SwipeRevealLayout
import unnamed.DrawableCache
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

class CompleteFollowOrdersAdapter(
    private val onDelete: (FollowOrder) -> Unit,
    private val onClick: (FollowOrder) -> Unit
) : AbstractSectionAdapter<CompleteFollowOrdersAdapter.CompleteFollowOrderViewHolder>() {

    /**
     * Backing list for every position and count. Kept sorted by id, highest first, so a position
     * maps to the same order in getItemCount, getItemId and onBindHolder.
     */
    private val items = ArrayList<FollowOrder>()

    override fun onCreateHolder(parent: ViewGroup, type: Int): CompleteFollowOrderViewHolder {
        return inflateViewHolder(parent, type)
    }

    override fun onBindHolder(holder: CompleteFollowOrderViewHolder, position: Int) {
        super.onBindHolder(holder, position)
        holder.bind(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        return items[position].id
    }

    private fun inflateViewHolder(parent: ViewGroup, type: Int): CompleteFollowOrderViewHolder {
        return CompleteFollowOrderViewHolder(View.inflate(parent.context, R.layout.view_item_complete_follow_order, null))
    }

    /**
     * Drops the current list, copies the given one, sorts the copy and redraws everything; the
     * caller's list is left unsorted.
     */
    fun replaceItems(items: List<FollowOrder>) {
        this.items.clear()
        this.items.addAll(items)
        if (this.items.size > 1) {
            this.items.sortWith(FollowOrderSortComparator())
        }
        notifyDataSetChanged()
    }

    fun removeOrder(order: FollowOrder) {
        // Matches by id rather than by equality, so a changed copy of the same order still removes
        // its row; an unknown id does nothing.
        val index = items.indexOfFirst { it.id == order.id }
        if (index >= 0) {
            items.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    /**
     * Puts the order back, as when its cancel or delete failed.
     */
    fun updateOrder(order: FollowOrder) = addOrder(order)

    fun addOrder(order: FollowOrder) {
        // An order whose id is already listed is ignored, so a repeated updateOrder cannot add a
        // second row.
        if (items.indexOfFirst { it.id == order.id } < 0) {
            items.add(order)
            if (items.size > 1) {
                items.sortWith(FollowOrderDescIdComparator())
            }
            // The new position is found after sorting: with ids 9, 5, 2 listed, adding id 7 gives
            // 9, 7, 5, 2 and notifies an insert at position 1.
            notifyItemInserted(items.indexOfFirst { it.id == order.id })
        }
    }

    inner class CompleteFollowOrderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            itemView.findViewById<ImageButton>(ViewIds.delete_image_button)
                .setBackgroundDrawable(RippleDrawables.defaultCircleRipple())

            // Taps are dropped while the holder has no adapter position, as during removal, and
            // before the first bind, while item is still null.
            itemView.findViewById<ImageButton>(ViewIds.delete_image_button)
                .setOnClickListener { if (adapterPosition != RecyclerView.NO_POSITION) item?.let(onDelete::invoke) }
            itemView.findViewById<CustomImageView>(ViewIds.photo_image_view)
                .setOnClickListener { if (adapterPosition != RecyclerView.NO_POSITION) item?.let(onClick::invoke) }

            itemView.findViewById<DortezaTextView>(ViewIds.followers_text_view)
                .setCompoundDrawablesWithIntrinsicBounds(null, null, DrawableCache.getDrawable(R.drawable.ic_follower_small_12dp), null)
        }

        private var item: FollowOrder? = null

        @SuppressLint("SetTextI18n")
        fun bind(data: FollowOrder) {
            // Binding an equal order again returns early and leaves the views, the swipe state and
            // the image as they are.
            if (item == data) return
            item = data

            val v = itemView
            val context = v.context
            with(v) {
                // Closes the swipe layout so a recycled row does not stay open from the order it
                // showed before.
                findViewById<SwipeRevealLayout>(ViewIds.swipe_reveal_layout).close(false)
                // For example, got = 25 shows "+25".
                findViewById<DortezaTextView>(ViewIds.followers_text_view).text = "+${data.got}"
                findViewById<DortezaTextView>(ViewIds.title_text_view).setText(R.string.frg_orders_complete_done_title)

                with(Glide.with(context)) {
                    // Clearing the view first cancels any load still running for the previous
                    // order, so that image cannot land in this row.
                    clear(findViewById<CustomImageView>(ViewIds.photo_image_view))
                    load(data.avatarURL)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL).placeholder(GradientBackgrounds.create()).centerCrop())
                        .into(findViewById<CustomImageView>(ViewIds.photo_image_view))
                }
            }
        }
    }

    // Orders by id, highest first.
    private class FollowOrderDescIdComparator : Comparator<FollowOrder> {
        override fun compare(a: FollowOrder, b: FollowOrder) = compareValues(b.id, a.id)
    }

    // Orders by id, highest first.
    private class FollowOrderSortComparator : Comparator<FollowOrder> {
        override fun compare(a: FollowOrder, b: FollowOrder) = compareValues(b.id, a.id)
    }
}
