/*
 * Shows a list of News cards in a RecyclerView section. setNews replaces the adapter's own list
 * and rebinds every row. onCreateHolder inflates one card layout per holder, and onBindHolder
 * passes the News at that position to NewsViewHolder.bind. The holder's init sets up backgrounds,
 * arrow buttons and share-button listeners once; bind then fills in the text, picks which share
 * buttons show and starts the picture pager. Both bind and the arrow clicks go through changePage,
 * which keeps the shown index in page, updates the arrows and dots, and loads the picture with
 * Glide.
 */
package com.talvevan.fazonplus.activities.main.fragments.tabs.dashboard

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.support.constraint.ConstraintLayout
import android.support.constraint.ConstraintSet
import android.support.v4.graphics.drawable.DrawableCompat
import android.support.v4.view.ViewCompat
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dorteza.android.AppContext.getContext as context
import com.dorteza.android.views.DortezaTextView
import com.torbelia.materialviews.DotsPageIndicator
import com.torbelia.materialviews.RippleDrawables
import com.torbelia.sectionadapter.AbstractSectionAdapter
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.ScreenDimens.get4dpf
import com.talvevan.fazonplus.ScreenDimens.white15
import com.talvevan.fazonplus.ScreenDimens.white40
import com.talvevan.fazonplus.model.user.feed.News
import com.talvevan.fazonplus.plugins.ActionVisitor
import com.talvevan.fazonplus.utils.formatCompact
import com.talvevan.fazonplus.views.CustomImageView
import com.talvevan.fazonplus.utils.ViewUtils

import java.text.SimpleDateFormat
import java.util.Locale

import unnamed.DrawableCache
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import unnamed.withAlpha

/**
 * Takes an ActionVisitor and passes it to every holder it creates.
 */
class NewsSection(socialMediaPlugin: ActionVisitor) : AbstractSectionAdapter<NewsSection.NewsViewHolder>() {
    private val actionVisitor: ActionVisitor
    /**
     * Rows index straight into this list, so every position passed in must be below its size.
     */
    private val newsItems = java.util.ArrayList<News>()

    init {
        actionVisitor = socialMediaPlugin
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): NewsViewHolder {
        // Inflated without a parent, so the root's layout_ attributes are not resolved against the
        // RecyclerView when the view is created.
        val view: View = View.inflate(parent.context, R.layout.view_item_news, null)
        return NewsViewHolder(view, actionVisitor)
    }

    override fun onBindHolder(holder: NewsViewHolder, position: Int) {
        super.onBindHolder(holder, position)

        val data: News = newsItems[position]
        holder.bind(data)
    }

    override fun getItemCount(): Int {
        return newsItems.size
    }

    /**
     * Uses the News id as the row id, so two items with the same id report the same value.
     */
    override fun getItemId(position: Int): Long {
        val id = newsItems[position].id

        return id
    }

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list do not
     * show until setNews runs again; an empty list leaves no rows.
     */
    fun setNews(items: List<News>) {
        newsItems.clear();
        newsItems.addAll(items)

        notifyDataSetChanged()
    }

    class NewsViewHolder(itemView: View, socialMediaPlugin: ActionVisitor)
        : RecyclerView.ViewHolder(itemView) {

        companion object {
            /**
             * One formatter is shared by every holder and keeps mutable state, so it suits calls
             * from a single thread; the default locale is read once, when the class loads, and
             * sets the language of the abbreviated month.
             */
            private val dateFormat: SimpleDateFormat = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
        }

        // Index of the shown picture, -1 while nothing is shown
        private var page = -1

        /**
         * The item from the last bind; changePage reads the picture URLs from it and does nothing
         * while it is null.
         */
        private var currentNews: News? = null

        /**
         * Runs once per holder, so recycled holders keep these backgrounds and listeners, and bind
         * only changes content and visibility.
         */
        init {
            val titleTextView: TextView = itemView.findViewById<View>(R.id.title_text_view) as TextView
            // Lets links in the title's HTML spans respond to taps.
            titleTextView.setMovementMethod(LinkMovementMethod.getInstance())

            val messageTextView: TextView = itemView.findViewById<View>(R.id.message_text_view) as TextView
            messageTextView.setMovementMethod(LinkMovementMethod.getInstance())

            // Each share button gets its background from its own icon() call, the same white40
            // rounded ripple used for the Play Market view.
            val playMarketIcon = PlayMarketIconProvider
            ViewCompat.setBackground(itemView.findViewById<View>(R.id.facebook_image_button), playMarketIcon.icon())
            itemView.findViewById<View>(R.id.facebook_image_button).setOnClickListener(FacebookClickListener)
            ViewCompat.setBackground(itemView.findViewById<View>(R.id.tumblr_image_button), playMarketIcon.icon())
            itemView.findViewById<View>(R.id.tumblr_image_button).setOnClickListener(TumblrClickListener)
            ViewCompat.setBackground(itemView.findViewById<View>(R.id.vk_image_button), playMarketIcon.icon())
            itemView.findViewById<View>(R.id.vk_image_button).setOnClickListener(VkClickListener)
            ViewCompat.setBackground(itemView.findViewById<View>(R.id.twitter_image_button), playMarketIcon.icon())
            itemView.findViewById<View>(R.id.twitter_image_button).setOnClickListener(TwitterClickListener)

            // The radius is 18dp converted to pixels, for example 36px at density 2.0.
            ViewUtils.setBackgroundDrawableCompat(
                itemView.findViewById<View>(R.id.play_market_text_view),
                RippleDrawables.colorRoundedRipple(white40, context().resources.displayMetrics.density * 18f))
            itemView.findViewById<View>(R.id.play_market_text_view).setOnClickListener(PlayMarketClickListener)

            ViewUtils.setBackgroundDrawableCompat(
                itemView.findViewById<View>(R.id.left_image_button),
                RippleDrawables.roundedRippleDefault(context().resources.displayMetrics.density * 18f));
            val leftArrowImage = (itemView.findViewById<View>(R.id.left_image_button) as ImageButton)
            // DrawableCompat.wrap allows tinting on older platform versions; LayerDrawable draws
            // its layers in array order, so the 30% black oval sits behind the white arrow.
            val leftArrowDrawable = DrawableCompat.wrap(DrawableCache.getDrawable(R.drawable.ic_left_black_24dp));
            DrawableCompat.setTint(leftArrowDrawable, Color.WHITE);
            val leftArrowShadow = GradientDrawable();
            leftArrowShadow.shape = GradientDrawable.OVAL;
            leftArrowShadow.setColor(withAlpha(Color.BLACK, 0.3f));
            leftArrowImage.setImageDrawable(LayerDrawable(arrayOf(leftArrowShadow, leftArrowDrawable)));
            // Steps back one picture; changePage disables this button at index 0.
            itemView.findViewById<View>(R.id.left_image_button).setOnClickListener(View.OnClickListener {
                changePage(-1);
            });

            ViewUtils.setBackgroundDrawableCompat(
                itemView.findViewById<View>(R.id.right_image_button),
                RippleDrawables.roundedRippleDefault(context().resources.displayMetrics.density * 18f));
            val rightArrowImage = (itemView.findViewById<View>(R.id.right_image_button) as ImageButton)
            val rightArrowDrawable = DrawableCompat.wrap(DrawableCache.getDrawable(R.drawable.ic_right_black_24dp));
            DrawableCompat.setTint(rightArrowDrawable, Color.WHITE);
            val rightArrowShadow = GradientDrawable();
            rightArrowShadow.shape = GradientDrawable.OVAL;
            rightArrowShadow.setColor(withAlpha(Color.BLACK, 0.3f));
            rightArrowImage.setImageDrawable(LayerDrawable(arrayOf(rightArrowShadow, rightArrowDrawable)));
            itemView.findViewById<View>(R.id.right_image_button).setOnClickListener(View.OnClickListener {
                changePage(1);
            });

            // Card background: rounded corners of get4dpf() filled with white15.
            val solidCircle = GradientDrawable();
            solidCircle.cornerRadius = get4dpf()
            solidCircle.setColor(white15)
            ViewUtils.setBackgroundDrawableCompat(itemView, solidCircle);
        }

        /**
         * page is reset to -1 first, so arrow taps do nothing on an item without pictures until
         * the picture branch sets it to 0.
         */
        @SuppressLint("SetTextI18n")
        fun bind(data: News) {
            this.currentNews = data;
            this.page = -1;

            val titleTextView: TextView = itemView.findViewById<View>(R.id.title_text_view) as TextView
            // SPANNABLE keeps the HTML spans, so LinkMovementMethod can act on the links.
            titleTextView.setText(Html.fromHtml(data.title), TextView.BufferType.SPANNABLE)

            val messageTextView: TextView = itemView.findViewById<View>(R.id.message_text_view) as TextView
            messageTextView.setText(Html.fromHtml(data.body), TextView.BufferType.SPANNABLE)

            val viewsTextView: DortezaTextView = itemView.findViewById<View>(R.id.views_text_view) as DortezaTextView
            viewsTextView.setText(data.reviews.formatCompact())
            val timeTextView: TextView = itemView.findViewById<View>(R.id.time_text_view) as TextView
            timeTextView.setText(dateFormat.format(data.addedTime))

            // playMarket overrides the per-network flags: it hides all four share buttons and
            // shows only the Play Market view. Otherwise each button follows its own flag, for
            // example facebook=true and vk=false shows Facebook and hides VK.
            if (data.playMarket) {
                setVisibleOrGone(itemView.findViewById<View>(R.id.facebook_image_button), false)
                setVisibleOrGone(itemView.findViewById<View>(R.id.twitter_image_button), false)
                setVisibleOrGone(itemView.findViewById<View>(R.id.vk_image_button), false)
                setVisibleOrGone(itemView.findViewById<View>(R.id.tumblr_image_button), false)
                setVisibleOrGone(itemView.findViewById<View>(R.id.play_market_text_view), true)
            } else {
                setVisibleOrGone(itemView.findViewById<View>(R.id.facebook_image_button), data.facebook)
                setVisibleOrGone(itemView.findViewById<View>(R.id.twitter_image_button), data.twitter)
                setVisibleOrGone(itemView.findViewById<View>(R.id.vk_image_button), data.vk)
                setVisibleOrGone(itemView.findViewById<View>(R.id.tumblr_image_button), data.tumblr)
                setVisibleOrGone(itemView.findViewById<View>(R.id.play_market_text_view), false)
            }

            // Cancels any Glide load still running for the item this recycled holder showed
            // before, so it cannot land on the new item.
            Glide.with(itemView.context).clear(itemView.findViewById<View>(R.id.photo_image_view) as CustomImageView)
            val pictureCount = data.pictureURLs.size
            if (pictureCount == 0) {
                // Cloning and then applying with no edits writes the layout's current constraints
                // back unchanged.
                val constraintLayout = itemView.findViewById<View>(R.id.parent_constraint_layout) as ConstraintLayout;
                val set = ConstraintSet()
                set.clone(constraintLayout)
                set.applyTo(constraintLayout);
                (itemView.findViewById<View>(R.id.photo_image_view) as CustomImageView).setImageDrawable(null)
                (itemView.findViewById<View>(R.id.left_image_button) as ImageButton).visibility = View.GONE
                (itemView.findViewById<View>(R.id.right_image_button) as ImageButton).visibility = View.GONE
                (itemView.findViewById<View>(R.id.dots_page_indicator) as DotsPageIndicator).visibility = View.GONE
            } else {
                val constraintLayout = itemView.findViewById<View>(R.id.parent_constraint_layout) as ConstraintLayout;
                val set = ConstraintSet();
                set.clone(constraintLayout);
                set.applyTo(constraintLayout)
                (itemView.findViewById<View>(R.id.dots_page_indicator) as DotsPageIndicator).setCurrentPage(0)
                (itemView.findViewById<View>(R.id.dots_page_indicator) as DotsPageIndicator).setPageCount(pictureCount)

                // Setting page to 0 lets the call below pass the -1 guard, and 0 + 0 gives newPage
                // 0, the first picture.
                this.page = 0
                (itemView.findViewById<View>(R.id.dots_page_indicator) as DotsPageIndicator).setPageCount(data.pictureURLs.size)

                changePage(0)

                // With one picture the arrows and dots are hidden; with three, both arrows and
                // three dots show.
                if (pictureCount == 1) {
                    (itemView.findViewById<View>(R.id.left_image_button) as ImageButton).visibility = View.GONE
                    (itemView.findViewById<View>(R.id.right_image_button) as ImageButton).visibility = View.GONE
                    (itemView.findViewById<View>(R.id.dots_page_indicator) as DotsPageIndicator).visibility = View.GONE
                } else {
                    (itemView.findViewById<View>(R.id.left_image_button) as ImageButton).visibility = View.VISIBLE
                    (itemView.findViewById<View>(R.id.right_image_button) as ImageButton).visibility = View.VISIBLE
                    (itemView.findViewById<View>(R.id.dots_page_indicator) as DotsPageIndicator).visibility = View.VISIBLE
                }
            }
        }

        /**
         * Moves the shown picture by delta, updates the arrows and dots, and loads the new URL. It
         * returns without effect before any bind, or while page is -1.
         */
        private fun changePage(delta: Int) {
            val data: News? = currentNews;
            if (data == null) {
                return;
            }

            if (this.page == -1) {
                return;
            }

            // With one picture lastIndex is 0, so newPage 0 meets both end checks below.
            val lastIndex = data.pictureURLs.size - 1

            // newPage is not clamped here; it stays in 0..lastIndex only because the arrow at each
            // end is disabled. Example: page 1 of three pictures (lastIndex 2) with delta +1 gives
            // newPage 2, which enables left and disables right.
            val newPage = this.page + delta;
            // Left is enabled at full alpha above index 0 and disabled at 0.3 alpha at index 0; a
            // negative newPage changes neither.
            if (newPage > 0) {
                (itemView.findViewById<View>(R.id.left_image_button) as ImageButton).isEnabled = true
                (itemView.findViewById<View>(R.id.left_image_button) as ImageButton).alpha = 1f;
            } else if (newPage == 0) {
                (itemView.findViewById<View>(R.id.left_image_button) as ImageButton).isEnabled = false
                (itemView.findViewById<View>(R.id.left_image_button) as ImageButton).alpha = 0.3f;
            }

            // Mirrors the left check at the other end: right is enabled below lastIndex and
            // disabled at lastIndex.
            if (newPage < lastIndex) {
                (itemView.findViewById<View>(R.id.right_image_button) as ImageButton).isEnabled = true
                (itemView.findViewById<View>(R.id.right_image_button) as ImageButton).alpha = 1f;
            } else if (newPage == lastIndex) {
                (itemView.findViewById<View>(R.id.right_image_button) as ImageButton).isEnabled = false
                (itemView.findViewById<View>(R.id.right_image_button) as ImageButton).alpha = 0.3f;
            }

            (itemView.findViewById<View>(R.id.dots_page_indicator) as DotsPageIndicator).setCurrentPage(newPage)
            (itemView.findViewById<View>(R.id.dots_page_indicator) as DotsPageIndicator).invalidate()

            // Throws IndexOutOfBoundsException if newPage falls outside the URL list.
            val url: String = data.pictureURLs[newPage]
            Log.i("ViewHolder", "load url: " + url)

            // Cancels the previous page's request so it cannot finish after this one.
            Glide.with(itemView.context).clear(itemView.findViewById<View>(R.id.photo_image_view) as CustomImageView)

            // The new picture cross-fades in and is center-cropped to fill the view.
            val requestBuilder = Glide.with(itemView.context)
                .load(url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(RequestOptions.centerCropTransform())

            requestBuilder.into(itemView.findViewById<View>(R.id.photo_image_view) as CustomImageView)

            // page is stored only after the load starts, so the guards above always compare
            // against the previous index.
            this.page = newPage
        }

        /**
         * Writes visibility only when it differs from the current value.
         */
        private fun setVisibleOrGone(view: View, isVisible: Boolean) {
            if (isVisible) {
                if (view.visibility != View.VISIBLE) {
                    view.visibility = View.VISIBLE
                }
            } else {
                if (view.visibility != View.GONE) {
                    view.visibility = View.GONE
                }
            }
        }
    }
}
