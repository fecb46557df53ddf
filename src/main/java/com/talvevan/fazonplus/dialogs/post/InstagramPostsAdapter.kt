/*
 * Pages through a list of posts, building each page in code: a square frame with a rounded,
 * center-cropped image loaded by Glide, a round download button at the bottom end and a video
 * badge at the top right for video posts. Clicks, downloads and the page becoming current are
 * passed on to three abstract callbacks. setPosts replaces the list and notifies the pager, and
 * because getItemPosition always returns POSITION_NONE, every existing page is destroyed and
 * rebuilt after each change.
 */
package com.talvevan.fazonplus.dialogs.post

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.support.v4.view.PagerAdapter
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.ScreenDimens.black30
import com.talvevan.fazonplus.ScreenDimens.get16dp
import com.talvevan.fazonplus.ScreenDimens.get24dpf
import com.talvevan.fazonplus.ScreenDimens.get2dp
import com.talvevan.fazonplus.ScreenDimens.get48dp
import com.talvevan.fazonplus.ScreenDimens.white5
import com.talvevan.fazonplus.ScreenDimens.white50
import com.talvevan.fazonplus.dialogs.post.model.Post
import com.talvevan.fazonplus.utils.MATCH_PARENT
import com.talvevan.fazonplus.utils.ShapeDrawables
import com.talvevan.fazonplus.utils.WRAP_CONTENT
import com.talvevan.fazonplus.utils.setBackgroundDrawableCompat
import com.talvevan.fazonplus.utils.whenLaidOut
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

/**
 * The video branch declares a second params that shadows the button's params, which this
 * suppression allows.
 */
@Suppress("NAME_SHADOWING")
internal abstract class InstagramPostsAdapter: PagerAdapter() {
    private val posts = ArrayList<Post>()

    /**
     * instantiateItem returns the page view itself as the key object, so identity is the whole
     * check.
     */
    override fun isViewFromObject(view: View, obj: Any) = view === obj

    /**
     * ViewPager may call this repeatedly for the same position, so onPostActivated has to tolerate
     * repeated calls for one post.
     */
    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        super.setPrimaryItem(container, position, obj)
        val post = posts[position]
        onPostActivated(post)
    }

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list are not
     * seen until setPosts is called again.
     */
    fun setPosts(items: List<Post>) {
        posts.clear()
        posts += items
        notifyDataSetChanged()
    }

    /**
     * Returns the backing list typed as read-only, not a copy.
     */
    fun getPosts(): List<Post> = posts

    @SuppressLint("RtlHardcoded")
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val post = posts[position]
        val ctx = container.context
        val frameView = SquareFrameLayout(ctx)
        val imageView = ImageView(ctx).apply {
            id = R.id.photo_image_view
            setOnClickListener { onPostClicked(post) }
            setBackgroundDrawableCompat(ColorDrawable(white5))
            // Glide caches both source and transformed images on disk and cross-fades in, with 2dp
            // rounded corners and no margin.
            whenLaidOut {
                Glide.with(this)
                    .load(post.displayURL)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)
                        .transform(RoundedCornersTransformation(get2dp(), 0))
                        .centerCrop())
                    .into(this)
            }
        }
        frameView.addView(imageView, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        val downloadButton = ImageButton(ctx).apply {
            setImageResource(R.drawable.ic_download_white_24dp)
            setOnClickListener { onPostDownload(post) }
            setBackgroundDrawableCompat(ShapeDrawables.createRoundedDrawable(black30, white50, get24dpf()))
        }
        // A 48dp square button with 16dp margins on all sides, anchored at the bottom end.
        val params = FrameLayout.LayoutParams(get48dp(), get48dp()).apply {
            gravity = Gravity.BOTTOM or Gravity.END
            marginEnd = get16dp()
            marginStart = get16dp()
            bottomMargin = get16dp()
            topMargin = get16dp()
        }
        frameView.addView(downloadButton, params)

        if(post.isVideo) {
            val videoIndicator = ImageView(ctx).apply {
                setImageResource(R.drawable.ic_video_black_a50_36dp)
            }
            // Uses absolute RIGHT rather than END, which is why RtlHardcoded is suppressed on this
            // method.
            val params = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                topMargin = get16dp()
                rightMargin = get16dp()
                gravity = Gravity.TOP or Gravity.RIGHT
            }
            frameView.addView(videoIndicator, params)
        }

        // Index 0 puts the new page beneath views already in the container.
        container.addView(frameView, 0, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return frameView
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount() = posts.size

    /**
     * POSITION_NONE forces the pager to drop and recreate every page on notifyDataSetChanged,
     * since pages hold no reusable state.
     */
    override fun getItemPosition(obj: Any): Int = PagerAdapter.POSITION_NONE

    abstract fun onPostDownload(post: Post)
    abstract fun onPostActivated(post: Post)
    abstract fun onPostClicked(post: Post)

    /**
     * Passes the width spec as the height spec, so a page measured at 360px wide is also 360px
     * tall.
     */
    private class SquareFrameLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ): FrameLayout(context, attrs, defStyleAttr){
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec)
        }
    }
}
