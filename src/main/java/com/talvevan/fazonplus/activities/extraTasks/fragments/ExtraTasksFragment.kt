/*
 * Builds the extra-tasks screen entirely in code: a swipe-to-refresh container wraps a scrolling
 * column holding a crystals offer card, a karma offer card and a hint row. Pull-to-refresh and the
 * card buttons forward to an MvpTapjoyPresenter, which the Moxy binder obtains through
 * createPresenter. The presenter then calls back through MvpTapjoyView to toggle each button's
 * loading state, start and stop the refresh spinner, and show reward snackbars. The two button
 * fields are filled while the cards are built and cleared in clearViewCache, so callbacks that
 * arrive with no view do nothing.
 */
package com.talvevan.fazonplus.activities.extraTasks.fragments

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.support.v4.widget.NestedScrollView
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.dorteza.android.views.DortezaButton
import com.dorteza.android.views.DortezaTextView
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.ScreenDimens
import com.talvevan.fazonplus.ThemeRegistry
import com.talvevan.fazonplus.base.UserMvpBaseFragment
import com.talvevan.fazonplus.di.ComponentsManagerImpl
import com.talvevan.fazonplus.utils.ShapeDrawables
import com.talvevan.fazonplus.utils.setBackgroundDrawableCompat
import unnamed.DrawableCache
import android.support.v4.graphics.drawable.DrawableCompat
import unnamed.ResourceUtils
import unnamed.SnackbarRequest
import unnamed.SpanBuilder
import unnamed.TypefaceHelper
import unnamed.inflate3

class ExtraTasksFragment : UserMvpBaseFragment(), MvpTapjoyView {

    /**
     * Assigned by the generated presenter binder; reading it before binding throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: MvpTapjoyPresenter

    /**
     * Called by the binder's getPresenter to get the presenter from the account component.
     */
    fun createPresenter(): MvpTapjoyPresenter {
        return accountComponent.tapjoyPresenter()
    }

    /**
     * Null until createContentView runs, so the spinner callbacks use ?. and do nothing before
     * then.
     */
    private var swipeRefreshLayout: SwipeRefreshLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logged each time a fragment instance is created, which includes recreation.
        ComponentsManagerImpl.getAppComponent().analytics().logEvent("open_extra_points_screen")

    }

    override fun createContentView(): View {
        // activity!! throws if the fragment is not attached, so createContentView must only run while it
        // is.
        swipeRefreshLayout = SwipeRefreshLayout(activity!!)
        swipeRefreshLayout?.setColorSchemeColors(*ThemeRegistry.themeSource.currentTheme().progressColors())
        // -1 is MATCH_PARENT, so the refresh container fills its parent in both directions.
        swipeRefreshLayout?.layoutParams = FrameLayout.LayoutParams(-1, -1)
        // A pull asks the presenter to refresh, and the presenter ends the spinner through
        // hideUpdatedState.
        swipeRefreshLayout?.setOnRefreshListener { presenter.refreshAccount() }

        val nestedScrollView = NestedScrollView(activity!!)
        nestedScrollView.layoutParams = FrameLayout.LayoutParams(-1, -1)

        val linearLayout = LinearLayout(activity)
        linearLayout.orientation = LinearLayout.VERTICAL
        linearLayout.layoutParams = FrameLayout.LayoutParams(-1, -1)
        // The cards appear top to bottom in the order they are added: crystals, then karma, then
        // the hint.
        linearLayout.addView(createTapjoyItem { logoImageView, titleTextView, descriptionTextView, actionButton ->
            logoImageView.setImageResource(R.mipmap.img_extra_crystals_crystals)

            // Kept in a field so the crystalsWallConnect callbacks can change this button's state
            // later.
            crystalsActionButton = actionButton

            titleTextView.setText(R.string.frg_extra_tasks_tapjoy_crystals_title)
            descriptionTextView.setText(R.string.frg_extra_tasks_tapjoy_crystals_description)

            actionButton.setOnClickListener {
                presenter.getTapjoyRegistry()
            }
        })
        linearLayout.addView(createTapjoyItem { logoImageView, titleTextView, descriptionTextView, actionButton ->
            logoImageView.setImageResource(R.mipmap.img_extra_crystals_karma)

            // Kept in a field for the karmaWallConnect callbacks.
            karmaActionButton = actionButton

            titleTextView.setText(R.string.frg_extra_tasks_tapjoy_karma_title)
            descriptionTextView.setText(R.string.frg_extra_tasks_tapjoy_karma_description)

            actionButton.setOnClickListener {
                presenter.openKarmaTasks()
            }
        })

        linearLayout.addView(createHintView())

        nestedScrollView.addView(linearLayout)

        swipeRefreshLayout?.addView(nestedScrollView)


        return swipeRefreshLayout!!
    }

    @SuppressLint("ResourceType")
    private fun createTapjoyItem(finish: (logoImageView: ImageView, titleTextView: TextView, descriptionTextView: TextView, actionButton: Button) -> Unit): View {
        val drawable = GradientDrawable()
        drawable.cornerRadius = ScreenDimens.get4dpf()
        drawable.setColor(Color.parseColor("#36373A"))

        val root = inflate3(R.layout.view_item_tapjoy)
        // The card fills the width, wraps its content height (-2) and has a 4dp margin on every
        // side.
        val layoutParams = FrameLayout.LayoutParams(-1, -2)
        layoutParams.topMargin = ScreenDimens.get4dp()
        layoutParams.rightMargin = ScreenDimens.get4dp()
        layoutParams.leftMargin = ScreenDimens.get4dp()
        layoutParams.bottomMargin = ScreenDimens.get4dp()

        root.layoutParams = layoutParams
        root.setBackgroundDrawableCompat(drawable)

        val imageView = root.findViewById<ImageView>(R.id.logo_image_view)

        val drawable2 = GradientDrawable()
        drawable2.setColor(ScreenDimens.white10)
        // cornerRadii takes an x,y pair per corner in the order top-left, top-right, bottom-right,
        // bottom-left, so the logo backdrop rounds only its left corners by 4dp, matching the
        // card's left edge.
        drawable2.cornerRadii = floatArrayOf(ScreenDimens.get4dpf(), ScreenDimens.get4dpf(), 0f, 0f, 0f, 0f, ScreenDimens.get4dpf(), ScreenDimens.get4dpf())
        imageView.setBackgroundDrawableCompat(drawable2)


        val button = root.findViewById<DortezaButton>(R.id.action_button)
        // The disabled colour is what the button shows while the WallConnectOn callbacks keep it
        // disabled during loading.
        button.setBackgroundDrawableCompat(ShapeDrawables.createStateDrawable(
                colorReleaseButton = ResourceUtils.getColor(R.color.blue_400),
                colorPressButton = ScreenDimens.white57,
                rippleRadius = ScreenDimens.get4dpf(),
                colorDisabledButton = ScreenDimens.white10
        ))


        // The wrapper gets LinearLayout params because its parent is the vertical column, while
        // the card inside keeps its FrameLayout params and margins.
        val frameLayout = FrameLayout(activity)
        frameLayout.layoutParams = LinearLayout.LayoutParams(-1, -2)
        frameLayout.addView(root)

        // Elevation and outline providers exist only from API 21, so on older devices the card has
        // no shadow; clipToOutline is false, so the rounded outline shapes the shadow without
        // clipping the children.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            root.clipToOutline = false
            root.elevation = ScreenDimens.get2dpf()
            root.outlineProvider = RoundOutlineProvider()
        }

        // This is the same view as imageView above, looked up again by the same id.
        val logoImageView = root.findViewById<ImageView>(R.id.logo_image_view)
        val titleTextView = root.findViewById<DortezaTextView>(R.id.title_text_view)
        val descriptionTextView = root.findViewById<DortezaTextView>(R.id.description_text_view)
        val actionButton = root.findViewById<DortezaButton>(R.id.action_button)

        // finish runs before the wrapper is returned, so the caller's button field is set before
        // the card is attached.
        finish(logoImageView, titleTextView, descriptionTextView, actionButton)

        return frameLayout
    }

    @SuppressLint("ResourceType")
    private fun createHintView(): View {
        // Ids 1 and 2 let the hint text be positioned relative to the icon.
        val hintImageView = AppCompatImageView(activity)
        hintImageView.setImageResource(R.drawable.ic_tips_white_24dp)
        hintImageView.id = 1

        val disposableParams = RelativeLayout.LayoutParams(-2, -2)
        disposableParams.addRule(RelativeLayout.ALIGN_PARENT_START)
        disposableParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        disposableParams.bottomMargin = ScreenDimens.get16dp()
        disposableParams.topMargin = ScreenDimens.get16dp()
        disposableParams.leftMargin = ScreenDimens.get16dp()
        disposableParams.rightMargin = ScreenDimens.get16dp()

        hintImageView.layoutParams = disposableParams

        val hintTextView = AppCompatTextView(context)
        hintTextView.id = 2

        hintTextView.setText(R.string.frg_extra_tasks_screen_hint)
        with(hintTextView) {
            setTextSize(12f)

            setIncludeFontPadding(false)
            setPadding(0, 0, 0, 0)
        }
        hintTextView.setTextColor(ScreenDimens.white50)

        val hintTextViewParams = RelativeLayout.LayoutParams(-2, -2)
        // RIGHT_OF and ALIGN_TOP with id 1 put the text to the right of the icon with their tops
        // aligned, and ALIGN_PARENT_RIGHT stretches the text to the right edge minus 16dp, so long
        // hint text wraps.
        hintTextViewParams.addRule(RelativeLayout.CENTER_VERTICAL)
        hintTextViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        hintTextViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        hintTextViewParams.addRule(RelativeLayout.ALIGN_TOP, 1)
        hintTextViewParams.addRule(RelativeLayout.RIGHT_OF, 1)
        hintTextViewParams.rightMargin = ScreenDimens.get16dp()
        hintTextViewParams.bottomMargin = ScreenDimens.get16dp()

        hintTextView.layoutParams = hintTextViewParams


        val root = RelativeLayout(activity)
        root.layoutParams = FrameLayout.LayoutParams(-1, -2)
        // RelativeLayout positions children by their rules and ids, not by the order they are
        // added, so adding the text first is fine.
        root.addView(hintTextView)
        root.addView(hintImageView)

        return root
    }

    override fun crystalsWallConnectOff() {
        // post queues the change on the UI thread, so these callbacks can be called from any
        // thread; the field is read again when the task runs because clearViewCache may have
        // nulled it by then.
        crystalsActionButton?.post {
            crystalsActionButton?.run {
                isEnabled = true
                setText(R.string.frg_extra_tasks_tapjoy_action_begin)
            }
        }
    }

    /**
     * The On and Off callbacks mirror each other: On disables the button and shows the loading
     * text, and Off re-enables it with the begin text.
     */
    override fun crystalsWallConnectOn() {
        crystalsActionButton?.post {
            crystalsActionButton?.run {
                isEnabled = false
                setText(R.string.frg_extra_tasks_tapjoy_action_loading)
            }
        }
    }

    override fun karmaWallConnectOn() {
        karmaActionButton?.post {
            karmaActionButton?.run {
                isEnabled = false
                setText(R.string.frg_extra_tasks_tapjoy_action_loading)
            }
        }
    }

    override fun karmaWallConnectOff() {
        karmaActionButton?.post {
            karmaActionButton?.run {
                isEnabled = true
                setText(R.string.frg_extra_tasks_tapjoy_action_begin)
            }
        }
    }

    /**
     * Shows a styled snackbar through the host activity.
     */
    private fun showMessage(message: CharSequence) {
        val request = SnackbarRequest.Builder()
                .setBackgroundColorRes(R.color.primary_dark)
                .setTextSize(14)
                .setMessage(message)
                .setTextColor(Color.WHITE)
                .setTextTypeface(TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Regular.ttf"))
                .build()

        baseActivity.showSnackbar(request)
    }

    override fun onCrystalsGotten(amount: Int) {
        // Fills the reward template: the [amount] tag becomes the number in bold amber, so an
        // amount of 50 shows as a bold amber "50", and the [icon] tag becomes the crystal icon,
        // wrapped with DrawableCompat so the amber tint also works before API 21.
        val message = SpanBuilder.spanBuilder(getString(R.string.frg_extra_tasks_reward_msg))
                .replaceTag("[amount]", SpanBuilder.spanBuilder("$amount")
                        .typeface(TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Bold.ttf"))
                        .foregroundColor(ResourceUtils.getColor(R.color.amber_400))
                        .builder)
                .replaceTagWithImage("[icon]", DrawableCompat.wrap(DrawableCache.getDrawable(R.drawable.ic_crystal_white_16dp))
                        .also { DrawableCompat.setTint(it, ResourceUtils.getColor(R.color.amber_400)) })
                .builder

        showMessage(message)
    }

    /**
     * Same as onCrystalsGotten except for the karma icon.
     */
    override fun onKarmaGotten(amount: Int) {
        val message = SpanBuilder.spanBuilder(getString(R.string.frg_extra_tasks_reward_msg))
                .replaceTag("[amount]", SpanBuilder.spanBuilder("$amount")
                        .typeface(TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Bold.ttf"))
                        .foregroundColor(ResourceUtils.getColor(R.color.amber_400))
                        .builder)
                .replaceTagWithImage("[icon]", DrawableCompat.wrap(DrawableCache.getDrawable(R.drawable.ic_karma_white_16dp))
                        .also { DrawableCompat.setTint(it, ResourceUtils.getColor(R.color.amber_400)) })
                .builder

        showMessage(message)
    }

    override fun showUpdatedState() {
        // Turns the spinner on from the presenter's side; hideUpdatedState turns it off, which
        // also ends a pull started by the user.
        swipeRefreshLayout?.isRefreshing = true
    }

    override fun hideUpdatedState() {
        swipeRefreshLayout?.isRefreshing = false
    }

    override fun clearViewCache() {
        // Clearing the buttons makes pending posts and later connect callbacks skip their updates.
        super.clearViewCache()

        crystalsActionButton = null
        karmaActionButton = null
    }

    /**
     * Written inside the createTapjoyItem callbacks in createContentView.
     */
    private var crystalsActionButton: Button? = null
    private var karmaActionButton: Button? = null
}
