/*
 * Drives a RecyclerView of square tiles built entirely in code: one fixed "add" tile at position
 * 0, then every bundle account, then every fave user. setUsers replaces both backing lists and
 * forces a full rebind, and getItemId, getItemViewType and onBindViewHolder all map a position to
 * the same list with the same offsets (position - 1 for bundle accounts, position - 1 -
 * bundleUsers.size for fave users). onCreateViewHolder builds a different view tree per view type
 * and wraps it in the matching holder. Each holder keeps the entity it last bound and hands it to
 * the abstract click callbacks that a subclass implements.
 */
package unnamed

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.support.v4.graphics.drawable.DrawableCompat
import android.support.v4.view.ViewCompat
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.dorteza.android.common.ViewContext
import com.torbelia.materialviews.ProfileImageView
import com.torbelia.materialviews.RippleDrawables
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.ScreenDimens
import com.talvevan.fazonplus.model.FaveUserEntity
import com.talvevan.fazonplus.model.bundle.BundleAccount

abstract class FaveUsersAdapter(
    viewContext: ViewContext
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The view types returned by getItemViewType; onCreateViewHolder and onBindViewHolder switch
     * on these same three values.
     */
    companion object {
        const val BOOKMARK_ADD = 0
        const val BUNDLE_ACCOUNT = 1
        const val FAVE_USER = 2

        /**
         * Fixed stable id reported for the add tile at position 0.
         */
        const val BOOKMARK_ADD_ID: Long = -2
        /**
         * Same value as RecyclerView.NO_POSITION, which a holder's adapterPosition returns when it
         * is not tied to a current item.
         */
        const val NO_POSITION = -1
    }

    /**
     * Positions 1..bundleUsers.size show these accounts in list order.
     */
    private val bundleUsers: MutableList<BundleAccount> = mutableListOf()
    /**
     * Positions after the bundle accounts show these users in list order.
     */
    private val faveUsers: MutableList<FaveUserEntity> = mutableListOf()

    /**
     * Context for every view that onCreateViewHolder builds.
     */
    private val context = viewContext.context

    init {
        // Stable ids must be turned on before any observer is registered, which the init block
        // guarantees; from then on getItemId must give each item a distinct id.
        super.setHasStableIds(true)
    }

    /**
     * Copies both lists into the adapter's own lists, so later changes to the caller's lists do
     * not alter what is shown until the next call; with two empty lists only the add tile remains.
     */
    fun setUsers(bundleUsers: List<BundleAccount>, faveUsers: List<FaveUserEntity>) {
        this.bundleUsers.clear()
        this.bundleUsers.addAll(bundleUsers)

        this.faveUsers.clear()
        this.faveUsers.addAll(faveUsers)

        // Rebinds every position, because the two lists may have changed in any way.
        notifyDataSetChanged()
    }


    /**
     * Example with 2 bundle accounts: position 0 gives -2, positions 1 and 2 give
     * bundleUsers[0].id and bundleUsers[1].id, and position 3 gives faveUsers[0].addedTime. These
     * ids must not collide with each other or with -2 for stable ids to hold.
     */
    override fun getItemId(position: Int) =
        when {
            position == 0 -> BOOKMARK_ADD_ID

            position <= bundleUsers.size ->
                bundleUsers[position - 1].id

            else ->
                faveUsers[position - 1 - bundleUsers.size].addedTime
        }


    /**
     * Uses the same boundaries as getItemId. With 2 bundle accounts, position 2 still counts as
     * BUNDLE_ACCOUNT (2 <= 2), and position 3 is the first FAVE_USER.
     */
    override fun getItemViewType(position: Int) =
        when {
            position == 0 -> BOOKMARK_ADD

            position <= bundleUsers.size ->
                BUNDLE_ACCOUNT

            else ->
                FAVE_USER
        }

    /**
     * Never less than 1, because the add tile is always present.
     */
    override fun getItemCount() =
        1 + bundleUsers.size + faveUsers.size

    private var selectedPosition = NO_POSITION

    /**
     * Looks up the entity with the same offsets as getItemId. The holder casts hold because
     * onCreateViewHolder returns the matching holder type for each view type.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        Log.i("FaveUsersAdapter", "position: $position")
        when (getItemViewType(position)) {
            // The add tile has no data; its look and click handler are fixed in
            // onCreateViewHolder.
            BOOKMARK_ADD -> {
            }

            BUNDLE_ACCOUNT -> {
                val bundleAccount = bundleUsers[position - 1]
                holder as BundleAccountHolder
                holder.bind(bundleAccount)
            }

            FAVE_USER -> {
                val faveUser = faveUsers[position - 1 - bundleUsers.size]
                holder as FaveUserHolder
                holder.bind(faveUser)
            }

            else -> throw RuntimeException()
        }
    }

    /**
     * Stops any animation still running on the item view, so it does not carry over when the view
     * is recycled.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)

        holder.itemView.clearAnimation()
    }

    /**
     * The lint warning is suppressed because the fave user star is placed with Gravity.LEFT and
     * leftMargin rather than start-relative values.
     */
    @SuppressLint("RtlHardcoded")
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            // Add tile: a clickable root frame carries the ripple and holds a non-clickable inner
            // frame with an outlined, transparent rounded rectangle and a caption, so every touch
            // lands on the root.
            BOOKMARK_ADD -> {
                // The ripple uses the same corner radius as the outline, so the two shapes line
                // up.
                val buttonDrawable = RippleDrawables.roundedRipple(
                    ResourceUtils.getDimension(R.dimen.frg_transfer_crystals_bookmark_add_corner_radius)
                )

                val addButtonBackgroundDrawable = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    setColor(Color.TRANSPARENT)
                    cornerRadius = ResourceUtils.getDimension(R.dimen.frg_transfer_crystals_bookmark_add_corner_radius)

                    // The stroke uses primary_dark at 20% alpha, the same color as the caption
                    // text.
                    setStroke(
                        ResourceUtils.getDimensionPixelSize(R.dimen.frg_transfer_crystals_bookmark_add_stroke_width),
                        ColorUtil.withAlpha(
                            ResourceUtils.getColor(R.color.primary_dark),
                            0.20f
                        )
                    )
                }

                val addButtonTitleView = AppCompatTextView(context).apply {
                    setAllCaps(true)
                    isClickable = false
                    isFocusable = false
                    gravity = Gravity.CENTER

                    // The textSize setter takes its value in sp.
                    textSize = 12f // sp
                    typeface = TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Bold.ttf")

                    setText(R.string.frg_transfer_bookmark_add_title)

                    setPadding(
                        ScreenDimens.get4dp(),
                        ScreenDimens.get8dp(),
                        ScreenDimens.get4dp(),
                        ScreenDimens.get8dp()
                    )

                    setTextColor(
                        ColorUtil.withAlpha(
                            ResourceUtils.getColor(R.color.primary_dark),
                            0.20f
                        )
                    )
                }

                val addButtonFrameLayout = FrameLayout(context).apply {
                    isClickable = false
                    isFocusable = false

                    addView(addButtonTitleView)

                    layoutParams = ViewGroup.LayoutParams(
                        ResourceUtils.getDimensionPixelSize(R.dimen.frg_transfer_crystals_bookmark_size),
                        ResourceUtils.getDimensionPixelSize(R.dimen.frg_transfer_crystals_bookmark_size)
                    )

                    ViewCompat.setBackground(this, addButtonBackgroundDrawable)
                }

                val rootView = FrameLayout(context).apply {
                    isClickable = true
                    isFocusable = true

                    layoutParams = FrameLayout.LayoutParams(
                        ResourceUtils.getDimensionPixelSize(R.dimen.frg_transfer_crystals_bookmark_size),
                        ResourceUtils.getDimensionPixelSize(R.dimen.frg_transfer_crystals_bookmark_size)
                    )

                    this.addView(addButtonFrameLayout)

                    // No position check is needed here, because this tile only ever sits at
                    // position 0.
                    setOnClickListener {
                        onAddBookmarkClicked()
                    }
                }

                ViewCompat.setBackground(rootView, buttonDrawable)

                // The root frame serves as both the stored layout and the holder's item view.
                AddBookmarkHolder(
                    rootView,
                    rootView
                )
            }


            // Bundle account tile: an outer frame with a translucent rounded background holds a
            // clickable vertical column (avatar, name, @shortLink) that carries the ripple and
            // receives the holder's click listeners.
            BUNDLE_ACCOUNT -> {
                val buttonDrawable = RippleDrawables.alphaRoundedRipple(
                    0.35f,
                    ResourceUtils.getDimension(R.dimen.frg_transfer_crystals_bookmark_add_corner_radius)
                )

                val backgroundDrawable = GradientDrawable().apply {
                    cornerRadius = ResourceUtils.getDimension(R.dimen.frg_transfer_crystals_bookmark_add_corner_radius)
                    shape = GradientDrawable.RECTANGLE
                    setColor(ColorUtil.withAlpha(ResourceUtils.getColor(R.color.primary_dark), 0.10f))
                }

                val profileImageView = ProfileImageView(context).apply {
                    // Fixed 30dp square avatar; it gets LinearLayout params because it sits inside
                    // the vertical column.
                    layoutParams = LinearLayout.LayoutParams(ScreenDimens.get30dp(), ScreenDimens.get30dp())
                    setBorderDisabled(true)
                    setProfileStubTextSize(12f)
                    setProfileStubTextColor(Color.WHITE)
                    // The !! throws at view creation if the typeface cannot be loaded.
                    setProfileStubTextTypeface(TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Medium.ttf")!!)
                }

                val nameTextView = AppCompatTextView(context).apply {
                    typeface = TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Medium.ttf")
                    textSize = 12f
                    maxLines = 1
                    gravity = Gravity.CENTER
                    ellipsize = TextUtils.TruncateAt.END
                    // Dropping font padding keeps the name and the short link close together under
                    // the avatar.
                    includeFontPadding = false

                    setTextColor(ColorUtil.withAlpha(Color.BLACK, 0.50f))
                    setPadding(ScreenDimens.get8dp(), ScreenDimens.get8dp(), ScreenDimens.get8dp(), 0)
                    layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                }

                val shortLinkTextView = AppCompatTextView(context).apply {
                    typeface = TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Regular.ttf")

                    textSize = 10f // sp
                    maxLines = 1
                    ellipsize = TextUtils.TruncateAt.END
                    gravity = Gravity.CENTER

                    includeFontPadding = false
                    setTextColor(ColorUtil.withAlpha(Color.BLACK, 0.30f))
                    // The bottom padding of 0 lets the short link sit right under the name, which
                    // also has no bottom padding.
                    setPadding(ScreenDimens.get10dp(), ScreenDimens.get1dp(), ScreenDimens.get10dp(), 0)
                    layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                }

                val contentLayout = LinearLayout(context).apply {
                    orientation = LinearLayout.VERTICAL
                    gravity = Gravity.CENTER
                    isClickable = true
                    isFocusable = true

                    addView(profileImageView)
                    addView(nameTextView)
                    addView(shortLinkTextView)

                    layoutParams = FrameLayout.LayoutParams(
                        ResourceUtils.getDimensionPixelSize(R.dimen.frg_transfer_crystals_bookmark_size),
                        ResourceUtils.getDimensionPixelSize(R.dimen.frg_transfer_crystals_bookmark_size)
                    )
                }

                ViewCompat.setBackground(contentLayout, buttonDrawable)

                val backgroundLayout = FrameLayout(context).apply {
                    isClickable = false
                    isFocusable = false

                    addView(contentLayout)

                    layoutParams = FrameLayout.LayoutParams(
                        ResourceUtils.getDimensionPixelSize(R.dimen.frg_transfer_crystals_bookmark_size),
                        ResourceUtils.getDimensionPixelSize(R.dimen.frg_transfer_crystals_bookmark_size)
                    )
                }

                ViewCompat.setBackground(backgroundLayout, backgroundDrawable)

                // The outer frame becomes the item view, while contentLayout is passed as
                // rootLayout so the click listeners sit on the view that draws the ripple.
                BundleAccountHolder(
                    backgroundLayout,
                    contentLayout,
                    profileImageView,
                    nameTextView,
                    shortLinkTextView
                )
            }


            // Fave user tile: the same column as a bundle account, plus a tinted star laid over
            // the top-left corner of a shared frame.
            FAVE_USER -> {
                val buttonDrawable = RippleDrawables.alphaRoundedRipple(
                    0.35f,
                    ResourceUtils.getDimension(R.dimen.frg_transfer_crystals_bookmark_add_corner_radius)
                )

                val backgroundDrawable = GradientDrawable().apply {
                    cornerRadius = ResourceUtils.getDimension(R.dimen.frg_transfer_crystals_bookmark_add_corner_radius)
                    shape = GradientDrawable.RECTANGLE
                    setColor(ColorUtil.withAlpha(ResourceUtils.getColor(R.color.primary_dark), 0.10f))
                }

                val profileImageView = ProfileImageView(context).apply {
                    layoutParams = LinearLayout.LayoutParams(ScreenDimens.get30dp(), ScreenDimens.get30dp())
                    setBorderDisabled(true)
                    setProfileStubTextSize(12f)
                    setProfileStubTextColor(Color.WHITE)
                    setProfileStubTextTypeface(TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Medium.ttf")!!)
                }

                val nameTextView = AppCompatTextView(context).apply {
                    typeface = TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Medium.ttf")
                    textSize = 12f
                    maxLines = 1
                    gravity = Gravity.CENTER
                    ellipsize = TextUtils.TruncateAt.END
                    includeFontPadding = false
                    setTextColor(ColorUtil.withAlpha(Color.BLACK, 0.50f))
                    setPadding(ScreenDimens.get8dp(), ScreenDimens.get8dp(), ScreenDimens.get8dp(), 0)
                    layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                }

                val shortLinkTextView = AppCompatTextView(context).apply {
                    typeface = TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Regular.ttf")
                    textSize = 10f // sp
                    maxLines = 1
                    ellipsize = TextUtils.TruncateAt.END
                    gravity = Gravity.CENTER
                    includeFontPadding = false
                    setTextColor(ColorUtil.withAlpha(Color.BLACK, 0.30f))
                    setPadding(ScreenDimens.get10dp(), ScreenDimens.get1dp(), ScreenDimens.get10dp(), 0)
                    layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                }

                val profileButtonLayout = LinearLayout(context).apply {
                    orientation = LinearLayout.VERTICAL
                    gravity = Gravity.CENTER
                    isClickable = true
                    isFocusable = true

                    addView(profileImageView)
                    addView(nameTextView)
                    addView(shortLinkTextView)

                    layoutParams = FrameLayout.LayoutParams(
                        ResourceUtils.getDimensionPixelSize(R.dimen.frg_transfer_crystals_bookmark_size),
                        ResourceUtils.getDimensionPixelSize(R.dimen.frg_transfer_crystals_bookmark_size)
                    )
                }

                ViewCompat.setBackground(profileButtonLayout, buttonDrawable)

                val favoriteImageView = AppCompatImageView(context).apply {
                    // Wrapping the drawable lets DrawableCompat.setTint apply the 30% alpha
                    // primary_dark tint on every API level.
                    setImageDrawable(
                        DrawableCompat.wrap(
                            DrawableCache.getDrawable(R.drawable.ic_star_white_14dp)
                        ).apply {
                            DrawableCompat.setTint(
                                this,
                                ColorUtil.withAlpha(
                                    ResourceUtils.getColor(R.color.primary_dark),
                                    0.30f
                                )
                            )
                        }
                    )
                    layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        topMargin = ScreenDimens.get9dp()
                        leftMargin = ScreenDimens.get9dp()
                        gravity = Gravity.LEFT or Gravity.TOP
                    }
                }

                // Not clickable, so touches pass to profileButtonLayout, which holds the listeners
                // and the ripple.
                val contentLayout = FrameLayout(context).apply {
                    isClickable = false
                    isFocusable = false

                    layoutParams = FrameLayout.LayoutParams(
                        ResourceUtils.getDimensionPixelSize(R.dimen.frg_transfer_crystals_bookmark_size),
                        ResourceUtils.getDimensionPixelSize(R.dimen.frg_transfer_crystals_bookmark_size)
                    )

                    addView(profileButtonLayout)
                    // Added after the button column so the star is drawn on top of it.
                    addView(favoriteImageView)
                }

                ViewCompat.setBackground(contentLayout, backgroundDrawable)

                // contentLayout is the item view, and profileButtonLayout receives the click
                // listeners.
                FaveUserHolder(
                    contentLayout,
                    profileButtonLayout,
                    profileImageView,
                    nameTextView,
                    shortLinkTextView
                )
            }

            else -> throw RuntimeException()
        }
    }

    /**
     * Called directly from the add tile's click listener.
     */
    abstract fun onAddBookmarkClicked()


    /**
     * Holds the add tile; it has no bind step because the tile never changes.
     */
    class AddBookmarkHolder(
        private val layout: FrameLayout,
        view: View
    ) : RecyclerView.ViewHolder(view)


    /**
     * Called by FaveUserHolder's listeners with the fave user currently bound to that holder.
     */
    abstract fun onFaveUserClicked(
        entity: FaveUserEntity
    )

    /**
     * Called by BundleAccountHolder's listeners with the account currently bound to that holder.
     */
    abstract fun onBundleAccountClicked(
        account: BundleAccount
    )

    abstract fun onFaveUserLongClicked(
        entity: FaveUserEntity
    )

    abstract fun onBundleAccountLongClicked(
        account: BundleAccount
    )


    /**
     * Listeners are attached once, when the holder is created, and read bundleAccount when a click
     * happens, so a recycled holder always reports the account it is bound to at that moment.
     */
    inner class BundleAccountHolder(
        itemView: View,
        private val rootLayout: ViewGroup,
        private val avatarImageView: ProfileImageView,
        private val nameTextView: AppCompatTextView,
        private val shortLinkTextView: AppCompatTextView
    ) : RecyclerView.ViewHolder(itemView) {
        // Stays null until the first bind; clicks that arrive before then do nothing.
        private var bundleAccount: BundleAccount? = null

        init {
            rootLayout.setOnClickListener {
                // Clicks are ignored while adapterPosition is NO_POSITION, for example while the
                // item is being removed.
                if (adapterPosition != NO_POSITION) {
                    this.bundleAccount?.let { notNullBundleAccount ->
                        this@FaveUsersAdapter.onBundleAccountLongClicked(notNullBundleAccount)
                    }
                }
            }

            // Returns true only when an account was passed on, so a long press on an unbound or
            // detached holder is reported as not handled.
            rootLayout.setOnLongClickListener {
                if (adapterPosition != NO_POSITION) {
                    this.bundleAccount?.let { notNullBundleAccount ->
                        this@FaveUsersAdapter.onBundleAccountClicked(notNullBundleAccount)
                        true
                    } ?: false
                } else false
            }
        }

        @SuppressLint("SetTextI18n")
        fun bind(data: BundleAccount) {
            bundleAccount = data

            nameTextView.text = data.name
            shortLinkTextView.text = "@${data.shortLink}"

            avatarImageView.apply {
                // Requires a non-empty shortLink, because its first character becomes the avatar
                // initial.
                profileInitials = "${data.shortLink[0].toUpperCase()}"

                // The stub color comes from the position, so the same account can show a different
                // color after the list changes.
                setProfileStubColorIndex(adapterPosition)
            }

            // drop any pending load for this view before starting a new one
            Glide.with(avatarImageView.context).clear(avatarImageView)

            // Loads the avatar over the stub with a cross-fade and a circular crop;
            // DiskCacheStrategy.ALL keeps both the original and the transformed image on disk.
            Glide.with(avatarImageView.context)
                .load(data.avatarURL)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(RequestOptions.circleCropTransform().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(avatarImageView)
        }
    }

    /**
     * Mirrors BundleAccountHolder for fave users: listeners are set once and read the fave user
     * bound at click time.
     */
    inner class FaveUserHolder(
        itemView: View,
        private val rootLayout: ViewGroup,
        private val avatarImageView: ProfileImageView,
        private val nameTextView: AppCompatTextView,
        private val shortLinkTextView: AppCompatTextView
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * Stays null until the first bind, so listeners do nothing before then.
         */
        private var faveUser: FaveUserEntity? = null

        init {
            rootLayout.setOnClickListener {
                // Ignores clicks while the holder has no current adapter position.
                if (adapterPosition != NO_POSITION) {
                    this.faveUser?.let { notNullFaveUser ->
                        this@FaveUsersAdapter.onFaveUserClicked(notNullFaveUser)
                    }
                }
            }

            // Returns true only when a bound fave user was passed on.
            rootLayout.setOnLongClickListener {
                if (adapterPosition != NO_POSITION) {
                    this.faveUser?.let { notNullFaveUser ->
                        this@FaveUsersAdapter.onFaveUserLongClicked(notNullFaveUser)
                        true
                    } ?: false
                } else false
            }
        }

        @SuppressLint("SetTextI18n")
        fun bind(data: FaveUserEntity) {
            faveUser = data

            nameTextView.text = data.name
            shortLinkTextView.text = "@${data.shortLink}"

            avatarImageView.apply {
                // Needs a non-empty shortLink for the initial; the stub color follows the current
                // position.
                profileInitials = "${data.shortLink[0].toUpperCase()}"
                setProfileStubColorIndex(adapterPosition)
            }

            // drop any pending load for this view before starting a new one
            Glide.with(avatarImageView.context).clear(avatarImageView)

            // Loads the avatar with a cross-fade and a circular crop, using Glide's default disk
            // caching because no strategy is set here.
            Glide.with(avatarImageView.context)
                .load(data.avatarURL)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(RequestOptions.circleCropTransform().circleCrop())
                .into(avatarImageView)
        }
    }
}
