/*
 * Lists incomplete likes orders, highest id first, each row showing the post thumbnail, a progress
 * ring of gotViews against needViews and a text count. The private items list backs the item
 * count, the ids and every bind. replaceItems, addOrder and removeOrder are the only ways it
 * changes, and each one notifies the RecyclerView. Each holder remembers the order it last bound,
 * so a photo tap opens that post in a dialog and a delete tap passes it to the onDelete callback.
 */
package com.talvevan.fazonplus.activities.main.fragments.tabs.orders

import com.talvevan.fazonplus.GradientBackgrounds
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dorteza.android.views.DortezaTextView
import com.torbelia.materialviews.RippleDrawables
import com.torbelia.sectionadapter.AbstractSectionAdapter
import com.torbelia.simpleprogressring.SimpleProgressRing
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.R.id as ViewIds
import com.talvevan.fazonplus.dialogs.post.InstagramPostDialogFragment
import com.talvevan.fazonplus.dialogs.post.OpenPostsRequest
import com.talvevan.fazonplus.model.account.AccountInfo
import com.talvevan.fazonplus.model.orders.ViewsOrder
import com.talvevan.fazonplus.utils.ViewUtils
import com.talvevan.fazonplus.utils.alpha as floatToAlpha
import com.talvevan.fazonplus.utils.getString
import com.talvevan.fazonplus.views.CustomImageView
import com.talvevan.fazonplus.views.SwipeRevealLayout
import unnamed.DrawableCache
import unnamed.SpanBuilder
import unnamed.TypefaceHelper
import android.support.v4.graphics.ColorUtils
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

class IncompleteLikesAdapter(
    onDelete: (order: ViewsOrder) -> Unit,
    private val account: AccountInfo
) : AbstractSectionAdapter<IncompleteLikesAdapter.IncompleteLikesViewHolder>() {

    private val onDeleteCallback = onDelete

    /**
     * Kept sorted by descending id after replaceItems and addOrder; removeOrder keeps that order
     * because it only removes.
     */
    private val items = mutableListOf<ViewsOrder>()

    fun replaceItems(models: List<ViewsOrder>) {
        items.clear()
        items.addAll(models)
        // Lists of zero or one item are already sorted, so sorting is skipped; ids 3, 8, 5 end up
        // as 8, 5, 3.
        if (items.size > 1) items.sortWith(OrderIdDescSortComparator())
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        return items.get(position).id
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): IncompleteLikesViewHolder {
        val view = View.inflate(parent.context, R.layout.view_item_incomplete_likes_order, null)
        return IncompleteLikesViewHolder(view, onDeleteCallback)
    }

    override fun onBindHolder(holder: IncompleteLikesViewHolder, position: Int) {
        super.onBindHolder(holder, position)
        holder.bind(items[position])
    }

    inner class IncompleteLikesViewHolder(
        itemView: View,
        onDelete: (order: ViewsOrder) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * Loaded and lowercased once per holder, on the first bind of a valid order, then reused
         * by later binds.
         */
        private val prefixLazy = lazy {
            itemView.context.getString(R.string.frg_orders_incomplete_likes_order_of)
                .toLowerCase()
        }
        private val prefix by prefixLazy

        /**
         * The order currently shown; it is null until the first bind, so both click handlers do
         * nothing before then.
         */
        private var order: ViewsOrder? = null

        init {
            this.itemView.findViewById<CustomImageView>(ViewIds.photo_image_view)
                .setOnClickListener {
                    // NO_POSITION means the holder is no longer tied to an adapter row, such as
                    // while it is being removed, so the tap is ignored.
                    if (adapterPosition != RecyclerView.NO_POSITION)
                        order?.let {
                            // forSelf is true when the account's shortLink equals the user name in
                            // the post link.
                            InstagramPostDialogFragment.open(
                                OpenPostsRequest.Remote(
                                    link = it.link,
                                    forSelf = account.shortLink == it.link.userName
                                )
                            )
                        }
                }
            // Dragging is locked here and again on each bind, so swipe gestures never open the
            // row.
            this.itemView.findViewById<SwipeRevealLayout>(ViewIds.swipe_reveal_layout)
                .setLockDrag(true)
            this.itemView.findViewById<ImageButton>(ViewIds.delete_image_button)
                .setBackgroundDrawable(RippleDrawables.defaultCircleRipple())

            this.itemView.findViewById<ImageButton>(ViewIds.delete_image_button)
                .setOnClickListener {
                    // Same guard as the photo tap; the callback receives the bound order, not a
                    // position.
                    if (adapterPosition != RecyclerView.NO_POSITION)
                        order?.let {
                            onDelete(it)
                        }
                }
        }

        fun bind(order: ViewsOrder) {
            // Compared with equals: rebinding an order that equals the one shown leaves the views
            // untouched, so progress refreshes only when the new order differs.
            if (this.order != order) {
                this.order = order

                this.itemView.findViewById<SwipeRevealLayout>(ViewIds.swipe_reveal_layout)
                    .setLockDrag(true)
                // The ring uses needViews as its maximum and gotViews as its progress.
                this.itemView.findViewById<SimpleProgressRing>(ViewIds.simple_progress_ring)
                    .setMaxProgress(order.needViews)
                this.itemView.findViewById<SimpleProgressRing>(ViewIds.simple_progress_ring)
                    .setProgress(order.gotViews)
                val requestManager = Glide.with(ViewUtils.getContext(this))
                // Clears any earlier Glide request on the recycled image view, so an older image
                // cannot land after the new one.
                requestManager.clear(this.itemView.findViewById<CustomImageView>(ViewIds.photo_image_view))
                Glide.with(ViewUtils.getContext(this))
                    .load(order.displayURL)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(RequestOptions.centerCropTransform().placeholder(GradientBackgrounds.createGradientDrawable()))
                    .into(this.itemView.findViewById<CustomImageView>(ViewIds.photo_image_view))


                // Invalid orders show an attention icon above a smaller title instead of the
                // counts.
                if (order.invalid) {
                    val drawable = DrawableCache.getDrawable(R.drawable.ic_attantion_white_56dp)

                    itemView.findViewById<DortezaTextView>(ViewIds.likes_text_view)
                        .setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            drawable,
                            null,
                            null
                        )
                    itemView.findViewById<DortezaTextView>(ViewIds.likes_text_view)
                        .setText(
                            SpanBuilder.spanBuilder(getString(R.string.frg_orders_likes_order_item_invalid_title))
                                .let {
                                    it.relativeSize(0.6f)
                                }.builder,
                            TextView.BufferType.SPANNABLE
                        )
                } else {
                    // Two lines: for gotViews 40 and needViews 100 the text is "40", a newline,
                    // then the prefix followed by " 100".
                    val spitBuilder = SpannableStringBuilder()
                    run {
                        spitBuilder.append(formatLikes("${order.gotViews}"))
                        spitBuilder.append("\n")
                        spitBuilder.append(formatTarget("$prefix ${order.needViews}"))
                    }

                    // Removes the attention icon a recycled holder may still carry from an invalid
                    // order.
                    itemView.findViewById<DortezaTextView>(ViewIds.likes_text_view)
                        .setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    itemView.findViewById<DortezaTextView>(ViewIds.likes_text_view)
                        .setText(
                            spitBuilder,
                            TextView.BufferType.SPANNABLE
                        )
                }
            }
        }

        /**
         * Styles the got count in Roboto Medium, solid white, at full size.
         */
        private fun formatLikes(likes: String): SpannableStringBuilder {
            return SpanBuilder.spanBuilder(likes)
                .let {
                    it.typeface(TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Medium.ttf"))
                        .foregroundColor(Color.WHITE)
                }
                .builder
        }

        /**
         * Styles the target line in Roboto Light, white at 75% alpha and 0.6 relative size, so it
         * reads smaller and dimmer than the count.
         */
        private fun formatTarget(target: String): SpannableStringBuilder {
            return SpanBuilder.spanBuilder(target)
                .let {
                    it.typeface(TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Light.ttf"))
                        .foregroundColor(ColorUtils.setAlphaComponent(Color.WHITE, 0.75f.floatToAlpha()))
                        .relativeSize(0.6f)
                }
                .builder
        }
    }

    /**
     * Finds the row by id, not by equality, so a changed copy of the order still matches; an
     * unknown id is ignored.
     */
    fun removeOrder(order: ViewsOrder) {
        val position = items
            .indexOfFirst { x -> x.id == order.id }
        if (position >= 0) {
            items.removeAt(position)
            // Only this row is notified, which lets the RecyclerView animate the removal while the
            // rest keep their order.
            notifyItemRemoved(position)
        }
    }

    /**
     * Puts the order back, as when its cancel or delete failed.
     */
    fun updateOrder(order: ViewsOrder) = addOrder(order)

    fun addOrder(order: ViewsOrder) {
        val position = items
            .indexOfFirst { x -> x.id == order.id }
        // An order whose id is already listed is ignored, so restoring a row that was never
        // removed adds no duplicate.
        if (position < 0) {
            items.add(order)
            // Re-sorting can move the new order anywhere, so ids 9, 5, 2 plus 7 give 9, 7, 5, 2,
            // and the whole list is refreshed.
            if (items.size > 1) items.sortWith(OrderIdDescComparator())
            notifyDataSetChanged()
        }
    }
}
