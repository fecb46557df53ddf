/*
 * Shows a ranked list of users as cards, each with an avatar, name, short link, time remaining and
 * a follow button whose label and state depend on the user's follow status. The adapter holds
 * (user, status) pairs and hands each pair to a view holder's bind, which refreshes the button and
 * the rest of the card separately so that a rebind changes only what differs. In-region cards get
 * an accent color: a generated placeholder first, then the color extracted from the loaded avatar
 * with Palette, which is stored in the adapter-wide color caches. Clicks open a user dialog or
 * call the follow callback, and long presses post a follower-count toast.
 */
package com.talvevan.fazonplus.activities.main.fragments.tabs.top.sections

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.support.annotation.ColorInt
import android.support.graphics.drawable.VectorDrawableCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.LruCache
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.dorteza.android.AppContext.getContext as context
import com.torbelia.materialviews.RippleDrawables
import com.torbelia.sectionadapter.AbstractSectionAdapter
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.ScreenDimens
import com.talvevan.fazonplus.activities.main.fragments.tabs.top.layouts.TopUserLayout
import com.talvevan.fazonplus.dialogs.instagram.InstagramUserDialogFragment
import com.talvevan.fazonplus.di.ComponentsManagerImpl
import com.talvevan.fazonplus.model.RichUserMessage
import com.talvevan.fazonplus.model.top.TOPUser
import com.talvevan.fazonplus.model.top.TOPUser.FollowStatus
import com.talvevan.fazonplus.utils.CoroutineUtils
import com.talvevan.fazonplus.utils.getString
import com.talvevan.ui.setBackgroundCompat
import com.talvevan.fazonplus.utils.tintDrawable
import kotlinx.coroutines.experimental.Job
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.async
import kotlinx.coroutines.experimental.launch
import java.util.concurrent.TimeUnit
import unnamed.ColorGenerator
import unnamed.ResourceUtils
import unnamed.TypefaceHelper
import android.support.v7.graphics.Palette
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import unnamed.spanBuilder

/**
 * The follow callback is called by each holder's subscribe button with the bound user; the adapter
 * never changes the status itself, so a new status reaches the card only through setItems.
 */
class TopUsersAdapter(
    private val follow: (TOPUser) -> Unit
) : AbstractSectionAdapter<TopUsersAdapter.TopUserViewHolder>() {

    /**
     * Each entry pairs a user with that user's follow status, and the position in this list is the
     * adapter position.
     */
    private val items = ArrayList<Pair<TOPUser, TOPUser.FollowStatus>>()

    /**
     * Copies the given pairs into the adapter's own list, so later changes to the caller's list
     * have no effect until setItems is called again, and then redraws every row.
     */
    fun setItems(items: List<Pair<TOPUser, TOPUser.FollowStatus>>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * The stable id is the user's rank.
     */
    override fun getItemId(position: Int): Long = items[position].first.rank

    @SuppressLint("InflateParams")
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): TopUserViewHolder {
        val layout = TopUserLayout(parent.context)
        layout.addView(
            View.inflate(parent.context, R.layout.view_item_top_user, null),
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        return TopUserViewHolder(
            layout,
            realColorsCache,
            fakeColorsCache,
            follow
        )
    }

    /**
     * Calls the base class first, then binds the pair at this position.
     */
    override fun onBindHolder(holder: TopUserViewHolder, position: Int) {
        super.onBindHolder(holder, position)
        val pair = items[position]
        holder.bind(pair.first, pair.second)
    }

    /**
     * Keeps the last bound user, status and region flag so that bind can skip work when a holder
     * is rebound with the same data.
     */
    class TopUserViewHolder(
        itemView: View,
        private val realColorsCache: LruCache<String, Int>,
        private val fakeColorsCache: LruCache<String, Int>,
        private val follow: (TOPUser) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {

        companion object {
            /**
             * Fixed accent color used for users outside the viewer's region.
             */
            private @ColorInt val defaultColor = Color.parseColor("#24272A")
        }

        private val layout: TopUserLayout = itemView.findViewById(R.id.top_user_layout)
        private val avatarView: ImageView = itemView.findViewById(R.id.avatar_image_view)
        private val subscribeButton: Button = itemView.findViewById(R.id.subscribe_button)
        private val nameView: TextView = itemView.findViewById(R.id.name_text_view)
        private val shortLinkView: TextView = itemView.findViewById(R.id.short_link_text_view)
        private val timeView: TextView = itemView.findViewById(R.id.time_text_view)

        /**
         * Null until the first bind; the click handlers read it and do nothing while it is null.
         */
        private var user: TOPUser? = null
        private var followStatus: FollowStatus? = null
        private var fromMyRegion: Boolean? = null

        /**
         * Coroutine that extracts the avatar color; it is cancelled before a new one starts and
         * whenever the holder is bound to another user.
         */
        private var updateJob: Job? = null

        /**
         * Accent color currently shown, used as the start value when a new color is animated in.
         */
        private @ColorInt var currentColor = 0
        private var colorAnimator: ValueAnimator? = null

        /**
         * Sets the card geometry in pixels from density: at density 2 the avatar is 180 px and the
         * header 72 dp plus 45 dp, 117 dp, becomes 234 px.
         */
        init {
            layout.animDuration = 400L
            layout.avatarSize = context().resources.displayMetrics.density * 90f
            layout.headerHeight = context().resources.displayMetrics.density * 72f + context().resources.displayMetrics.density * 45f
            layout.borderWidth = ScreenDimens.get1dpf()
            layout.avatarCircleInnerMargin = ScreenDimens.get2dpf()
            layout.avatarCircleOuterMargin = ScreenDimens.get2dpf()
            layout.avatarCircleWidth = ScreenDimens.get1dpf()
            layout.cornerRadius = ScreenDimens.get4dpf()
            layout.contentColor = ResourceUtils.getColor(R.color.primary_dark)
            layout.areaColor = ResourceUtils.getColor(R.color.window_background_dark)
            layout.initialsText = "N"
            layout.initialsTextColor = Color.WHITE
            layout.initialsTextSize = 24f
            layout.initialsTypeface = TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Bold.ttf")

            avatarView.setOnClickListener {
                // Taps on a holder with no adapter position are ignored, as in the other listeners
                // below.
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    val current = user ?: return@setOnClickListener
                    ComponentsManagerImpl.getAppComponent().currentActivity().withActivity { activity ->
                        if (activity is AppCompatActivity) {
                            InstagramUserDialogFragment.show(activity, current.shortLink)
                        }
                    }
                }
            }

            // Ripple background for the subscribe button, with 0 for the first four values of the
            // radius array and 4 dp for the last four.
            subscribeButton.setBackgroundCompat(RippleDrawables.colorRipple(
                ScreenDimens.white30,
                floatArrayOf(0f, 0f, 0f, 0f,
                    ScreenDimens.get4dpf(), ScreenDimens.get4dpf(),
                    ScreenDimens.get4dpf(), ScreenDimens.get4dpf())
            ))

            subscribeButton.setOnClickListener {
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    // Before following, the ads manager's release is called when the network
                    // properties enable the top subscribe action.
                    ComponentsManagerImpl.getAppComponent().networkRepository.optionalValue.let { properties ->
                        if (properties.ads_top_subscribe_action_enabled) {
                            ComponentsManagerImpl.getAppComponent().adsManager.release()
                        }
                    }
                    val current = user ?: return@setOnClickListener
                    follow(current)
                }
            }

            // One long-press handler is shared by the avatar and the whole card; returning true
            // marks the long press as handled.
            val showFollowersAction: View.OnLongClickListener = View.OnLongClickListener {
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    showFollowersToast()
                }
                true
            }

            avatarView.setOnLongClickListener(showFollowersAction)
            itemView.setOnLongClickListener(showFollowersAction)
        }

        /**
         * Unit labels are read from resources on first use and then kept for the holder's
         * lifetime.
         */
        private val daysPrefix: String by lazy {
            getString(R.string.days)
        }

        private val hoursPrefix: String by lazy {
            getString(R.string.hours)
        }

        /**
         * Glide listener attached only while the user's real color is unknown; it extracts the
         * color and stores it under the user's Instagram id.
         */
        private inner class AvatarRequestListener(private val inRegion: Boolean, private val user: TOPUser) : RequestListener<Drawable> {

            /**
             * Returning false lets Glide show its failure handling as usual; the placeholder
             * accent color stays.
             */
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                return false
            }

            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                // A previous extraction still running for this holder is cancelled so that only
                // the newest avatar sets the color.
                updateJob?.cancel()
                updateJob = launch(UI) {
                    try {
                        // The bitmap is analysed on the CPU pool and the result is awaited back on
                        // the UI thread.
                        val palette = async(CoroutineUtils.cpuPool) { Palette.from(resource.toBitmap()).generate() }.await()

                        // Black is both the default and the sentinel: if the dominant color is
                        // black or missing, vibrant is tried, then muted, and black remains only
                        // if all three give black.
                        var dominantSwatchColor = palette.getDominantColor(Color.BLACK)
                        if (dominantSwatchColor == Color.BLACK) dominantSwatchColor = palette.getVibrantColor(Color.BLACK)
                        if (dominantSwatchColor == Color.BLACK) dominantSwatchColor = palette.getMutedColor(Color.BLACK)

                        realColorsCache.put(user.instagramID, dominantSwatchColor)
                        // An avatar from the memory cache arrives during bind, so its color is set
                        // at once; any other source arrives later and fades from the current
                        // color.
                        when (dataSource) {
                            DataSource.MEMORY_CACHE -> applyAccentColor(dominantSwatchColor)
                            DataSource.RESOURCE_DISK_CACHE,
                            DataSource.DATA_DISK_CACHE,
                            DataSource.REMOTE,
                            DataSource.LOCAL -> animateColorTo(dominantSwatchColor)
                        }
                    } catch (e: Throwable) {
                        // On failure the accent color stays as it is
                    }
                }
                // Returning false lets Glide still put the drawable into the image view with the
                // cross-fade.
                return false
            }
        }

        @SuppressLint("SetTextI18n")
        fun bind(user: TOPUser, followStatus: FollowStatus) {
            val inRegion = user.fromMyRegion || followStatus == FollowStatus.YOU || followStatus == FollowStatus.YOUR_FRIEND

            // The button is rebuilt only when status, reward or region changed, or on the first
            // bind, when user is still null.
            if (this.followStatus != followStatus ||
                this.user == null ||
                this.user?.crystalsReward != user.crystalsReward ||
                this.fromMyRegion != inRegion) {
                this.followStatus = followStatus
                this.fromMyRegion = inRegion

                when (followStatus) {
                    FollowStatus.SUBSCRIBED -> {
                        subscribeButton.isEnabled = false
                        subscribeButton.setText(R.string.src_top_item_action_subscribed)
                        subscribeButton.setTextColor(ScreenDimens.white57)
                    }
                    FollowStatus.SUBSCRIBING -> {
                        subscribeButton.isEnabled = false
                        subscribeButton.setText(R.string.src_top_item_action_subscribing)
                        subscribeButton.setTextColor(ScreenDimens.white57)
                    }
                    FollowStatus.ALLOWED -> {
                        subscribeButton.isEnabled = true
                        if (inRegion) {
                            subscribeButton.setTextColor(Color.WHITE)
                            // The label's [reward] tag becomes the crystal reward and [icon] a
                            // white crystal image; out of region the same label is drawn with text
                            // and icon tinted to the dimmed white.
                            subscribeButton.text = itemView.context.getString(R.string.src_top_item_action_subscribe)
                                .spanBuilder()
                                .replaceTag("[reward]", "${user.crystalsReward}")
                                .replaceTagWithImage("[icon]", VectorDrawableCompat.create(itemView.context.resources, R.drawable.ic_crystal_simple_white_16dp, itemView.context.theme)!!)
                                .builder
                        } else {
                            subscribeButton.setTextColor(ScreenDimens.white57)
                            subscribeButton.text = itemView.context.getString(R.string.src_top_item_action_subscribe)
                                .spanBuilder()
                                .replaceTag("[reward]", "${user.crystalsReward}")
                                .replaceTagWithImage("[icon]", VectorDrawableCompat.create(itemView.context.resources, R.drawable.ic_crystal_simple_white_16dp, itemView.context.theme)!!.tintDrawable(ScreenDimens.white57))
                                .builder
                        }
                    }
                    FollowStatus.YOU -> {
                        subscribeButton.isEnabled = false
                        subscribeButton.setText(R.string.src_top_item_action_it_is_you)
                        subscribeButton.setTextColor(ScreenDimens.white57)
                    }
                    FollowStatus.YOUR_FRIEND -> {
                        subscribeButton.isEnabled = false
                        subscribeButton.setText(R.string.src_top_item_action_your_friend)
                        subscribeButton.setTextColor(ScreenDimens.white57)
                    }
                }
            }

            // Everything below depends only on the user, so it runs only when the bound user is
            // not equal to the previous one; pending color work is stopped first so it cannot
            // recolor the new card.
            if (this.user != user) {
                this.user = user
                updateJob?.cancel()
                colorAnimator?.cancel()

                // The initial is the first character of the uppercased short link.
                layout.initialsText = user.shortLink.toUpperCase()[0].toString()

                // The short link stands in for the name when the name is empty or is the literal
                // text "null".
                nameView.text = if (!TextUtils.isEmpty(user.userName) && user.userName != "null") user.userName else user.shortLink
                shortLinkView.text = "@${user.shortLink}"
                avatarView.setImageDrawable(null)

                // Splits the remaining time into days, hours, minutes and seconds: 90061000 ms is
                // 90061 s, that is 1 day, 1 hour, 1 minute and 1 second, and shows only "1" with
                // the days label; 125000 ms has no days or hours and shows "02:05".
                val secondsLong = TimeUnit.MILLISECONDS.toSeconds(user.millisRemains)
                val daysLong = TimeUnit.SECONDS.toDays(secondsLong)
                val secondsRemain = secondsLong - TimeUnit.DAYS.toSeconds(daysLong)
                val hoursLong = TimeUnit.SECONDS.toHours(secondsRemain)
                val secondsRemain2 = secondsRemain - TimeUnit.HOURS.toSeconds(hoursLong)
                val minutesLong = TimeUnit.SECONDS.toMinutes(secondsRemain2)
                val secondsRemain3 = secondsRemain2 - TimeUnit.MINUTES.toSeconds(minutesLong)
                timeView.text = when {
                    daysLong > 0 -> String.format("%d %s", daysLong, daysPrefix)
                    hoursLong > 0 -> String.format("%d %s", hoursLong, hoursPrefix)
                    else -> String.format("%02d:%02d", minutesLong, secondsRemain3)
                }

                if (inRegion) {
                    // A color already extracted from this avatar is shown at once and no listener
                    // is added below.
                    val realColor = realColorsCache[user.instagramID]
                    if (realColor != null) {
                        applyAccentColor(realColor)
                    } else {
                        // Until the avatar color is known a generated color is shown
                        val fakeColor = fakeColorsCache[user.instagramID] ?: run { ColorGenerator.generate().apply { fakeColorsCache.put(user.instagramID, this) } }
                        applyAccentColor(fakeColor)
                    }
                } else {
                    applyAccentColor(TopUserViewHolder.defaultColor)
                }

                // Clearing the old request stops a slow load for the previous user from landing in
                // this recycled view.
                Glide.with(itemView).clear(avatarView)

                // Avatars are cached on disk at every stage, cropped to a circle and loaded at
                // high priority.
                val request = Glide.with(itemView).load(user.avatarURL)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL).circleCrop().priority(Priority.HIGH))
                // The listener is added only when a color is still needed, so cached or
                // out-of-region users never run Palette.
                if (inRegion && realColorsCache[user.instagramID] == null) {
                    request.listener(AvatarRequestListener(inRegion, user))
                }
                request.into(avatarView)
            }
        }

        /**
         * Fades from the current accent to the new one over 400 ms, writing each frame through
         * applyAccentColor so currentColor always matches what is shown.
         */
        private fun animateColorTo(@ColorInt newColor: Int) {
            colorAnimator?.cancel()
            colorAnimator = createColorAnimator(currentColor, newColor).apply {
                duration = 400L
                interpolator = LinearInterpolator()
                addUpdateListener {
                    currentColor = animatedValue as Int
                    applyAccentColor(currentColor)
                }
                start()
            }
        }

        /**
         * The single place where the accent is set, keeping currentColor and the layout in step.
         */
        private fun applyAccentColor(@ColorInt color: Int) {
            currentColor = color
            layout.accentColor = color
        }

        /**
         * Both branches interpolate per ARGB channel; ofArgb needs Lollipop, so older versions use
         * an ArgbEvaluator.
         */
        private fun createColorAnimator(@ColorInt colorFrom: Int, @ColorInt colorTo: Int): ValueAnimator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ObjectAnimator.ofArgb(colorFrom, colorTo)
        } else {
            @Suppress("deprecation")
            ObjectAnimator.ofObject(ArgbEvaluator(), colorFrom, colorTo)
        }

        /**
         * Palette needs a bitmap: a BitmapDrawable's own bitmap is returned, anything else is
         * drawn into a new ARGB_8888 bitmap of its intrinsic size.
         */
        private fun Drawable.toBitmap(): Bitmap {
            val drawable = this
            if (drawable is BitmapDrawable) {
                return drawable.bitmap
            }

            // Drawables without an intrinsic size, for which Android reports a non-positive width
            // or height, fall back to a single pixel.
            val bitmap = if (drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) {
                Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888) // Single color bitmap will be created of 1x1 pixel
            } else {
                Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
            }

            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            return bitmap
        }

        /**
         * Fills [amount] with the follower count and [language] with the uppercased language key,
         * and posts the toast on the user message bus under the "top" key.
         */
        private fun showFollowersToast() {
            val user = user ?: return
            ComponentsManagerImpl.getAppComponent().userMessagesBus.offer("top", RichUserMessage.toast(
                itemView.context.getString(R.string.src_top_msg_got_followers)
                    .replace("[amount]", "${user.gotFollowers}")
                    .replace("[language]", user.languageKey.toUpperCase())
            ))
        }
    }

    /**
     * Returns true for every holder, so a holder whose view still has transient state, such as a
     * running color animation, is reported as recyclable.
     */
    override fun onHolderFailedToRecycle(holder: TopUserViewHolder): Boolean {
        return true
    }

    companion object {
        /**
         * Both caches are companion objects, so they are shared by every adapter instance; each is
         * keyed by Instagram id and holds at most 1000 entries.
         */
        private val realColorsCache = LruCache<String, Int>(1000)
        private val fakeColorsCache = LruCache<String, Int>(1000)
    }
}
