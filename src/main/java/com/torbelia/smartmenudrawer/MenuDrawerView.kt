/*
 * Builds a fixed-width left navigation drawer whose header shows the current profile's avatar,
 * name, toggle arrow and refresh button, above a frame that holds either a menu-items panel or a
 * profiles panel. Tapping the header calls toggleState, which flips the stored state and has
 * setState swap the frame's only child and turn the arrow to 0 or 180 degrees. The refresh button
 * starts an endless spin only when refreshListener.isSelected() returns true, and the spin stops
 * at the next full turn after setRotating(false). The remaining public setters pass profiles,
 * badges and panel button data on to the two panels.
 */
package com.torbelia.smartmenudrawer

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.support.v4.widget.DrawerLayout
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import com.torbelia.materialviews.PremiumStyle
import com.torbelia.materialviews.ProfileImageView
import com.torbelia.materialviews.RippleDrawables
import com.torbelia.smartmenudrawer.model.FifthSectionMenuItem
import com.torbelia.smartmenudrawer.model.GradientStyle
import com.torbelia.smartmenudrawer.model.ManageAccountsMenuItemConfig
import com.torbelia.smartmenudrawer.model.MenuItemsConfig
import com.torbelia.smartmenudrawer.model.Profile
import com.torbelia.smartmenudrawer.model.ProfileViewProperties
import com.torbelia.smartmenudrawer.model.Section1MenuItem
import com.torbelia.smartmenudrawer.model.Section1MenuItemConfig
import com.torbelia.smartmenudrawer.model.SelectedProfileStyle
import com.torbelia.smartmenudrawer.model.SwipeRefreshLayoutConfig
import com.torbelia.smartmenudrawer.model.ThirdSectionMenuItem
import com.torbelia.smartmenudrawer.model.ThirdSectionMenuItemsConfig
import com.torbelia.smartmenudrawer.views.DrawerLinearLayout
import com.torbelia.smartmenudrawer.views.PanelButtonStyle
import com.torbelia.smartmenudrawer.views.PanelButtonTitles

import android.support.v4.graphics.ColorUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import unnamed.dpToPx
import unnamed.findView
import unnamed.inflateFromActivity

/**
 * Nullable name, typeface, size, color, toggle and duration arguments mean "keep the layout's
 * default"; most other arguments are only passed on to the two panels.
 */
internal class MenuDrawerView(private val activity: Activity,
                              private val theme: Theme,
                              private val nameTextSize: Float?,
                              private val nameTextColor: Int?,
                              private val nameTypeface: Typeface?,
                              private val customDuration: Long?,
                              private val toggleDrawable: Drawable?,
                              private val menuHeaderTypeface: Typeface,
                              private val menuItemTypeface: Typeface,
                              private val panelButtonTitleTypeface: Typeface,
                              private val panelButtonSubtitleTypeface: Typeface,
                              private val firstSectionItems: List<Section1MenuItem>,
                              private val thirdSectionItems: List<ThirdSectionMenuItem>,
                              private val fifthSectionItems: List<FifthSectionMenuItem>,
                              private val refreshListener: Selectable,
                              private val firstSectionItemClickListener: OnFirstSectionItemClickListener,
                              private val thirdSectionItemClickListener: OnThirdSectionItemClickListener,
                              private val fifthSectionItemClickListener: OnFifthSectionItemClickListener,
                              private val manageAccountsClickListener: Checkable,
                              private val firstSectionStyle: Section1MenuItemConfig?,
                              private val thirdSectionStyle: ThirdSectionMenuItemsConfig?,
                              private val fifthSectionStyle: MenuItemsConfig?,
                              private val profileStyle: SwipeRefreshLayoutConfig?,
                              private val profileClickListener: OnProfileClickListener,
                              private val panelTitle: CharSequence?,
                              private val panelTypeface: Typeface?,
                              private val panelTextSize: Float?,
                              private val panelTextColor: Int?,
                              private val termsOfServiceClickListener: () -> Unit,
                              private val accountStyle: ProfileViewProperties?,
                              private val backgroundColor: Int,
                              private val premiumAvatarStyle: GradientStyle,
                              private val drawerWidth: Int,
                              private val itemSelectedListener: ((Int) -> Unit)?,
                              private val headerStyle: ManageAccountsMenuItemConfig?) {

    // Root view handed to the host DrawerLayout; every other view below is looked up inside it, so
    // it must be inflated before those property initializers run.
    val drawerLayout: DrawerLinearLayout = activity.inflateFromActivity(R.layout.menu_drawer_view) as DrawerLinearLayout

    private val profileHeaderLayout = drawerLayout.findView(R.id.header_profile_layout) as ViewGroup
    private val profileNameView = profileHeaderLayout.findView(R.id.header_profile_name_text_view) as TextView
    private val avatarView = profileHeaderLayout.findView(R.id.header_profile_avatar_image_view) as ProfileImageView
    private val toggleView = profileHeaderLayout.findView(R.id.header_profile_toggle_view) as ImageView

    private val contentFrame = drawerLayout.findView(R.id.content_frame_layout) as FrameLayout
    // MATCH_PARENT FrameLayout params make the panel fill contentFrame whenever setState puts it
    // there.
    private val profilesPanel: ProfileDrawer = ProfileDrawer(activity, manageAccountsClickListener, this.headerStyle, profileClickListener, accountStyle).apply {
        view.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
    }
    private val itemsPanel: SmartMenuDrawerView = SmartMenuDrawerView(activity, theme,
            firstSectionItemClickListener,
            thirdSectionItemClickListener,
            fifthSectionItemClickListener,
            termsOfServiceClickListener,
            menuHeaderTypeface,
            menuItemTypeface,
            itemSelectedListener,
            firstSectionItems,
            thirdSectionItems,
            fifthSectionItems,
            this.firstSectionStyle,
            this.thirdSectionStyle,
            this.fifthSectionStyle,
            panelTitle,
            panelTypeface,
            panelTextSize,
            panelTextColor).apply {
        // Same fill rule as the profiles panel, so both panels occupy the frame identically.
        rootView.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
    }

    // Read by the animator's repeat callback, so setRotating(false) only needs to clear this flag
    // for the spin to stop.
    private var rotating: Boolean = false

    // Holds the running spin so a new one can cancel it before replacing it.
    private var rotationAnimator: Animator? = null

    private val smallPadding: Int
    private val mediumPadding: Int
    private val largePadding: Int
    private var animationDuration: Long
    // Which panel is meant to be shown; setState itself never writes this field, so toggleState
    // updates the field and the view together.
    private var state: State = State.ITEMS

    private val refreshButton: ImageButton

    init {
        // Width is drawerWidth in pixels, height fills the screen, and LEFT gravity tells
        // DrawerLayout this child is the drawer that slides in from the left.
        drawerLayout.layoutParams = DrawerLayout.LayoutParams(this.drawerWidth, ViewGroup.LayoutParams.MATCH_PARENT).apply {
            gravity = Gravity.LEFT
        }

        drawerLayout.setBackgroundColor(this.backgroundColor)
        drawerLayout.fitsSystemWindows = true

        // Each null style argument skips its setter and leaves the layout's own value.
        this.nameTextSize?.let {
            profileNameView.textSize = it
        }
        this.nameTextColor?.let {
            profileNameView.setTextColor(it)
        }
        this.nameTypeface?.let {
            profileNameView.setTypeface(it)
        }

        this.toggleDrawable?.let {
            toggleView.setImageDrawable(it)
        }

        // Paddings are density-scaled and truncated by toInt; with density 2.75 they come out as
        // 2, 5 and 8 pixels.
        val metrics = drawerLayout.context.resources.displayMetrics
        val mmSmall = metrics.density * 1
        val mmMedium = metrics.density * 2
        val mmLarge = metrics.density * 3
        smallPadding = mmSmall.toInt()
        mediumPadding = mmMedium.toInt()
        largePadding = mmLarge.toInt()

        // Border width 2 and padding 3 are raw pixels, not scaled by density.
        avatarView.setProfileStubEnabled(true)
        avatarView.setBorderDisabled(true)
        avatarView.setBorderWidth(2)
        avatarView.setPadding(3, 3, 3, 3)

        // Shows the items panel at start; animationDuration has not been assigned yet here, so
        // this first arrow rotation uses the JVM default of 0.
        setState(State.ITEMS)

        // A null customDuration gives 120 ms; a value such as 250 is used as is for every arrow
        // rotation.
        animationDuration = when(customDuration){
            null -> 120
            else -> customDuration
        }
        state = State.ITEMS

        refreshButton = profileHeaderLayout.findView(R.id.refresh_image_button) as ImageButton

        // White with alpha 128 gives a half-transparent ripple whose corner radius is 36 dp
        // converted to pixels.
        refreshButton.setBackgroundDrawable(RippleDrawables.colorRoundedRipple(ColorUtils.setAlphaComponent(0xFFFFFFFF.toInt(), 128), 36f.dpToPx))

        // Only starts the spin; nothing here stops it, so the caller must call setRotating(false)
        // when refreshing ends.
        refreshButton.setOnClickListener {
            if (refreshListener.isSelected()) {
                setRotating(true)
            }
        }

        // Any tap on the header area switches between the items and profiles panels.
        profileHeaderLayout.setOnClickListener { toggleState() }
    }

    fun setProfiles(profiles: List<Profile>) {
        profilesPanel.setProfiles(profiles)
    }

    // Each null field in the style leaves the avatar's current stub setting unchanged.
    fun setProfileStubStyle(style: SelectedProfileStyle) {
        style.initialsTextTypeface?.let {
            avatarView.setProfileStubTextTypeface(it)
        }
        style.initialsTextColor?.let {
            avatarView.setProfileStubTextColor(it)
        }
        style.initialsTextSize?.let {
            avatarView.setProfileStubTextSize(it)
        }
    }

    @SuppressLint("SetTextI18n")
    fun setProfile(profile: Profile) {
        // Clearing first cancels any earlier load into the avatar, so a slow older image cannot
        // replace the new one.
        Glide.with(activity).clear(avatarView as View)
        // Cross-fades in, caches both source and resized images on disk, and crops the image to a
        // circle.
        Glide.with(activity).load(profile.avatarUrl)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL).circleCrop()).into(avatarView as ImageView)
        // The stub color index depends only on shortLink's hash, so the same short link always
        // gets the same stub color.
        avatarView.setProfileStubColorIndex(Math.abs(profile.shortLink.hashCode()))
        // shortLink must be non-empty, since index 0 is read; for "kotlin" the initial is "K" and
        // the name line below shows "@kotlin".
        avatarView.setProfileInitials(Character.toUpperCase(profile.shortLink[0]).toString())
        profileNameView.text = "@" + profile.shortLink
        // Keeps the profiles panel's selection in step with the header.
        profilesPanel.setSelectedProfile(profile)
    }

    // Acts only when the value changes; true builds a new spin, false just clears the flag so the
    // repeat callback ends the spin.
    fun setRotating(rotating: Boolean) {
        if (this.rotating != rotating) {
            this.rotating = rotating
            if (rotating) {
                rotationAnimator?.cancel()
                // The animator has no target object, so the update listener copies each value from
                // 0 to 360 onto the button's rotation.
                rotationAnimator = ObjectAnimator.ofFloat(0f, 360f).apply {
                    interpolator = LinearInterpolator()
                    addUpdateListener { refreshButton.rotation = it.animatedValue as Float }
                    addListener(object : Animator.AnimatorListener {
                        // Checked once per turn, so after setRotating(false) the icon finishes its
                        // current turn and is cancelled at the restart point.
                        override fun onAnimationRepeat(animation: Animator) {
                            // The endless rotation stops at the next turn once rotating is switched off
                            if (!this@MenuDrawerView.rotating) {
                                animation.cancel()
                            }
                        }

                        // Empty bodies only satisfy the AnimatorListener interface.
                        override fun onAnimationEnd(animation: Animator?) {

                        }

                        override fun onAnimationCancel(animation: Animator?) {

                        }

                        override fun onAnimationStart(animation: Animator?) {

                        }
                    })
                    // One full turn takes 300 ms and restarts from 0 indefinitely until cancelled.
                    duration = 300
                    repeatMode = ValueAnimator.RESTART
                    repeatCount = ValueAnimator.INFINITE
                    start()
                    Log.i("MenuDrawer", "start animation")
                }
            }
        }
    }

    // Writes the field before calling setState, which only changes the views.
    fun toggleState() {
        if (state == State.ITEMS) {
            state = State.PROFILES
            setState(State.PROFILES)
        } else {
            state = State.ITEMS
            setState(State.ITEMS)
        }
    }

    // Each call animates the arrow from its current angle, 0 for items and 180 for profiles, over
    // animationDuration.
    fun setState(state: State) {
        val view = if (state == State.ITEMS) {
            toggleView.animate().rotation(0f)
                    .setInterpolator(LinearInterpolator()).setDuration(animationDuration).start()
            itemsPanel.rootView
        } else {
            toggleView.animate().rotation(180f)
                    .setInterpolator(LinearInterpolator()).setDuration(animationDuration).start()
            profilesPanel.view
        }
        // Removing first keeps a single child in the frame and detaches the panel before it is
        // added again, since a view with a parent cannot be added a second time.
        contentFrame.removeAllViews()
        contentFrame.addView(view)
    }

    // The premium gradient uses the top and bottom colors from premiumAvatarStyle; the third
    // PremiumStyle argument is passed as null.
    fun setPremium(premium: Boolean) {
        if (premium) {
            avatarView.setPremiumStyle(PremiumStyle(premiumAvatarStyle.gradientTopColor, premiumAvatarStyle.gradientBottomColor, null))
            avatarView.setPremium(true)
        } else {
            avatarView.setPremium(false)
        }
    }

    // ITEMS shows the menu-items panel and PROFILES shows the profiles panel.
    enum class State {
        ITEMS,
        PROFILES
    }

    // The index selects which panel button of the items panel gets the style.
    fun setItemStyle(index: Int, style: PanelButtonStyle) {
        itemsPanel.setPanelButtonStyle(index, style)
    }

    // Same index scheme as setItemStyle, applied to the button's title texts.
    fun setItemTitles(index: Int, titles: PanelButtonTitles) {
        itemsPanel.setPanelButtonTitles(index, titles)
    }

    // The badge count goes to the profile whose id matches, inside the profiles panel.
    fun setProfileBadge(id: Long, count: Int) {
        profilesPanel.setBadgeCount(id, count)
    }

    companion object {

    }

}
