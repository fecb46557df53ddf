/*
 * Feeds a RecyclerView with one profile header followed by a user's posts. Position 0 is the
 * header built from the InstagramUserInfoEntity, positions 1 to posts.size map to posts[position -
 * 1], and any other position throws. The header's text is filled once when its holder is
 * constructed; it gets its pixel height and avatar image on attach and drops the avatar request on
 * detach, through BaseViewHolder's onAttached/onDetached hooks. Each post holder loads its image
 * with Glide on bind and, on tap, slides a likes-count bar up from the bottom and back down after
 * a pause.
 */
package unnamed

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.dorteza.android.AppContext.getContext as context
import com.dorteza.android.views.DortezaTextView
import com.torbelia.materialviews.ProfileImageView
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.ScreenDimens
import com.talvevan.fazonplus.R.id as ViewIds
import com.talvevan.fazonplus.di.ComponentsManagerImpl
import com.talvevan.fazonplus.storages.posts.SimplePostEntity
import com.talvevan.fazonplus.storages.users.InstagramUserInfoEntity
import com.talvevan.fazonplus.utils.ExtensionUtils
import com.talvevan.fazonplus.utils.StringIndexer
import com.talvevan.fazonplus.views.CustomImageView

class InstagramUserPostsAdapter(private val context: Context, private val user: InstagramUserInfoEntity, private val posts: List<SimplePostEntity>, private val itemHeight: Int) : RecyclerView.Adapter<InstagramUserPostsAdapter.BaseViewHolder>() {
    /**
     * Supplies each post's item id from its instagramID through getOrAddIndex; the header uses 0
     * instead.
     */
    private val idProvider = StringIndexer()

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (getItemViewType(position)) {
            // Nothing to bind for the header: ProfileViewHolder sets its text in init and loads
            // the avatar in onAttached.
            TYPE_HEADER -> {

            }

            // The cast holds because onCreateViewHolder makes a PostViewHolder for every
            // TYPE_POST.
            TYPE_POST -> {
                (holder as PostViewHolder).bindPost(getPost(position))
            }

            else -> throw RuntimeException("position = $position, holder = ${holder.javaClass.name}")
        }
    }

    /**
     * Builds the holder matching getItemViewType; the header holder receives the adapter's user,
     * and an unknown viewType throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            TYPE_HEADER -> {
                ProfileViewHolder(inflateView(R.layout.view_item_instagram_user_profile), user)
            }

            TYPE_POST -> {
                PostViewHolder(inflateView(R.layout.dialog_instagram_user_post))
            }
            else -> throw RuntimeException()
        }
    }

    /**
     * Inflates with no parent, so the layout root's own layout params are dropped and RecyclerView
     * supplies defaults when adding the view; the header's height is set later in
     * onViewAttachedToWindow.
     */
    private fun inflateView(layoutResID: Int): View {
        return View.inflate(context, layoutResID, null)
    }

    /**
     * One header row plus one per post, so an empty posts list still gives 1.
     */
    override fun getItemCount(): Int {
        return 1 + posts.size
    }

    override fun getItemId(position: Int): Long {
        return if (isHeaderPosition(position)) {
            0
        } else if (isPostPosition(position)) {
            idProvider.getOrAddIndex(getPost(position).instagramID)
        } else {
            throw RuntimeException("" + position)
        }
    }

    /**
     * With 3 posts: 0 is TYPE_HEADER, 1 to 3 are TYPE_POST, and 4 or -1 throws with the position
     * as its message.
     */
    override fun getItemViewType(position: Int): Int {
        return if (isHeaderPosition(position)) {
            TYPE_HEADER
        } else if (isPostPosition(position)) {
            TYPE_POST
        } else {
            throw RuntimeException("" + position)
        }
    }

    /**
     * Shifts by one to skip the header: position 1 reads posts[0]. Position 0 would index -1 and
     * throw, so only post positions may be passed.
     */
    fun getPost(position: Int): SimplePostEntity {
        return posts[position - 1]
    }

    /**
     * Inclusive range: with 3 posts it is 1..3; with none it is the empty range 1..0, so no
     * position counts as a post.
     */
    fun isPostPosition(position: Int): Boolean {
        return position in 1..posts.size
    }

    /**
     * Sets the header height on every attach. itemHeight is taken as dp and multiplied by the
     * display density of the imported getContext, called as context(), not the constructor's
     * context field. For example, itemHeight 200 at density 2.0 gives 400 px. Every holder's
     * onAttached hook then runs.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is ProfileViewHolder) {
            val layoutParams = holder.itemView.layoutParams
            layoutParams.height = (itemHeight * context().resources.displayMetrics.density).toInt()
            holder.itemView.invalidate()
        }
        holder.onAttached()
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.onDetached()
    }

    /**
     * Returning true makes RecyclerView recycle a holder despite transient state; this applies to
     * every holder except EmptyViewHolder.
     */
    override fun onFailedToRecycleView(holder: BaseViewHolder): Boolean {
        return holder.javaClass != EmptyViewHolder::class.java
    }

    fun isHeaderPosition(position: Int): Boolean {
        return position == 0
    }

    /**
     * Gives subclasses a context from ExtensionUtils.getContext, plus no-op hooks that the adapter
     * calls on window attach and detach.
     */
    open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        protected val context: Context = ExtensionUtils.getContext(this)

        open fun onAttached() {
        }

        open fun onDetached() {
        }
    }

    class EmptyViewHolder : BaseViewHolder {
        @Suppress("NULL_FOR_NONNULL_TYPE")
        protected constructor() : super(null) {}

    }

    /**
     * layout holds the likes bar while it is shown and is null otherwise; it also serves as the
     * guard allowing one bar per holder.
     */
    class PostViewHolder : BaseViewHolder {
        private var layout: FrameLayout? = null
        private val container: FrameLayout

        constructor(view: View) : super(view) {
            // The post layout's root must be a FrameLayout, or this cast throws; the likes bar is
            // added to it.
            container = itemView as FrameLayout
        }

        /**
         * Holders are reused, so a bar left from the previous post is torn down first. Its
         * animations are cancelled after the listener is removed, so no cancel callback runs, and
         * the bar is detached and layout nulled here.
         */
        @SuppressLint("SetTextI18n")
        fun bindPost(post: SimplePostEntity) {
            if (layout != null) {
                if (layout!!.animation != null) {
                    layout!!.animation.cancel()
                }
                layout!!.clearAnimation()
                layout!!.animate().setListener(null).cancel()
                layout!!.removeFromParent()
                layout = null
            }
            // A tap while a bar is still shown returns early, so bars never stack. The listener
            // captures this bind's post, and each rebind replaces it.
            itemView.findViewById<CustomImageView>(ViewIds.imageView).setOnClickListener {
                if (layout != null) {
                    return@setOnClickListener
                }
                // The bar is 26dp tall and full width, pinned to the container's bottom with 1dp
                // margins. It holds a centred white label showing likesCount, with
                // ic_favorite_white_12dp on its left.
                val frameLayout = FrameLayout(itemView.context)
                layout = frameLayout
                frameLayout.id = R.id.imageView2
                frameLayout.setBackgroundColor(ColorUtil.withAlpha(Color.BLACK, .5f))
                val layoutParams = FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenDimens.get26dp())
                layoutParams.gravity = Gravity.BOTTOM
                layoutParams.topMargin = ScreenDimens.get1dp()
                layoutParams.bottomMargin = ScreenDimens.get1dp()
                frameLayout.layoutParams = layoutParams
                val imageView = TextView(itemView.context)
                imageView.compoundDrawablePadding = ScreenDimens.get4dp()
                imageView.setCompoundDrawablesWithIntrinsicBounds(DrawableCache.getDrawable(R.drawable.ic_favorite_white_12dp), null, null, null)
                imageView.id = R.id.imageView3
                imageView.gravity = Gravity.CENTER
                imageView.text = "" + post.likesCount
                imageView.typeface = TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Regular.ttf")
                imageView.setTextColor(Color.WHITE)
                imageView.textSize = 12f
                val layoutParams1 = FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                layoutParams1.gravity = Gravity.CENTER
                imageView.layoutParams = layoutParams1
                frameLayout.addView(imageView)
                container.addView(frameLayout)
                // Starts 32dp below its resting place, more than its 26dp height, then slides up
                // to 0 over 150 ms.
                frameLayout.translationY = ScreenDimens.get32dpf()
                frameLayout.animate()
                        .translationY(0f)
                        .setDuration(150)
                        .setInterpolator(DecelerateInterpolator())
                        .setListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(animation: Animator) {

                            }

                            override fun onAnimationRepeat(animation: Animator) {

                            }

                            // If the slide-up is cancelled, the bar is removed and layout cleared
                            // so a later tap can show a new one.
                            override fun onAnimationCancel(animation: Animator) {
                                if (layout != null) {
                                    layout!!.removeFromParent()
                                }
                                layout = null
                            }

                            // Once up, the bar waits 1000 ms, then slides 32dp back down over 150
                            // ms, about 1300 ms in all. On end or cancel it is removed and layout
                            // reset to null.
                            override fun onAnimationEnd(animation: Animator) {
                                frameLayout.animate()
                                        .translationY(ScreenDimens.get32dpf())
                                        .setStartDelay(1000)
                                        .setDuration(150)
                                        .setInterpolator(AccelerateInterpolator())
                                        .setListener(object : Animator.AnimatorListener {
                                            override fun onAnimationStart(animation: Animator) {

                                            }

                                            override fun onAnimationCancel(animation: Animator) {
                                                if (layout != null) {
                                                    layout!!.removeFromParent()
                                                }
                                                layout = null
                                            }

                                            override fun onAnimationRepeat(animation: Animator) {

                                            }

                                            override fun onAnimationEnd(animation: Animator) {
                                                if (layout != null) {
                                                    layout!!.removeFromParent()
                                                }
                                                layout = null
                                            }
                                        })
                                        .start()
                            }
                        })
                        .start()
            }
            // Clears the previous post's Glide request on this reused image view before loading
            // this post's displayURL.
            Glide.with(context).clear(itemView.findViewById<CustomImageView>(ViewIds.imageView))
            // Shows bg_post_placeholder while loading, then crossfades the image in,
            // centre-cropped and disk-cached with DiskCacheStrategy.ALL.
            Glide.with(context).load(post.displayURL).transition(DrawableTransitionOptions.withCrossFade()).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL).placeholder(R.drawable.bg_post_placeholder).centerCrop()).into(itemView.findViewById<CustomImageView>(ViewIds.imageView)!!)
        }

        companion object {
        }
    }

    /**
     * Inner class that also gets user explicitly. All header text and avatar settings are applied
     * once here, since onBindViewHolder does nothing for the header.
     */
    inner class ProfileViewHolder(view: View, private val user: InstagramUserInfoEntity) : BaseViewHolder(view) {

        init {
            // A null or empty name falls back to shortLink as the title.
            if (TextUtils.isEmpty(user.name)) {
                (itemView.findViewById<View>(ViewIds.titleTextView) as DortezaTextView).text = user.shortLink
            } else {
                (itemView.findViewById<View>(ViewIds.titleTextView) as DortezaTextView).text = user.name
            }
            (itemView.findViewById<View>(ViewIds.shortLinkTextView) as DortezaTextView).text = "@" + user.shortLink
            (itemView.findViewById<View>(ViewIds.postsTextView) as DortezaTextView).text = ExtensionUtils.formatCompact(user.postsCount)
            (itemView.findViewById<View>(ViewIds.followersTextView) as DortezaTextView).text = ExtensionUtils.formatCompact(user.followersCount)
            (itemView.findViewById<View>(ViewIds.followingTextView) as DortezaTextView).text = ExtensionUtils.formatCompact(user.followingCount)
            itemView.findViewById<ProfileImageView>(ViewIds.avatarImageView).setProfileStubTextTypeface(TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Bold.ttf")!!)
            itemView.findViewById<ProfileImageView>(ViewIds.avatarImageView).setProfileStubEnabled(true)
            itemView.findViewById<ProfileImageView>(ViewIds.avatarImageView).setProfileStubTextSize(18f)
            itemView.findViewById<ProfileImageView>(ViewIds.avatarImageView).setProfileStubTextColor(Color.WHITE)
            itemView.findViewById<ProfileImageView>(ViewIds.avatarImageView).setBorderDisabled(true)
            // The stub colour index comes from the hash of the user id made non-negative, so the
            // same id gives the same index.
            itemView.findViewById<ProfileImageView>(ViewIds.avatarImageView).setProfileStubColorIndex(Math.abs(user.id.hashCode()))
            // Initials are the first character of the upper-cased shortLink; an empty shortLink
            // would throw here.
            itemView.findViewById<ProfileImageView>(ViewIds.avatarImageView)!!.profileInitials = user.shortLink.toUpperCase()[0].toString()
            // Tapping the avatar navigates to "open_instagram_account", passing shortLink under
            // "short_link".
            itemView.findViewById<ProfileImageView>(ViewIds.avatarImageView).setOnClickListener {
                ComponentsManagerImpl.getAppComponent().getNavigator().navigateTo("open_instagram_account", Bundle().also { bundle -> bundle.putString("short_link", user.shortLink) })
            }
        }

        /**
         * The avatar reloads on each attach with circleCrop and is cleared on detach, so its Glide
         * request lasts only while the header is attached.
         */
        override fun onAttached() {
            super.onAttached()
            Glide.with(context).clear(itemView.findViewById<ProfileImageView>(ViewIds.avatarImageView))
            Glide.with(context).load(user.avatarURL).transition(DrawableTransitionOptions.withCrossFade()).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL).circleCrop()).into(itemView.findViewById<ProfileImageView>(ViewIds.avatarImageView)!!)
        }

        override fun onDetached() {
            super.onDetached()
            Glide.with(context).clear(itemView.findViewById<ProfileImageView>(ViewIds.avatarImageView))
        }
    }

    /**
     * View-type codes returned by getItemViewType and switched on when creating and binding
     * holders.
     */
    companion object {

        private val TYPE_HEADER = 0
        private val TYPE_POST = 1
    }
}
