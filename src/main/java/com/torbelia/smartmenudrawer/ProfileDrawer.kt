/*
 * Shows a list of profiles in a single-column RecyclerView, together with a manage-accounts button
 * whose text, color, size, padding and icon come from an optional config. The outer class inflates
 * and wires the views once, then hands list, selection and badge updates to an inner adapter. The
 * adapter holds the profiles, the selected id and a badge map keyed by profile id, and reads all
 * three on every bind. Setting the profiles or the selection rebinds every row, while a badge
 * update changes only the visible row that shows that id. Each row styles itself once when it is
 * created, loads its avatar with Glide, and switches between a selected background that cannot be
 * clicked and a normal one that can.
 */
package com.torbelia.smartmenudrawer

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.torbelia.materialviews.ProfileColors
import com.torbelia.materialviews.ProfileImageView
import com.torbelia.materialviews.RippleDrawables
import com.torbelia.smartmenudrawer.model.ManageAccountsMenuItemConfig
import com.torbelia.smartmenudrawer.model.Profile
import com.torbelia.smartmenudrawer.model.ProfileViewProperties
import android.support.v4.graphics.ColorUtils
import unnamed.CountFormatter
import android.support.v4.graphics.drawable.DrawableCompat
import unnamed.dpToPx
import unnamed.findView
import unnamed.getColor
import unnamed.getDimension
import unnamed.getDrawable
import unnamed.getPixelSize
import unnamed.inflateFromActivity
import unnamed.inflateLayout

/**
 * When header or rowStyle is null, the button and the rows keep their layout defaults. When
 * profileClickListener is null, row clicks do nothing.
 */
class ProfileDrawer(
    private val activity: Activity,
    private val manageAccountsClickListener: ToggleableCheck,
    private val header: ManageAccountsMenuItemConfig?,
    private val profileClickListener: ProfileClickListener?,
    private val rowStyle: ProfileViewProperties?
) {
    /**
     * This is inflated while the object is being constructed, before the view lookups below, and
     * those lookups depend on that order.
     */
    private val root: View = activity.inflateFromActivity(R.layout.menu_drawer_content_profiles)
    private val recyclerView: RecyclerView = root.findView(R.id.recycler_view) as RecyclerView
    private val adapter = ProfileAdapter(activity.layoutInflater)
    private val manageAccountsContainer: FrameLayout = root.findView(R.id.manage_accounts_button_container_layout) as FrameLayout
    private val manageAccountsText: TextView = root.findView(R.id.manage_accounts_text_view) as TextView

    fun getView(): View = root

    init {
        // The ripple is white with an alpha of 128 out of 255, so it is roughly half transparent.
        manageAccountsContainer.setBackgroundDrawable(RippleDrawables.rippleForColor(ColorUtils.setAlphaComponent(Color.WHITE, 128)))
        // Every item gets these offsets on all four sides, so two neighbouring rows are separated
        // by twice the vertical value.
        val verticalSpacing = getPixelSize(1)
        val horizontalSpacing = getPixelSize(8)
        // A span count of 1 makes the grid act as a plain vertical list.
        recyclerView.layoutManager = GridLayoutManager(activity.applicationContext, 1)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                outRect.top = verticalSpacing
                outRect.bottom = verticalSpacing
                outRect.left = horizontalSpacing
                outRect.right = horizontalSpacing
            }
        })

        manageAccountsContainer.setOnClickListener { manageAccountsClickListener.onClick() }
        // In each when block a direct value takes priority over its resource id. If both are null,
        // that property is left as the layout set it.
        header?.let {
            when {
                it.text != null -> manageAccountsText.text = it.text
                it.textRes != null -> manageAccountsText.setText(it.textRes)
            }
            when {
                it.textColor != null -> manageAccountsText.setTextColor(it.textColor)
                it.textColorRes != null -> manageAccountsText.setTextColor(getColor(it.textColorRes))
            }
            when {
                // The textSize setter treats the value as scaled sp, whereas a dimension resource
                // is already in pixels, so that case is applied with COMPLEX_UNIT_PX.
                it.textSize != null -> manageAccountsText.textSize = it.textSize
                it.textSizeRes != null -> {
                    val px = getDimension(it.textSizeRes)
                    manageAccountsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, px)
                }
            }
            when {
                it.iconPadding != null -> manageAccountsText.compoundDrawablePadding = it.iconPadding
                it.iconPaddingRes != null -> {
                    // toInt truncates the value, so a dimension of 6.75px gives a padding of 6.
                    val px = getDimension(it.iconPaddingRes).toInt()
                    manageAccountsText.compoundDrawablePadding = px
                }
            }
            when {
                it.icon != null -> manageAccountsText.setCompoundDrawablesWithIntrinsicBounds(it.icon, null, null, null)
                it.iconRes != null -> manageAccountsText.setCompoundDrawablesWithIntrinsicBounds(getDrawable(it.iconRes), null, null, null)
            }
            // This assignment runs even when textTypeface is null, so the typeface from the layout
            // is always replaced.
            manageAccountsText.typeface = it.textTypeface
        }
    }

    fun setProfiles(profiles: List<Profile>) = adapter.setProfiles(profiles)

    fun setSelectedProfile(profile: Profile) = setSelectedProfileId(profile.id)

    fun setSelectedProfileId(profileId: Long) = adapter.setSelectedProfileId(profileId)

    /**
     * A count of -1 hides the badge, as handled by setBadge.
     */
    fun setBadgeCount(profileId: Long, count: Int) = adapter.setBadgeCount(profileId, count)

    private inner class ProfileAdapter constructor(private val inflater: LayoutInflater) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private val profiles = ArrayList<Profile>()
        // Badge counts are keyed by profile id and are not cleared by setProfiles, so a profile
        // keeps its badge after the list is replaced.
        private val badgeCounts = HashMap<Long, Int>()
        // This stays null until a selection is made, and until then no row is drawn as selected.
        private var selectedProfileId: Long? = null
        // This holds the RecyclerView only while the adapter is attached. setBadgeCount uses it to
        // reach the visible holders.
        private var recyclerView: RecyclerView? = null

        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            super.onAttachedToRecyclerView(recyclerView); this.recyclerView = recyclerView
        }

        override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
            super.onDetachedFromRecyclerView(recyclerView); this.recyclerView = null
        }

        init {
            // Item ids are profile ids, which lets RecyclerView match rows to profiles across
            // notifyDataSetChanged.
            setHasStableIds(true)
        }

        fun bindProfileHolder(holder: ProfileViewHolder, position: Int) {
            val profile = profiles[position]
            holder.bind(
                profile,
                profile.id == selectedProfileId,
                position
            )
            // A profile with no stored count gets -1, which hides its badge.
            holder.setBadge(badgeCounts[profile.id] ?: -1)
        }

        fun createProfileHolder(parent: ViewGroup, viewType: Int): ProfileViewHolder {
            return ProfileViewHolder(inflater.inflateLayout(R.layout.menu_drawer_item_profile))
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            bindProfileHolder(holder as ProfileViewHolder, position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return createProfileHolder(parent, viewType)
        }

        override fun getItemCount(): Int = profiles.size

        override fun getItemId(position: Int): Long = profiles[position].id

        fun setProfiles(items: List<Profile>) {
            profiles.clear()
            profiles.addAll(items)
            // Every row is rebound because both the selection and the stub color depend on the
            // row's position.
            notifyDataSetChanged()
        }

        fun setSelectedProfileId(profileId: Long) {
            selectedProfileId = profileId
            // Both the previously selected row and the new one must be redrawn, and their
            // positions are not tracked, so every row is refreshed.
            notifyDataSetChanged()
        }

        fun setBadgeCount(profileId: Long, count: Int) {
            // The count is stored first, so a row that is bound later, including one currently
            // off-screen, shows it through bindProfileHolder.
            badgeCounts[profileId] = count
            // findViewHolderForAdapterPosition returns null for positions that have no attached
            // holder, so only visible rows can match. The return inside forEach exits
            // setBadgeCount at the first match. For example, with ids [5, 9, 12], calling
            // setBadgeCount(9, 3) checks position 0, then updates position 1 and stops.
            recyclerView?.let {
                (0 until profiles.size).forEach { position ->
                    val holder = it.findViewHolderForAdapterPosition(position) as ProfileViewHolder?
                    if (holder != null && holder.isHolderFor(profileId)) {
                        holder.setBadge(count)
                        return
                    }
                }
            }
        }

        private fun ProfileViewHolder.isHolderFor(profileId: Long): Boolean {
            // A holder that has never been bound has no profile and never matches.
            return profile?.let { it.id == profileId } ?: false
        }

        inner class ProfileViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

            private val avatarView: ProfileImageView = itemView.findView(R.id.avatar_image_view) as ProfileImageView
            private val nameView: TextView = itemView.findView(R.id.name_text_view) as TextView
            private val shortLinkView: TextView = itemView.findView(R.id.short_link_text_view) as TextView
            private val rootLayout: ConstraintLayout = itemView.findView(R.id.root_constraint_layout) as ConstraintLayout
            private val pointsView: TextView = itemView.findView(R.id.points_text_view) as TextView

            var profile: Profile? = null
                private set

            /**
             * This starts as null, so the first bind always applies a background and clickable
             * state. Later binds change them only when the selection actually changes.
             */
            private var selected: Boolean? = null
            /**
             * This starts at -1, so a call to setBadge(-1) on a fresh holder does nothing and the
             * points view keeps the visibility set in the layout.
             */
            private var badgeCount = -1

            init {
                // The row style is applied once, when the holder is created, rather than on every
                // bind.
                rowStyle?.let {
                    it.nameTextTypeface?.let { nameView.typeface = it }
                    it.nameTextColor?.let { nameView.setTextColor(it) }
                    it.nameTextSize?.let { nameView.textSize = it }

                    it.shortLinkTextTypeface?.let { shortLinkView.typeface = it }
                    it.shortLinkTextColor?.let { shortLinkView.setTextColor(it) }
                    it.shortLinkTextSize?.let { shortLinkView.textSize = it }

                    it.pointsTextTypeface?.let { pointsView.typeface = it }
                    it.pointsTextColor?.let { pointsView.setTextColor(it) }
                    it.pointsTextSize?.let { pointsView.textSize = it }
                    it.pointsAlpha?.let { pointsView.alpha = it }
                    // When a text color is given, the icon is tinted with it so the icon and the
                    // text match. Otherwise the icon is drawn untinted. The padding uses
                    // iconPaddingDp converted to pixels, or getPixelSize(4) if none is given.
                    it.pointsIcon?.let { draw ->
                        if (it.pointsTextColor == null) {
                            pointsView.setCompoundDrawablesWithIntrinsicBounds(null, null, draw, null)
                        } else {
                            val wrapped = DrawableCompat.wrap(draw)
                            DrawableCompat.setTint(wrapped, it.pointsTextColor)
                            pointsView.setCompoundDrawablesWithIntrinsicBounds(null, null, wrapped, null)
                        }
                        pointsView.compoundDrawablePadding = it.iconPaddingDp?.let { dp -> dpToPx(dp.toFloat()).toInt() } ?: getPixelSize(4)
                    }
                }
            }

            init {
                rootLayout.setOnClickListener {
                    // This check skips clicks on a holder that no longer has an adapter position.
                    // The selected row is disabled, so only rows that are not selected reach the
                    // listener.
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        profile?.let { profileClickListener?.onProfileClick(it) }
                    }
                }
            }

            /**
             * Each holder builds its own pair of backgrounds. The selected one puts a rounded
             * ripple on top of a translucent white fill, and the normal one is a fainter fill with
             * no ripple.
             */
            private val selectedBackground: LayerDrawable = run {
                val shape = GradientDrawable().apply { setColor(Color.parseColor("#20ffffff")); cornerRadius = dpToPx(2F) }
                val layers: Array<Drawable> = arrayOf(shape, RippleDrawables.whiteAlphaRoundedRipple(0.5f, dpToPx(2F)))
                LayerDrawable(layers)
            }

            private val normalBackground: GradientDrawable = run {
                val shape = GradientDrawable().apply { setColor(Color.parseColor("#10ffffff")); cornerRadius = dpToPx(2F) }
                shape
            }

            @SuppressLint("SetTextI18n")
            fun setBadge(count: Int) {
                // The views are updated only when the count actually changes.
                if (badgeCount != count) {
                    badgeCount = count
                    if (count == -1) {
                        pointsView.visibility = View.INVISIBLE
                        pointsView.text = "0"
                    } else {
                        pointsView.visibility = View.VISIBLE
                        pointsView.text = CountFormatter.formatCount(count)
                    }
                }
            }

            @SuppressLint("SetTextI18n")
            fun bind(profile: Profile, isSelected: Boolean, position: Int) {
                this.profile = profile

                // shortLink must not be empty, because first() throws on an empty string.
                avatarView.setProfileInitials("${Character.toUpperCase(profile.shortLink.first())}")
                // The placeholder color depends on the row's position, so a profile whose position
                // changes gets a different color.
                avatarView.setProfileStubColor(ProfileColors.colorAt(position))
                // Clearing the view cancels any load still pending from the profile this recycled
                // holder showed before, so a late result cannot appear on the wrong row.
                Glide.with(itemView.context).clear(avatarView)
                Glide.with(itemView.context).load(profile.avatarUrl)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL).circleCrop())
                    .into(avatarView)
                nameView.text = profile.name
                shortLinkView.text = "@${profile.shortLink}"

                if (selected != isSelected) {
                    selected = isSelected
                    Log.i("Profile", "${profile.id} -> $isSelected")
                    if (isSelected) {
                        // Disabling the selected row stops its click listener from firing, so
                        // selecting a profile that is already selected is not reported.
                        rootLayout.isEnabled = false
                        rootLayout.isClickable = false
                        rootLayout.isFocusable = false
                        rootLayout.setBackgroundDrawable(selectedBackground)
                    } else {
                        rootLayout.isEnabled = true
                        rootLayout.isClickable = true
                        rootLayout.isFocusable = true
                        rootLayout.setBackgroundDrawable(normalBackground)
                    }
                }
            }
        }
    }

    companion object
}
