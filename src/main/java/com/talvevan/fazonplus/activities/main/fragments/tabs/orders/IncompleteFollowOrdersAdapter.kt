/*
 * Shows follow orders in a RecyclerView section adapter, highest id first, each row with a blurred
 * avatar background, a round avatar, a progress ring of got against need, and either a follower
 * count or an invalid-order warning. The adapter owns the list: setItems replaces it, addOrder
 * inserts only unknown ids and re-sorts, and removeOrder drops a row by id. Each holder wires its
 * photo and delete button once to the constructor callbacks, then bind fills the views from a
 * FollowOrder and skips all work when an equal order is bound again.
 */
package com.talvevan.fazonplus.activities.main.fragments.tabs.orders

import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.dorteza.android.views.DortezaTextView
import com.torbelia.materialviews.RippleDrawables
import com.torbelia.sectionadapter.AbstractSectionAdapter
import com.torbelia.simpleprogressring.SimpleProgressRing
import com.talvevan.fazonplus.GradientBackgrounds
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.R.id as ViewIds
import com.talvevan.fazonplus.model.orders.FollowOrder
import com.talvevan.fazonplus.utils.alpha as floatToAlpha
import com.talvevan.fazonplus.utils.getString
import com.talvevan.fazonplus.views.CustomImageView
import com.talvevan.fazonplus.views.SwipeRevealLayout
import android.support.v4.graphics.ColorUtils
import unnamed.DrawableCache
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import unnamed.SpanBuilder
import unnamed.TypefaceHelper

/**
 * Both callbacks receive the order currently bound to the tapped row.
 */
class IncompleteFollowOrdersAdapter(
    private val onDelete: (FollowOrder) -> Unit,
    private val onClick: (FollowOrder) -> Unit
) : AbstractSectionAdapter<IncompleteFollowOrdersAdapter.IncompleteFollowOrderHolder>() {
    /**
     * Kept in descending id order by setItems and addOrder; removeOrder keeps the existing order.
     */
    private val items: ArrayList<FollowOrder> = ArrayList()

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): IncompleteFollowOrderHolder {
        // No parent is passed, so the root's layout attributes are not resolved against the
        // RecyclerView.
        val itemView = View.inflate(parent.context, R.layout.view_item_incomplete_follow_orders, null)
        return IncompleteFollowOrderHolder(itemView)
    }

    override fun onBindHolder(holder: IncompleteFollowOrderHolder, position: Int) {
        super.onBindHolder(holder, position)
        holder.bind(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        // Row ids are order ids, so each id should appear once; addOrder enforces this, setItems
        // does not.
        return items[position].id.toLong()
    }

    fun setItems(newItems: List<FollowOrder>) {
        this.items.clear()
        this.items.addAll(newItems)

        // Highest id first
        if (items.size > 1) {
            // For example, ids 3, 7, 5 become 7, 5, 3.
            items.sortByDescending { it.id }
        }

        notifyDataSetChanged()
    }

    fun removeOrder(order: FollowOrder) {
        // Matches by id rather than equality, so a changed copy of the same order is still found.
        val index = items.indexOfFirst { it.id == order.id }

        // An order that is not in the list is ignored.
        if (index >= 0) {
            items.removeAt(index)
            // Only this row animates out; later rows shift up by one position.
            notifyItemRemoved(index)
        }
    }

    /**
     * Puts the order back, as when its cancel or delete failed.
     */
    fun updateOrder(order: FollowOrder) = addOrder(order)

    fun addOrder(order: FollowOrder) {
        val index = items.indexOfFirst { it.id == order.id }

        // If the id is already present nothing changes, so an updated copy never replaces the
        // shown one; updateOrder only restores an order that was removed.
        if (index < 0) {
            items += order
            if (items.size > 1) {
                items.sortByDescending { it.id }
            }
            // The whole list is refreshed because sorting can place the new order at any position.
            notifyDataSetChanged()
        }
    }

    inner class IncompleteFollowOrderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The last bound order; the click handlers read it and bind compares against it.
         */
        private var order: FollowOrder? = null

        /**
         * Resolved once per holder on first use, then lowercased.
         */
        private val prefix: String by lazy {
            itemView.context.getString(R.string.frg_orders_incomplete_follow_order_of).toLowerCase()
        }

        init {
            itemView.findViewById<CustomImageView>(ViewIds.photo_image_view).setOnClickListener {
                // -1 is RecyclerView's no-position value, seen when the holder is no longer
                // attached to adapter data, for example during a removal animation.
                if (adapterPosition == -1 || order == null) return@setOnClickListener
                onClick(order!!)
            }
            // Starts closed without animation.
            itemView.findViewById<SwipeRevealLayout>(ViewIds.swipe_reveal_layout).close(false)
            itemView.findViewById<SwipeRevealLayout>(ViewIds.swipe_reveal_layout).apply {
                findViewById<ImageButton>(ViewIds.delete_image_button).setBackgroundDrawable(RippleDrawables.defaultCircleRipple())
                findViewById<ImageButton>(ViewIds.delete_image_button).setOnClickListener {
                    if (adapterPosition == -1 || order == null) return@setOnClickListener
                    onDelete(order!!)
                }
            }
        }

        fun bind(data: FollowOrder) {
            // If an equal order is already shown, the views are left as they are.
            if (order == data) return
            order = data

            // A recycled row may have been left swiped open by its previous order.
            itemView.findViewById<SwipeRevealLayout>(ViewIds.swipe_reveal_layout).close(false)
            itemView.findViewById<SimpleProgressRing>(ViewIds.simple_progress_ring).setMaxProgress(data.need)
            itemView.findViewById<SimpleProgressRing>(ViewIds.simple_progress_ring).setProgress(data.got)
            // Cancels the earlier request so a late image for the previous order cannot land in
            // the reused view.
            Glide.with(itemView.context).clear(itemView.findViewById<CustomImageView>(ViewIds.photo_image_view))
            // Shows a gradient placeholder until the avatar loads, then a cropped image blurred
            // with radius 8.
            Glide.with(itemView.context)
                    .load(data.avatarURL)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(RequestOptions
                            .diskCacheStrategyOf(DiskCacheStrategy.ALL)
                            .placeholder(GradientBackgrounds.createGradientDrawable())
                            .centerCrop()
                            .transform(jp.wasabeef.glide.transformations.BlurTransformation(8))
                    )
                    .into(itemView.findViewById<CustomImageView>(ViewIds.photo_image_view))

            Glide.with(itemView.context).clear(itemView.findViewById<CustomImageView>(ViewIds.small_photo_image_view))
            Glide.with(itemView.context)
                    .load(data.avatarURL)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(RequestOptions
                            .diskCacheStrategyOf(DiskCacheStrategy.ALL)
                            .centerCrop()
                            .circleCrop()
                    )
                    .into(itemView.findViewById<CustomImageView>(ViewIds.small_photo_image_view))

            // Invalid orders show a warning icon above a smaller title instead of the counts.
            if (data.invalid) {
                val attentionDrawable = DrawableCache.loadDrawable(R.drawable.ic_attantion_white_56dp)
                itemView.findViewById<DortezaTextView>(ViewIds.followers_text_view).setCompoundDrawablesWithIntrinsicBounds(null, attentionDrawable, null, null)
                itemView.findViewById<DortezaTextView>(ViewIds.followers_text_view)!!.setText(SpanBuilder.spanBuilder(getString(R.string.frg_orders_likes_order_item_invalid_title)).relativeSize(0.6f).builder, TextView.BufferType.SPANNABLE)
            } else {
                // For got 40 and need 100, the text is "40" in white, then a new line holding the
                // prefix and " 100".
                val orderText = SpannableStringBuilder().apply {
                    val got = data.got
                    val totalFollowers = data.need

                    append(createGotText("$got"))
                    append("\n")
                    append(createNeedText(prefix + " $totalFollowers"))
                }

                // Removes the warning icon that an invalid order bound earlier may have left.
                itemView.findViewById<DortezaTextView>(ViewIds.followers_text_view).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                itemView.findViewById<DortezaTextView>(ViewIds.followers_text_view).setText(orderText, TextView.BufferType.SPANNABLE)
            }
        }

        private fun createGotText(text: String): SpannableStringBuilder {
            return SpanBuilder.spanBuilder(text)
                    .typeface(TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Medium.ttf"))
                    .foregroundColor(Color.WHITE)
                    .builder
        }

        private fun createNeedText(text: String): SpannableStringBuilder {
            // The need line uses a lighter face, white at 0.75 alpha and 0.6 relative size, so it
            // reads as secondary to the got line.
            return SpanBuilder.spanBuilder(text).typeface(TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Light.ttf"))
                    .foregroundColor(ColorUtils.setAlphaComponent(Color.WHITE, 0.75f.floatToAlpha()))
                    .relativeSize(0.6f)
                    .builder
        }
    }
}
