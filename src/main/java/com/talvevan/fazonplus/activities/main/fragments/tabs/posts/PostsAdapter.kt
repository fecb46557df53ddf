/*
 * Shows a paged list of posts as square thumbnails. Each thumbnail has a dimmed like-count bar at
 * the bottom and a centred icon that appears for videos. PagedListAdapter diffs incoming pages
 * with the companion's callback and hands each position to the holder, which either loads the
 * thumbnail with Glide or shows a gradient and "..." for a placeholder that is not yet loaded.
 * Tapping a bound thumbnail opens the post dialog. getItemId keeps ids stable across pages so
 * RecyclerView can keep each row tied to its post.
 */
package com.talvevan.fazonplus.activities.main.fragments.tabs.posts

import android.annotation.SuppressLint
import android.graphics.Color
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.dorteza.android.common.ViewContext
import unnamed.inflate
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.ScreenDimens
import com.talvevan.fazonplus.dialogs.post.InstagramPostDialogFragment
import com.talvevan.fazonplus.dialogs.post.OpenPostsRequest
import com.talvevan.fazonplus.GradientBackgrounds
import com.talvevan.fazonplus.model.account.AccountInfo
import com.talvevan.fazonplus.storages.posts.SimplePostEntity
import com.talvevan.fazonplus.utils.StringIndexer
import com.talvevan.fazonplus.utils.setVisibleOrGone
import com.talvevan.fazonplus.views.CustomImageView
import android.support.v7.recyclerview.extensions.AsyncDifferConfig
import android.support.v4.graphics.ColorUtils
import android.support.v7.util.DiffUtil
import unnamed.DrawableCache
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import android.arch.paging.PagedListAdapter
import unnamed.TypefaceHelper

class PostsAdapter(
        private val viewContext: ViewContext,
        private val account: AccountInfo
) : PagedListAdapter<SimplePostEntity, PostsAdapter.PostViewHolder>(diffCallback){

    private val context = viewContext.context
    private val typeface = TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Regular.ttf")
    private val likeIcon = DrawableCache.getDrawable(R.drawable.ic_favorite_white_12dp)
    private val stableIdGenerator = StringIndexer()
    /**
     * A row whose item is null or has no instagramID takes this id plus its position: below every
     * indexed id, and one per row, as stable ids need.
     */
    private var defaultItemId = Long.MIN_VALUE

    init {
        // This must be set before any observer registers with the adapter, which is why it sits in
        // init.
        setHasStableIds(true)
    }

    override fun onBindViewHolder(holder: PostViewHolder, position: Int) {
        // getItem returns null for a position whose page has not loaded yet, and PagedListAdapter
        // uses the call to trigger loading around it.
        getItem(position)?.let {
            holder.bind(it)
        } ?: holder.unbind()
    }

    @SuppressLint("RtlHardcoded")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostViewHolder {
        val likesIconTextView = AppCompatTextView(context)
        val textView = likesIconTextView.apply {
            setCompoundDrawablesWithIntrinsicBounds(likeIcon, null, null, null)
            setTextColor(Color.WHITE)
            setPadding(0, ScreenDimens.get4dp(), 0, ScreenDimens.get4dp())
            textSize = 12f
            maxLines = 1
            gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
            ellipsize = TextUtils.TruncateAt.END
            compoundDrawablePadding = ScreenDimens.get3dp()
            setTypeface(this@PostsAdapter.typeface)
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER
            }
        }

        val frameLayout = FrameLayout(context).apply {
            addView(textView)
            // An alpha of 100 out of 255 gives a translucent black bar behind the like count.
            setBackgroundColor(ColorUtils.setAlphaComponent(Color.BLACK, 100))
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.BOTTOM
            }
        }

        val videoIcon = ImageView(context).apply {
            setImageResource(R.drawable.ic_video_white_a87_24dp)
        }

        // The layout's root must be a CustomImageView. The cast throws otherwise, and it also
        // throws when inflation returns null.
        val postImageSquare = inflateLayout(R.layout.square_image_view) as CustomImageView
        val rowView = FrameLayout(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Children draw in the order they are added, so the bar and then the video icon sit on
            // top of the image.
            addView(postImageSquare)
            addView(frameLayout)
            addView(videoIcon, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER
            })
        }

        return PostViewHolder(rowView, postImageSquare, textView, videoIcon)
    }

    private fun inflateLayout(layoutRes: Int): View? = viewContext.inflater.inflate(layoutRes)

    // Stable ids come from the post's Instagram id; a row without one takes the default id plus its
    // position.
    override fun getItemId(position: Int): Long {
        val item = getItem(position)
        // For example, position 5 with no id gets Long.MIN_VALUE + 5.
        var itemId = defaultItemId + position
        item?.instagramID?.let {
            itemId = stableIdGenerator.getOrAddIndex(it)
        }
        return itemId
    }

    /**
     * Returning true lets RecyclerView reuse a holder even while its view still has transient
     * state, such as a running crossfade.
     */
    override fun onFailedToRecycleView(holder: PostViewHolder): Boolean {
        return true
    }

    inner class PostViewHolder(
            rootView: View,
            postImageView: ImageView,
            likesTextView: TextView,
            videoIconImageView: ImageView
    ) : RecyclerView.ViewHolder(rootView) {

        /**
         * The click listener reads this field, so a tap on an unbound placeholder row does
         * nothing.
         */
        private var post: SimplePostEntity? = null
        private val postImage: ImageView = postImageView
        private val likesText: TextView = likesTextView
        private val videoIcon: ImageView = videoIconImageView

        init {
            postImage.setOnClickListener {
                post?.let {
                    InstagramPostDialogFragment.openRequest(
                            OpenPostsRequest.Local(
                                    it,
                                    account.shortLink == it.ownerShortLink,
                                    true
                            )
                    )
                }
            }
        }

        fun bind(data: SimplePostEntity) {
            post = data
            likesText.text = "${data.likesCount}"
            // Cancels any request left over from the post this recycled view showed before.
            Glide.with(postImage).clear(postImage)

            Glide.with(postImage)
                    .load(data.displayURL)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)
                            .centerCrop()
                            .placeholder(GradientBackgrounds.createGradientDrawable()))
                    .into(postImage)

            // The video icon is gone for non-video posts, so it takes no layout space.
            videoIcon.setVisibleOrGone(data.isVideo)
        }

        fun unbind() {
            post = null
            Glide.with(postImage).clear(postImage)
            // Uses the same gradient as the loading placeholder, so an unloaded row looks like one
            // still loading.
            postImage.setImageDrawable(GradientBackgrounds.createGradientDrawable())
            likesText.text = "..."
            videoIcon.setVisibleOrGone(false)
        }
    }

    companion object {

        /**
         * Items match by instagramID, so two posts whose ids are both null count as the same item.
         * Contents are compared with the entity's equals.
         */
        private val diffCallback = AsyncDifferConfig.Builder(object : DiffUtil.ItemCallback<SimplePostEntity>() {
            override fun areItemsTheSame(oldItem: SimplePostEntity, newItem: SimplePostEntity): Boolean =
                    oldItem.instagramID == newItem.instagramID

            override fun areContentsTheSame(oldItem: SimplePostEntity, newItem: SimplePostEntity): Boolean =
                    oldItem == newItem
        }).build()
    }
}
