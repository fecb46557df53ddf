/*
 * Builds the gaining screen's root view: a vertical column with a toolbar above a three-page
 * ViewPager. The left page is a pull-to-refresh container wrapping a scrolling account dashboard,
 * the center page holds the gaining controls, and the right page is a manual gaining layout. The
 * constructor passes the host's callbacks to child widgets, so user actions flow out through those
 * lambdas, while the host pushes state back in through the public setters, each of which forwards
 * to a single child view. Side page widths come from the screen width and dimension resources, and
 * a page transformer moves the center page during swipes. Until a session flag is stored, a button
 * tutorial runs once the view has been laid out, and the flag is saved when a tutorial sequence
 * finishes.
 */
package com.talvevan.fazonplus.activities.gaining

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.support.v4.widget.NestedScrollView
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutCompat
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.dorteza.android.AppContext
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.ScreenDimens
import com.talvevan.fazonplus.ThemeRegistry
import com.talvevan.fazonplus.activities.gaining.layouts.GainingLayout
import com.talvevan.fazonplus.activities.gaining.layouts.GainingToolbar
import com.talvevan.fazonplus.activities.gaining.layouts.ManualGainingLayout
import com.talvevan.fazonplus.activities.gaining.layouts.accountDashboard.AccountRatingView
import com.talvevan.fazonplus.di.ComponentsManagerImpl
import com.talvevan.fazonplus.model.AccountRating
import com.talvevan.fazonplus.utils.whenLaidOut
import com.talvevan.fazonplus.utils.ViewUtils
import com.talvevan.ui.frameLayoutParams
import com.talvevan.ui.linearLayoutCompatParams

import unnamed.ContextStrings
import unnamed.ResourceUtils
import android.support.graphics.drawable.VectorDrawableCompat
import unnamed.TutorialSequence
import unnamed.TutorialTarget
import unnamed.TypefaceHelper

/**
 * Root view of the gaining screen
 */
@SuppressLint("ViewConstructor")
class GainingView(
        private val activity: AppCompatActivity,
        refresh: () -> Unit,
        onBackPressed: () -> Unit,
        onShouldFollow: (Boolean) -> Unit,
        onShouldNotify: (Boolean) -> Unit,
        onShouldComment: (Boolean) -> Unit,
        onToggle: () -> Unit,
        invalidateRating: () -> Unit) : LinearLayoutCompat(activity) {

    /**
     * Pager positions 0 to 2. The adapter, returnToCenter and showTutorial all depend on this
     * left, center, right order.
     */
    companion object {
        const private val LEFT_SCREEN = 0
        const private val CENTER_SCREEN = 1
        const private val RIGHT_SCREEN = 2
    }

    /** Top toolbar */
    private val toolbar: GainingToolbar

    /** Pages container */
    private val viewPager: ViewPager

    /** Center page */
    private val gainingLayout: GainingLayout

    /** Account dashboard, shown inside the left page */
    private val accountDashboard: AccountRatingView

    /** Right page */
    private val sideLayout: ManualGainingLayout

    /** Scrolling container of the account dashboard */
    private val scrollView: NestedScrollView

    /** Pull-to-refresh container */
    private val refreshLayout: SwipeRefreshLayout

    init {

        // Stored as a lambda so the toolbar can start the tutorial later. It is only bound here,
        // not run.
        val startTutorial: () -> Unit = this::showTutorial

        toolbar = GainingToolbar(activity, startTutorial)
        viewPager = ViewPager(activity)
        gainingLayout = GainingLayout(activity)
        // The dashboard's first callback scrolls smoothly to the right page. The second is the
        // host's rating invalidation callback, passed through unchanged.
        accountDashboard = AccountRatingView(activity, { viewPager.setCurrentItem(RIGHT_SCREEN, true) }, invalidateRating)
        sideLayout = ManualGainingLayout(activity)

        orientation = LinearLayoutCompat.VERTICAL
        gainingLayout.layoutParams = linearLayoutCompatParams(width = ViewGroup.LayoutParams.MATCH_PARENT, height = ViewGroup.LayoutParams.MATCH_PARENT)
        sideLayout.layoutParams = linearLayoutCompatParams(width = ViewGroup.LayoutParams.MATCH_PARENT, height = ViewGroup.LayoutParams.MATCH_PARENT)

        // Styling
        val drawable1 = ColorDrawable(ResourceUtils.getColor(R.color.primary_dark))
        // Translucent white fading to fully transparent, drawn as a radial glow over the solid
        // background.
        val gradient = GradientDrawable(GradientDrawable.Orientation.TL_BR, intArrayOf(0x40FFFFFF, 0))
        gradient.gradientType = GradientDrawable.RADIAL_GRADIENT
        val metrics = AppContext.getContext().resources.displayMetrics
        // The radius is half the screen height in pixels, so a 1920 px tall display gives 960 px.
        // The center sits at 50% of the width and 60% of the height of the drawable's bounds.
        gradient.gradientRadius = metrics.heightPixels * 0.5f
        gradient.setGradientCenter(0.5f, 0.6f)

        // Layer order matters: the solid color is drawn first and the gradient is painted over it.
        ViewUtils.setBackgroundDrawableCompat(
                /* view */ this,
                /* drawable */ LayerDrawable(arrayOf(drawable1, gradient)))

        toolbar.id = R.id.toolbar
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
        toolbar.setNavigationOnClickListener { onBackPressed.invoke() }
        // View elevation only exists from API 21, so older devices get no toolbar shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar.elevation = ScreenDimens.get4dpf()
        }
        addView(toolbar, linearLayoutCompatParams(width = ViewGroup.LayoutParams.MATCH_PARENT, height = ViewGroup.LayoutParams.WRAP_CONTENT, block = { gravity = Gravity.START }))

        // Handle clicks in the gaining layout
        gainingLayout.setOnShouldFollowClicked(onShouldFollow)
        gainingLayout.setOnShouldCommentClicked(onShouldComment)
        gainingLayout.setOnShouldNotifyClicked(onShouldNotify)
        gainingLayout.setToggleClicked(onToggle)

        scrollView = NestedScrollView(activity)
        // Add account dashboard to the scrolling container
        scrollView.addView(accountDashboard, frameLayoutParams(width = ViewGroup.LayoutParams.MATCH_PARENT, height = ViewGroup.LayoutParams.MATCH_PARENT, block = { gravity = Gravity.START or Gravity.TOP }))

        // Add an animated pull-to-refresh layout
        refreshLayout = object : SwipeRefreshLayout(activity) {
            // The child is never treated as scrollable up, so the refresh gesture can always start
            override fun canChildScrollUp(): Boolean {
                return false
            }

            // Never report vertical scrollability
            override fun canScrollVertically(direction: Int): Boolean {
                return false
            }
        }
        // Pulling down only calls the host's refresh. The spinner keeps running until the host
        // calls setRefreshing(false).
        refreshLayout.setOnRefreshListener { refresh() }
        ViewUtils.setBackgroundColorRes(refreshLayout, R.color.primary_dark)
        // The spread operator passes the theme's IntArray as the varargs color list.
        refreshLayout.setColorSchemeColors(*ThemeRegistry.themeSource.colorScheme.gradientColors)

        // Add the scrolling container into the refresh container
        refreshLayout.addView(scrollView, frameLayoutParams(width = ViewGroup.LayoutParams.MATCH_PARENT, height = ViewGroup.LayoutParams.MATCH_PARENT, block = { gravity = Gravity.START or Gravity.TOP }))

        // Left page: a frame holding the refresh layout
        val layoutWithRefresh = FrameLayout(activity)
        // This FrameLayout, not refreshLayout itself, is the view the adapter hands out as the
        // left page.
        layoutWithRefresh.addView(refreshLayout)

        // Set up pages
        val res = AppContext.getContext().resources
        val displayMetrics = res.displayMetrics
        val screenWidth = displayMetrics.widthPixels.toFloat()

        // Holds a pixel width, not a fraction: the screen minus 32dp. For example, on a 1080 px
        // screen at density 3 this is 1080 - 96 = 984 px.
        val maxLeftScreenPercentage = screenWidth - ScreenDimens.get32dpf()
        val idealScreenPercentage = ScreenDimens.get48dpf()
        // The fraction of the pager taken by the left page is at least 48dp of the screen.
        // Continuing the example, 984/1080 ≈ 0.911 is compared with 144/1080 ≈ 0.133, so 0.911 is
        // kept.
        val leftScreenPercentage = run {
            val initPercentage = maxLeftScreenPercentage / screenWidth
            val idealPercentage = idealScreenPercentage / screenWidth
            initPercentage.coerceAtLeast(idealPercentage)
        }
        val maxLeftScreenWidth = ResourceUtils.getDimension(R.dimen.act_gaining_left_screen_max_width)
        val maxLeftScreenPercentage2 = maxLeftScreenWidth / screenWidth
        // Caps the left fraction by the max-width dimension and then by 1. If that dimension were
        // 960 px, then min(0.911, 960/1080 ≈ 0.889) gives 0.889, so the center page stays partly
        // visible when the left page is open.
        val leftPageWidth = run {
            val initialPercentage = leftScreenPercentage
            val maxPercentage = maxLeftScreenPercentage2
            val ret = initialPercentage.coerceAtMost(maxPercentage)
            ret.coerceAtMost(1f)
        }
        // The right page takes a fixed dimension as a fraction of the screen width, capped at 1 so
        // it can never be wider than the pager.
        val rightPageWidth = run {
            val rightScreenWidth = ResourceUtils.getDimension(R.dimen.act_gaining_right_screen_width)
            val rightScreenPercentage = rightScreenWidth / screenWidth
            rightScreenPercentage.coerceAtMost(1f)
        }

        // Set up view pager
        viewPager.adapter = object : PagerAdapter() {
            // Widths are fractions of the pager's width. Only the center page fills it, and any
            // position outside 0 to 2 throws.
            override fun getPageWidth(position: Int): Float {
                return when (position) {
                    LEFT_SCREEN -> leftPageWidth
                    CENTER_SCREEN -> 1f
                    RIGHT_SCREEN -> rightPageWidth
                    else -> throw IllegalArgumentException(position.toString())
                }
            }

            // Every page is a single instance created in the constructor. It is added at child
            // index 0 and returned as its own key, which isViewFromObject matches by identity.
            // After destroyItem, a later call can add the same instance again.
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val page = when (position) {
                    LEFT_SCREEN -> layoutWithRefresh
                    CENTER_SCREEN -> gainingLayout
                    RIGHT_SCREEN -> sideLayout
                    else -> throw IllegalArgumentException(position.toString())
                }
                container.addView(page, 0)
                return page
            }

            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                container.removeView(`object` as View)
            }

            override fun getCount(): Int {
                return 3
            }

            override fun isViewFromObject(view: View, `object`: Any): Boolean {
                return view === `object`
            }
        }
        // Opens on the gaining controls rather than on a side page.
        viewPager.currentItem = CENTER_SCREEN
        viewPager.clipToPadding = true
        viewPager.clipChildren = true
        // With three pages and a limit of 2, every page stays attached whichever page is current,
        // so both neighbors of the center page are always built.
        viewPager.offscreenPageLimit = 2

        // To animate center screen different ways depending on the direction of the swipe gesture
        viewPager.setPageTransformer(/* reverseDrawingOrder */ false, object : ViewPager.PageTransformer {
            // Called for every page on each scroll step, but only the center page is changed. Its
            // position is 0 when centered, negative while it moves left toward the right page, and
            // positive while it moves right toward the left page.
            override fun transformPage(page: View, position: Float) {
                if (page === gainingLayout) {
                    val pageWidth = viewPager.getWidth()

                    // Offset of the center page relative to the pager
                    val translationMultiplier = pageWidth * position
                    // Worked example with a pager width of 1080 and position -0.5, so the
                    // multiplier is -540. The page gets translationX 270 and trails at half speed,
                    // the left button shifts by -540, and the right button moves up by 270.
                    if (position < 0f) {
                        gainingLayout.translationX = -translationMultiplier * 0.5f
                        gainingLayout.setLeftSideButtonTranslationX(translationMultiplier)
                        gainingLayout.setRightSideButtonTranslationY(translationMultiplier * 0.5f)
                    } else {
                        gainingLayout.translationX = 0f
                        gainingLayout.setLeftSideButtonTranslationX(0f)
                        gainingLayout.setRightSideButtonTranslationY(translationMultiplier * 0.5f)
                    }
                }
            }
        })
        addView(viewPager, linearLayoutCompatParams(width = ViewGroup.LayoutParams.MATCH_PARENT, height = ViewGroup.LayoutParams.MATCH_PARENT))

        // Tutorial
        if (!ComponentsManagerImpl.getAppComponent().getSessionManager().getBoolean2("gaining_button_tutorial", false)) {
            // Runs after layout through whenLaidOut. createBoundsTapTarget reads the view's
            // on-screen location and size, and both are zero before layout.
            this.whenLaidOut {
                // Jumps without animation so that showTutorial sees the center page immediately.
                // Otherwise showTutorial would only start a scroll and return without showing
                // anything.
                if (viewPager.currentItem != CENTER_SCREEN) {
                    viewPager.setCurrentItem(CENTER_SCREEN, /* smoothScroll */ false)
                }
                showTutorial()
            }
        }
    }

    /**
     * Update gaining UI depending on the state
     */
    fun setGaining(gaining: Boolean) {
        gainingLayout.setGaining(gaining)
    }

    /**
     * Forwards the progress state of the rating invalidation started by the dashboard's
     * invalidateRating callback.
     */
    fun setInvalidateRatingProgress(inProgress: Boolean) {
        accountDashboard.setInvalidateRatingProgress(inProgress)
    }

    // Update all account rating data
    fun setRating(rating: AccountRating) {
        accountDashboard.setRating(rating)
    }

    /**
     * Lets the host start or stop the pull-to-refresh spinner, for example to stop it once a
     * refresh triggered by refresh() is done.
     */
    fun setRefreshing(refreshing: Boolean) {
        refreshLayout.isRefreshing = refreshing
    }

    fun setSpeed(speed: GainingLayout.Speed) {
        gainingLayout.setSpeed(speed)
    }

    fun setCrystalsCount(crystalsCount: Int) {
        gainingLayout.setCrystalsCount(crystalsCount)
    }

    fun setKarmaCount(karmaCount: Int) {
        gainingLayout.setKarmaCount(karmaCount)
    }

    fun setGainedCrystalsCount(gainedCrystalsCount: Int) {
        gainingLayout.setGainedCrystalsCount(gainedCrystalsCount)
    }

    fun setGainedKarmaCount(gainedKarmaCount: Int) {
        gainingLayout.setGainedKarmaCount(gainedKarmaCount)
    }

    fun setHasPremium(hasPremium: Boolean) {
        // Premium users get the PROLONG speed action. Everyone else gets IMPROVE.
        gainingLayout.setSpeedActionType(if (hasPremium) GainingLayout.SpeedAction.PROLONG else GainingLayout.SpeedAction.IMPROVE)
    }

    fun setShouldComment(shouldComment: Boolean) {
        gainingLayout.setShouldComment(shouldComment)
    }

    fun setShouldFollow(shouldFollow: Boolean) {
        gainingLayout.setShouldFollow(shouldFollow)
    }

    fun setShouldNotify(shouldNotify: Boolean) {
        gainingLayout.setShouldNotify(shouldNotify)
    }

    fun setUserShortLink(userShortLink: String) {
        toolbar.setShortLink(userShortLink)
    }

    fun setUserAvatarURL(userAvatarURL: String) {
        toolbar.setAvatarURL(userAvatarURL)
    }

    fun setUserName(userName: String) {
        toolbar.setName(userName)
    }

    /** Moves back to the center page; returns false when no side page was shown */
    fun returnToCenter(): Boolean {
        // Returns true only when a smooth scroll to the center was started from the left or right
        // page. Both the center page and any other index give false.
        val currentItem = viewPager.currentItem
        if (currentItem == CENTER_SCREEN) {
            return false
        }

        if (currentItem != LEFT_SCREEN && currentItem != RIGHT_SCREEN) {
            return false
        }

        viewPager.setCurrentItem(CENTER_SCREEN, true)
        return true
    }

    private fun showTutorial() {
        // Called off-center, this only scrolls back to the center and shows nothing. The tutorial
        // appears only on a later call made while the center page is current.
        if (viewPager.currentItem != CENTER_SCREEN) {
            viewPager.setCurrentItem(CENTER_SCREEN, true)
            return
        }

        // Font asset path handed to TypefaceHelper for all tutorial text.
        val buttonPrefix = "RobotoTTF/Roboto-Regular.ttf"

        // Styles TutorialTarget
        fun styleTapTarget(base: TutorialTarget, circleColor: Int): TutorialTarget {
            // Every target gets the same outer circle, text sizes, white text, typeface, dimming,
            // shadow and non-cancelable setup. Only the inner circle color differs between
            // callers.
            return base.outerCircleColor(R.color.primary_dark).targetCircleColorInt(circleColor).titleTextSize(24).descriptionTextSize(14).textColorInt(Color.WHITE)
                    .textTypeface(TypefaceHelper.loadTypeface(buttonPrefix)).dimColorInt(ScreenDimens.white75).drawShadow(true).cancelable(false).tintTarget(false).transparentTarget(true)
        }

        // Creates a TutorialTarget for the specific view using bounds
        fun createBoundsTapTarget(view: View, title: String, description: String, circleColor: Int): TutorialTarget {
            // Builds a screen-space rectangle from the view's location and size. For example, a
            // 48x48 view at (100, 400) gives Rect(100, 400, 148, 448). This only works after
            // layout.
            val viewLocation = intArrayOf(0, 0)
            view.getLocationOnScreen(viewLocation)
            val viewCoordinates = Rect(viewLocation[0], viewLocation[1], viewLocation[0] + view.width, viewLocation[1] + view.height)
            return styleTapTarget(TutorialTarget.forBounds(viewCoordinates, title, description).id(view.getId()), circleColor)
        }

        // Creates a TutorialTarget for the specific view
        fun createViewTapTarget(view: View, title: String, description: String, circleColor: Int): TutorialTarget {
            // Targets the view directly and uses its id as the target id. The bounds variant is
            // used instead for the crystal icon.
            return styleTapTarget(TutorialTarget.forView(view, title, description).id(view.getId()), circleColor)
        }

        // Tutorial list
        val tutorialList = mutableListOf<TutorialTarget>()

        // Tutorial target 1
        tutorialList.add(createViewTapTarget(
                view = gainingLayout.followToggleButton,
                title = context.getString(R.string.act_gaining_tutorial_title_1),
                description = context.getString(R.string.act_gaining_tutorial_description_1),
                circleColor = ResourceUtils.getColor(R.color.act_gaining_toggle_btn_follow)))

        // Tutorial target 2
        tutorialList.add(createViewTapTarget(
                view = gainingLayout.commentsToggleButton,
                title = context.getString(R.string.act_gaining_tutorial_title_2),
                description = context.getString(R.string.act_gaining_tutorial_description_2),
                circleColor = ResourceUtils.getColor(R.color.act_gaining_toggle_btn_comment)))

        // Tutorial target 3
        tutorialList.add(createViewTapTarget(
                view = gainingLayout.notificationToggleButton,
                title = context.getString(R.string.act_gaining_tutorial_title_3),
                description = context.getString(R.string.act_gaining_tutorial_description_3),
                circleColor = ResourceUtils.getColor(R.color.act_gaining_toggle_btn_notify)))

        // Tutorial target 4
        val gainedCrystalTarget = createBoundsTapTarget(
                view = gainingLayout.crystalIconImageView,
                title = context.getString(R.string.act_gaining_tutorial_title_5),
                description = ContextStrings.getString(context, R.string.act_gaining_tutorial_description_5),
                circleColor = ResourceUtils.getColor(R.color.accent))
                .icon(VectorDrawableCompat.create(context.resources, R.drawable.ic_crystal_white_36dp, context.theme))
                .targetCircleColor(R.color.accent)
                .transparentTarget(false)

        // The crystal target is bounds-based and also gets its own vector icon, the accent circle
        // color and a non-transparent target. It uses the title_5 and description_5 strings.
        tutorialList.add(gainedCrystalTarget)

        // Tutorial target 5
        toolbar.tutorialActionView?.let { actionView ->
            tutorialList.add(createViewTapTarget(
                    view = actionView,
                    title = context.getString(R.string.act_gaining_tutorial_title_4),
                    description = ContextStrings.getString(context, R.string.act_gaining_tutorial_description_4),
                    circleColor = ResourceUtils.getColor(R.color.primary))
                    .transparentTarget(false)
                    .targetCircleColor(R.color.primary))
        }

        // Show
        TutorialSequence(activity).targets(tutorialList).listener(object : TutorialSequence.Listener {
            // Clicks are matched against a set built from whichever four or five targets exist. A
            // click on any listed target returns, while a target outside the list reaches
            // NotImplementedError. Steps that are not clicked do nothing.
            override fun onSequenceStep(lastTarget: TutorialTarget, clicked: Boolean) {
                if (clicked) {
                    val anticlockwiseTargets = if (tutorialList.size == 5)
                        setOf(tutorialList[0], tutorialList[1], tutorialList[2], tutorialList[3], tutorialList[4])
                    else
                        setOf(tutorialList[0], tutorialList[1], tutorialList[2], tutorialList[3])

                    if (lastTarget in anticlockwiseTargets) {
                        return
                    }

                    throw NotImplementedError()
                }
            }

            // Cancelling stores nothing, so the session flag stays unset and the first-run check
            // in the constructor still passes.
            override fun onSequenceCanceled(target: TutorialTarget) {
            }

            override fun onSequenceFinish() {
                // Saves the flag that the constructor reads. From then on the tutorial no longer
                // starts by itself, although the toolbar can still start it.
                ComponentsManagerImpl.getAppComponent().getSessionManager().putBoolean("gaining_button_tutorial", true)
            }
        }).start()
    }

    fun resetGaining() {
        // Resets only the speed animation of the center page.
        gainingLayout.resetSpeedAnimation()
    }
}
