/*
 * Backs a sectioned RecyclerView list of completed views orders, kept in descending id order.
 * setItems replaces the whole list, while removeOrder and insertOrder or updateOrder change one
 * row, matched by id, and notify only that row's position. onCreateHolder and onBindHolder hand
 * off to createHolder and bindHolder. Each row holder remembers the order it last bound, sends
 * delete taps to the onDelete callback, opens the post dialog on photo taps and loads the order's
 * image with Glide.
 */
package com.talvevan.fazonplus.activities.main.fragments.tabs.orders

import com.talvevan.fazonplus.GradientBackgrounds
import android.annotation.SuppressLint
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.torbelia.materialviews.RippleDrawables
import com.torbelia.sectionadapter.AbstractSectionAdapter
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.dialogs.post.InstagramPostDialogFragment
import com.talvevan.fazonplus.dialogs.post.OpenPostsRequest
import com.talvevan.fazonplus.model.account.AccountInfo
import com.talvevan.fazonplus.model.orders.ViewsOrder
import com.talvevan.fazonplus.utils.setBackgroundDrawableCompat
import kotlinx.android.synthetic.main.view_item_complete_likes_order.view.*
import unnamed.DrawableCache
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

/**
 * onDelete receives the tapped row's order. account.shortLink is compared with the post owner's
 * userName when a post is opened.
 */
class ViewsOrdersAdapter(private val onDelete: (ViewsOrder) -> Unit,
                         private val account: AccountInfo) : AbstractSectionAdapter<ViewsOrdersAdapter.OrderViewHolder>() {

    /**
     * Held in descending id order by setItems and insertOrder, so list indexes are adapter
     * positions.
     */
    private val items: ArrayList<ViewsOrder> = arrayListOf()

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        return createHolder(parent, viewType)
    }

    override fun onBindHolder(holder: OrderViewHolder, position: Int) {
        bindHolder(holder, position)
    }

    /**
     * Higher ids sort first. For ids 5 and 9, compareValues(9, 5) is positive, so 9 comes before
     * 5. The private comparator below compares the same way.
     */
    class OrderIdDescComparator : Comparator<ViewsOrder> {
        override fun compare(o1: ViewsOrder, o2: ViewsOrder): Int = compareValues(o2.id, o1.id)
    }

    private class OrderIdDescSortComparator : Comparator<ViewsOrder> {
        override fun compare(o1: ViewsOrder, o2: ViewsOrder): Int = compareValues(o2.id, o1.id)
    }

    override fun getItemCount(): Int = items.size

    /**
     * The order's id doubles as the row id.
     */
    override fun getItemId(position: Int): Long = items[position].id

    fun createHolder(parent: ViewGroup, i: Int): OrderViewHolder
            = OrderViewHolder(View.inflate(parent.context, R.layout.view_item_complete_likes_order, null))

    fun bindHolder(holder: OrderViewHolder, i: Int) {
        holder.bind(items[i])
    }

    /**
     * Copies the given orders rather than keeping the caller's list, then sorts and refreshes
     * every row.
     */
    fun setItems(items: List<ViewsOrder>) {
        this.items.clear()
        this.items.addAll(items)
        if (this.items.size > 1)
            this.items.sortWith(OrderIdDescSortComparator())

        notifyDataSetChanged()
    }

    fun removeOrder(order: ViewsOrder) {
        // Matching by id rather than equality still finds the row when the passed order is a
        // changed copy.
        val foundIndex = items.indexOfFirst { it.id == order.id }
        if (foundIndex >= 0) {
            items.removeAt(foundIndex)
            notifyItemRemoved(foundIndex)
        }
    }

    /**
     * Puts the order back, as when its cancel or delete failed.
     */
    fun updateOrder(order: ViewsOrder) = insertOrder(order)

    fun insertOrder(order: ViewsOrder) {
        // An id already present is ignored, so inserting twice adds no duplicate row.
        if (items.indexOfFirst { it.id == order.id } < 0) {
            items.add(order)
            if (items.size > 1)
                items.sortWith(OrderIdDescComparator())

            // The new order's position is looked up again after sorting. Inserting id 7 into [9,
            // 5] gives [9, 7, 5] and notifies position 1.
            val foundIndex = items.indexOfFirst { it.id == order.id }
            notifyItemInserted(foundIndex)
        }
    }

    inner class OrderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Null until the first bind. The click listeners read it at tap time, so they act on the
         * currently bound order.
         */
        private var order: ViewsOrder? = null

        init {
            itemView.delete_image_button.setBackgroundDrawableCompat(RippleDrawables.defaultCircleRipple())

            itemView.delete_image_button.setOnClickListener {
                // Taps on a row that is being removed or not yet laid out are ignored.
                if (adapterPosition != RecyclerView.NO_POSITION)
                    onDelete(order ?: return@setOnClickListener)
            }

            itemView.photo_image_view.setOnClickListener {
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    // The second argument is true when the post belongs to the signed-in account.
                    order?.let {
                        order ->
                        InstagramPostDialogFragment.openPosts(
                                OpenPostsRequest.Remote(order.link, account.shortLink == order.link.userName))
                    }
                }
            }

            // Set once per holder, because the icon is the same for every order.
            itemView.likes_text_view.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, DrawableCache.getDrawable(R.drawable.ic_views_white_12dp), null)
        }

        @SuppressLint("SetTextI18n")
        fun bind(data: ViewsOrder) {
            // Binding an equal order again keeps the row's swipe state and skips reloading the
            // image.
            if (order != data) {
                order = data

                // Closes without animation, so a recycled row does not keep the previous order's
                // revealed delete button.
                itemView.swipe_reveal_layout.close(false)

                itemView.likes_text_view.text = "+${data.gotViews}"
                itemView.title_text_view.setText(R.string.frg_orders_complete_done_title)

                // Cancels any load still pending for the previous order, so a late image cannot
                // land on this row.
                Glide.with(itemView.context).clear(itemView.photo_image_view)
                Glide.with(itemView.context)
                        .load(data.displayURL)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)
                                .placeholder(GradientBackgrounds.createGradientDrawable())
                                .centerCrop())
                        .into(itemView.photo_image_view)
            }
        }
    }
}
