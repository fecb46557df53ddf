/*
 * A RecyclerView section adapter that lists likes orders newest first. Each row shows the post
 * photo, a progress ring of likes received against likes needed, and either a two-line styled
 * count or an invalid warning. The adapter owns a private list that setItems replaces, addOrder
 * extends only with unseen ids, and removeOrder shrinks. Each holder remembers its bound order, so
 * click listeners set once in init act on whatever row is currently shown: the photo opens the
 * post dialog, and the delete button passes the order to the constructor's onDelete callback.
 */
package com.talvevan.fazonplus.activities.main.fragments.tabs.orders

import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.torbelia.materialviews.RippleDrawables
import com.torbelia.sectionadapter.AbstractSectionAdapter
import com.talvevan.fazonplus.GradientBackgrounds
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.dialogs.post.InstagramPostDialogFragment
import com.talvevan.fazonplus.dialogs.post.OpenPostsRequest
import com.talvevan.fazonplus.model.account.AccountInfo
import com.talvevan.fazonplus.model.orders.LikesOrder
import com.talvevan.fazonplus.utils.context
import com.talvevan.fazonplus.utils.getString
import com.talvevan.fazonplus.utils.alpha as toAlpha
import kotlinx.android.synthetic.main.view_item_incomplete_likes_order.view.*
import unnamed.DrawableCache
import unnamed.SpanBuilder
import unnamed.TypefaceHelper
import android.support.v4.graphics.ColorUtils
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

/**
 * onDelete is only forwarded to the row holders and does not itself remove anything from items;
 * the list changes only through removeOrder or setItems.
 */
class LikesOrderAdapter(private val onDelete: (LikesOrder) -> Unit,
                        private val account: AccountInfo) : AbstractSectionAdapter<LikesOrderAdapter.IncompleteLikesOrderViewHolder>() {

    /**
     * Kept sorted by descending id after setItems and addOrder; removal keeps the remaining order
     * intact.
     */
    private val items = ArrayList<LikesOrder>()

    fun setItems(newItems: List<LikesOrder>) {
        items.clear()
        items.addAll(newItems)
        // Newest orders first
        items.sortByDescending { it.id }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * The order id serves as the item id, the same key that removeOrder and addOrder use to find
     * an order.
     */
    override fun getItemId(position: Int): Long {
        return items[position].id
    }

    override fun onBindHolder(holder: IncompleteLikesOrderViewHolder, i: Int) {
        super.onBindHolder(holder, i)
        val item = items[i]
        holder.bind(item)
    }

    /**
     * Only the first entry with a matching id is removed. An unknown id leaves the list and the
     * view untouched.
     */
    fun removeOrder(order: LikesOrder) {
        val index = items.indexOfFirst { it.id == order.id }
        if (index >= 0) {
            items.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    /**
     * Puts the order back, as when its cancel or delete failed.
     */
    fun updateOrder(order: LikesOrder) = addOrder(order)

    /**
     * An id already present is ignored even if its other fields differ, so updateOrder cannot
     * refresh an order that is still listed. The full refresh is needed because the re-sort can
     * move rows anywhere.
     */
    fun addOrder(order: LikesOrder) {
        val index = items.indexOfFirst { it.id == order.id }
        if (index < 0) {
            items += order
            items.sortByDescending { it.id }
            notifyDataSetChanged()
        }
    }

    override fun onCreateHolder(parent: ViewGroup, i: Int): IncompleteLikesOrderViewHolder {
        val view = View.inflate(parent.context, R.layout.view_item_incomplete_likes_order, null)
        return IncompleteLikesOrderViewHolder(view, onDelete)
    }

    inner class IncompleteLikesOrderViewHolder(itemView: View, onDelete: (LikesOrder) -> Unit) : RecyclerView.ViewHolder(itemView) {

        private var order: LikesOrder? = null
        /**
         * Lowercased once on first use and reused on every bind of this holder.
         */
        private val prefix by lazy { itemView.context.getString(R.string.frg_orders_incomplete_likes_order_of).toLowerCase() }

        init {
            itemView.photo_image_view.setOnClickListener {
                // Ignores taps while the row is detached or being removed, when the adapter
                // position is NO_POSITION.
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    order?.let {
                        // The second argument is true only when the order's link belongs to the
                        // current account's shortLink.
                        val r = OpenPostsRequest.Remote(it.link, account.shortLink == it.link.userName)
                        InstagramPostDialogFragment.open(r)
                    }
                }
            }

            itemView.swipe_reveal_layout.setLockDrag(false)
            itemView.delete_image_button.setBackgroundDrawable(RippleDrawables.defaultCircleRipple())
            itemView.delete_image_button.setOnClickListener {
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    order?.let { onDelete(it) }
                }
            }
        }

        fun bind(data: LikesOrder) {
            // Rebinding an equal order skips all the work below, so the image is not reloaded.
            // Whether two orders count as equal depends on LikesOrder's equals.
            if (order != data) {
                order = data
                itemView.swipe_reveal_layout.setLockDrag(false)
                // For example, needLikes 100 and gotLikes 40 fill the ring to 40 of 100.
                itemView.simple_progress_ring.setMaxProgress(data.needLikes)

                itemView.simple_progress_ring.setProgress(data.gotLikes)
                // Cancels any load still pending for this recycled view, so a slower request
                // cannot draw a previous order's photo.
                Glide.with(context)
                        .clear(itemView.photo_image_view)
                Glide.with(context)
                        .load(data.displayURL)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(RequestOptions.centerCropTransform().placeholder(GradientBackgrounds.createGradientDrawable()))
                        .into(itemView.photo_image_view)

                // Invalid orders swap the count for a warning icon above a title shrunk to 0.6
                // size.
                if (data.invalid) {
                    val drawable = DrawableCache.getDrawable(R.drawable.ic_attantion_white_56dp)
                    itemView.likes_text_view.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
                    itemView.likes_text_view.setText(SpanBuilder.spanBuilder(getString(R.string.frg_orders_likes_order_item_invalid_title)).relativeSize(0.6f).builder, TextView.BufferType.SPANNABLE)
                } else {
                    val spannableStringBuilder = SpannableStringBuilder()
                    spannableStringBuilder.append(buildLikesText("${data.gotLikes}"))
                    spannableStringBuilder.append("\n")
                    // For 40 of 100 this gives "40" on the first line and the lowercased prefix
                    // followed by 100 on the second.
                    spannableStringBuilder.append(buildNeedText("$prefix ${data.needLikes}"))
                    itemView.likes_text_view.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    itemView.likes_text_view.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE)
                }
            }
        }

        private fun buildLikesText(s: String): SpannableStringBuilder {
            return SpanBuilder.spanBuilder(s)
                    .typeface(TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Medium.ttf"))
                    .foregroundColor(Color.WHITE)
                    .builder
        }

        /**
         * The second line uses a lighter, 75 percent opaque white at 0.6 size, so it reads as
         * secondary to the count above it.
         */
        private fun buildNeedText(s: String): SpannableStringBuilder {
            return SpanBuilder.spanBuilder(s)
                    .typeface(TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Light.ttf"))
                    .foregroundColor(ColorUtils.setAlphaComponent(Color.WHITE, 0.75f.toAlpha()))
                    .relativeSize(0.6f)
                    .builder
        }

    }

}
