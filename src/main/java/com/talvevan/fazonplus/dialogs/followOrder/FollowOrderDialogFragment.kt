/*
 * Shows a dialog for ordering followers of one Instagram profile, acting as the Moxy view for
 * MvpFollowOrderPresenter. The presenter holds the amount and pricing logic and pushes state back
 * through the MvpFollowOrderView setters, while this fragment forwards taps, holds and typed text
 * to it. Holding a plus or minus button repeats the step through runnables posted on a main-thread
 * handler, which ask providers supplied by the presenter whether another step still fits. Loading
 * and order progress show as an overlay added as the second child of root_frame_layout, so the
 * child count of that frame is the state that loading, hiding and pausing all check.
 */
package com.talvevan.fazonplus.dialogs.followOrder

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.view.ViewCompat
import android.support.v4.widget.NestedScrollView
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.text.InputFilter
import android.text.TextUtils
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.dorteza.android.AppContext
import com.dorteza.android.views.DortezaTextView
import com.torbelia.materialviews.ProfileColors
import com.torbelia.materialviews.ProfileImageView
import com.torbelia.materialviews.RippleDrawables
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.ScreenDimens
import com.talvevan.fazonplus.R.id as ViewIds
import com.talvevan.fazonplus.base.MvpDelegateFragment
import com.talvevan.fazonplus.di.ComponentsManagerImpl
import com.talvevan.fazonplus.di.appComponent
import com.talvevan.fazonplus.storages.users.InstagramUserInfoEntity
import com.talvevan.fazonplus.utils.ExtensionUtils
import com.talvevan.fazonplus.utils.ViewUtils
import com.talvevan.fazonplus.utils.rx.textChanges
import unnamed.ContextStrings
import unnamed.DrawableCache
import android.support.v4.graphics.drawable.DrawableCompat
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import unnamed.SpanBuilder
import unnamed.TypefaceHelper
import unnamed.ResourceUtils
import unnamed.ViewAction
import unnamed.getActivityLayoutInflater
import unnamed.inflateFromActivity

class FollowOrderDialogFragment : MvpDelegateFragment(), MvpFollowOrderView {

    companion object {
        /**
         * Opens the dialog that orders followers for the profile shortLink; showToOrdersAction
         * puts a link to the orders tab on the snackbar of a created order.
         */
        fun show(activity: AppCompatActivity, shortLink: String, showToOrdersAction: Boolean) {
            val dialog = FollowOrderDialogFragment()
            // These two argument keys must match the ones read in createPresenter, which builds
            // the presenter from them.
            dialog.arguments = Bundle().apply {
                putString("target_short_link", shortLink)
                putBoolean("show_to_orders_action", showToOrdersAction)
            }
            // The class name serves as the fragment tag.
            dialog.show(activity.supportFragmentManager, FollowOrderDialogFragment::class.java.name)
        }
    }

    /**
     * Moxy fills this through createPresenter below; every user action in the dialog is forwarded
     * to it.
     */
    @InjectPresenter
    lateinit var presenter: MvpFollowOrderPresenter

    /**
     * Handler on the main looper that drives both repeat runnables, so their steps run on the UI
     * thread alongside touch events.
     */
    private val handler = Handler(Looper.getMainLooper())

    private lateinit var rootView: View
    /**
     * Both are set by the presenter through the provider setters and take a step size, answering
     * whether that step may still be applied; they must be assigned before a hold repeats, since
     * the runnables read them and lateinit throws if unset.
     */
    private lateinit var incrementableForValue: ViewAction<Int, Boolean>
    private lateinit var decrementableForValue: ViewAction<Int, Boolean>

    /**
     * True from the first touch event on a button until release; the touch listeners use it to
     * schedule the repeat only once per hold, and the runnables use it to stop.
     */
    private var incrementPressed: Boolean = false
    private var decrementPressed: Boolean = false

    /**
     * Raised while setAmount writes the field, so onAmoungChanged ignores the text change this
     * causes and the presenter is not fed its own value back.
     */
    private var updatingText: Boolean = false

    /**
     * Loaded once per fragment and reused as the [icon] image in every price label.
     */
    private val crystalIcon: Drawable = DrawableCache.getDrawable(R.drawable.ic_crystal_black_24dp)

    // Keeps incrementing while the button is held down
    private val incrementRunnable: Runnable = object : Runnable {
        override fun run() {
            if (incrementPressed) {
                // Asks the provider whether 4 more still fits; on false the hold ends without
                // reposting, so the amount stops at its limit.
                if (!incrementableForValue.invoke(4)) {
                    incrementPressed = false
                    return
                }

                presenter.addAmount(4)

                // Reposts itself every 32 ms, which gives about 31 steps of 4 per second, roughly
                // 125 per second, until the button is released.
                handler.postDelayed(this, 32)
            } else {
                incrementPressed = false
            }
        }
    }

    // Keeps decrementing while the button is held down
    private val decrementRunnable: Runnable = object : Runnable {
        override fun run() {
            if (decrementPressed) {
                // Same bounded loop as incrementing, asking the decrement provider before each
                // step of 4.
                if (!decrementableForValue.invoke(4)) {
                    decrementPressed = false
                    return
                }

                presenter.subtractAmount(4)

                handler.postDelayed(this, 32)
            } else {
                decrementPressed = false
            }
        }
    }

    /**
     * An empty listener still makes the overlay clickable, so it consumes taps and the buttons
     * underneath cannot be pressed while it shows.
     */
    private object ProgressOverlayClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
        }
    }

    /**
     * Separate no-op listener for the animated order overlay; it blocks taps in the same way.
     */
    private object AnimatedOverlayClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
        }
    }

    /**
     * Builds a full-size frame with a centered progress view; callers add it on top of the dialog
     * content as the second child of root_frame_layout.
     */
    private fun createProgressOverlay(): View {
        val progressBar: View = inflateFromActivity(activity!!, R.layout.material_progress_view)
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        params.gravity = Gravity.CENTER

        progressBar.layoutParams = params

        val wrapperLayout = FrameLayout(activity)

        wrapperLayout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        wrapperLayout.addView(progressBar)
        wrapperLayout.setOnClickListener(ProgressOverlayClickListener)

        return wrapperLayout
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // When isStateLost() holds, an empty FrameLayout becomes the dialog content and none of
        // the views, styling or listeners below are set up.
        if (isStateLost()) {
            rootView = FrameLayout(activity)
        } else {
            rootView = ViewUtils.inflateView(getActivityLayoutInflater(this), R.layout.dlg_create_follow_order)

            // Both step buttons get the same rounded ripple background for press feedback.
            rootView.findViewById<ImageButton>(ViewIds.increment_image_button)!!.setBackgroundDrawable(RippleDrawables.roundedRipple(ScreenDimens.get36dpf()))
            rootView.findViewById<ImageButton>(ViewIds.decrement_image_button)!!.setBackgroundDrawable(RippleDrawables.roundedRipple(ScreenDimens.get36dpf()))

            // Until Glide delivers the picture, the avatar shows a bold initial on a colored stub
            // with a 1dp white border; setInstagramUserData picks the stub color and initial.
            rootView.findViewById<ProfileImageView>(ViewIds.avatarImageView)
                    .setProfileStubTextTypeface(TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Bold.ttf")!!)
            rootView.findViewById<ProfileImageView>(ViewIds.avatarImageView)!!.setProfileStubEnabled(true)
            rootView.findViewById<ProfileImageView>(ViewIds.avatarImageView).setProfileStubTextSize(18f)
            rootView.findViewById<ProfileImageView>(ViewIds.avatarImageView).setProfileStubTextColor(Color.WHITE)
            rootView.findViewById<ProfileImageView>(ViewIds.avatarImageView)!!.setBorderDisabled(false)
            rootView.findViewById<ProfileImageView>(ViewIds.avatarImageView).setBorderWidth(ScreenDimens.get1dp())
            rootView.findViewById<ProfileImageView>(ViewIds.avatarImageView).setBorderColor(Color.WHITE)

            // White header text on a primary_dark band; the posts and following counts are dimmed
            // to half opacity, while followers stays fully opaque.
            rootView.findViewById<LinearLayout>(ViewIds.profileContentLinearLayout).setBackgroundColor(ResourceUtils.getColor(R.color.primary_dark))
            rootView.findViewById<DortezaTextView>(ViewIds.titleTextView).setTextColor(Color.WHITE)
            rootView.findViewById<DortezaTextView>(ViewIds.shortLinkTextView).setTextColor(Color.WHITE)
            rootView.findViewById<DortezaTextView>(ViewIds.postsTitleTextView).setTextColor(Color.WHITE)
            rootView.findViewById<DortezaTextView>(ViewIds.postsTitleTextView).alpha = 0.5f
            rootView.findViewById<DortezaTextView>(ViewIds.postsTextView).setTextColor(Color.WHITE)
            rootView.findViewById<DortezaTextView>(ViewIds.postsTextView).alpha = 0.5f
            rootView.findViewById<DortezaTextView>(ViewIds.followersTitleTextView).setTextColor(Color.WHITE)
            rootView.findViewById<DortezaTextView>(ViewIds.followersTextView).setTextColor(Color.WHITE)
            rootView.findViewById<DortezaTextView>(ViewIds.followingTitleTextView).setTextColor(Color.WHITE)
            rootView.findViewById<DortezaTextView>(ViewIds.followingTitleTextView).alpha = 0.5f
            rootView.findViewById<DortezaTextView>(ViewIds.followingTextView).setTextColor(Color.WHITE)
            rootView.findViewById<DortezaTextView>(ViewIds.followingTextView).alpha = 0.5f

            // The content starts hidden and becomes visible only through hideLoading.
            rootView.findViewById<NestedScrollView>(ViewIds.scroll_view).visibility = View.GONE

            rootView.findViewById<Button>(ViewIds.action_button).setOnClickListener {
                presenter.lazyRegistry()
            }

            // A tap moves one step through the presenter; the keyboard is closed first so the
            // amount field loses focus.
            rootView.findViewById<ImageButton>(ViewIds.decrement_image_button).setOnClickListener {
                clearFocusAndHideKeyboard()

                presenter.decrement()
            }

            rootView.findViewById<ImageButton>(ViewIds.increment_image_button).setOnClickListener {
                clearFocusAndHideKeyboard()

                presenter.increment()
            }

            // A long press starts repeating; releasing or cancelling the touch stops it
            rootView.findViewById<ImageButton>(ViewIds.decrement_image_button).setOnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL
                        || event.action == MotionEvent.ACTION_OUTSIDE || event.action == MotionEvent.ACTION_POINTER_UP) {
                    decrementPressed = false

                    handler.removeCallbacks(decrementRunnable)
                } else if (!decrementPressed) {
                    decrementPressed = true

                    handler.postDelayed(decrementRunnable, ViewConfiguration.getLongPressTimeout().toLong())
                }

                // Returning false leaves the event to the button itself, so its normal click still
                // fires for a short tap.
                false
            }

            rootView.findViewById<ImageButton>(ViewIds.increment_image_button).setOnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL
                        || event.action == MotionEvent.ACTION_OUTSIDE || event.action == MotionEvent.ACTION_POINTER_UP) {
                    incrementPressed = false

                    handler.removeCallbacks(incrementRunnable)
                } else if (!incrementPressed) {
                    incrementPressed = true

                    handler.postDelayed(incrementRunnable, ViewConfiguration.getLongPressTimeout().toLong())

                }

               false
            }

            rootView.findViewById<Button>(ViewIds.action_button).setOnClickListener {
                clearFocusAndHideKeyboard()

                presenter.lazyRegistry()
            }

            // The amount field's background is tinted 75% black; wrap plus mutate gives this view
            // its own drawable state, so the tint does not reach other views sharing that
            // background.
            val background = rootView.findViewById<EditText>(ViewIds.amount_edit_text).background

            if (background != null) {
                val newBg = DrawableCompat.wrap(background)

                DrawableCompat.setTint(newBg.mutate(), ScreenDimens.black75)

                ViewCompat.setBackground(rootView.findViewById<EditText>(ViewIds.amount_edit_text), newBg)
            }

            // Typed text goes to onAmoungChanged, which forwards it to the presenter unless
            // setAmount is writing.
            rootView.findViewById<EditText>(ViewIds.amount_edit_text)!!.textChanges(true)
                    .subscribe { onAmoungChanged(it) }

            // Touching anywhere in the content closes the keyboard; returning false lets scrolling
            // and child touches go on as usual.
            rootView.findViewById<LinearLayout>(ViewIds.scrollable_layout).setOnTouchListener { v, event ->
                clearFocusAndHideKeyboard()

                false
            }
        }

        // Window sizing is applied to the created dialog before it is returned.
        return applyWindowParams(AlertDialog.Builder(activity!!)
                .setView(rootView)
                .create())
    }

    private fun applyWindowParams(alertDialog: AlertDialog): AlertDialog {
        val params = WindowManager.LayoutParams()

        // Copies the current window attributes so that only width and height change.
        params.copyFrom(alertDialog.window!!.attributes)

        params.width = computeDialogWidth()
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT

        alertDialog.window!!.attributes = params

        return alertDialog
    }

    private fun computeDialogWidth(): Int {
        val defaultWidth = ResourceUtils.getDimensionPixelSize(R.dimen.follow_order_dialog_width)
        val maxWidth = AppContext.getContext().resources.displayMetrics.widthPixels - (30 * AppContext.getContext().resources.displayMetrics.density).toInt()

        // Uses the designed width unless the screen minus a 30dp margin is narrower. Example: a
        // 720px screen at density 2 gives 720 - 60 = 660px, so a 700px dimen is cut to 660px.
        return Math.min(maxWidth, defaultWidth)
    }

    override fun setMinAmount(amount: Int) {
        // The minimum shows as a hint, visible only while the field is empty.
        rootView.findViewById<EditText>(ViewIds.amount_edit_text).hint = amount.toString()
    }

    override fun setMaxAmount(maxAmount: Int) {
        // Caps typed characters at the digit count of the maximum; for a maximum of 5000 the
        // filter allows 4 characters.
        rootView.findViewById<EditText>(ViewIds.amount_edit_text).filters = arrayOf<InputFilter>(InputFilter.LengthFilter(getAmountLength(maxAmount)))
    }

    override fun setIncrementButtonEnabled(isEnabled: Boolean) {
        setViewEnabled(rootView.findViewById(ViewIds.increment_image_button), isEnabled)
    }

    override fun setDecrementButtonEnabled(isEnabled: Boolean) {
        setViewEnabled(rootView.findViewById(ViewIds.decrement_image_button), isEnabled)
    }

    override fun setCreateOrderButtonEnabled(isEnabled: Boolean) {
        setViewEnabled(rootView.findViewById(ViewIds.action_button), isEnabled);
    }

    /**
     * Disabled views are dimmed to 30% opacity as well as made non-interactive.
     */
    private fun setViewEnabled(view: View, enabled: Boolean) {
        if (enabled) {
            view.isEnabled = true
            view.alpha = 1f
        } else {
            view.isEnabled = false
            view.alpha = 0.3f
        }
    }

    override fun setVAT(vat: Int) {

    }

    override fun setPrice(price: Int) {
        // Fills the label from a string resource, replacing [icon] with the crystal image and
        // [price] with the number; the spannable buffer keeps the image span.
        rootView.findViewById<Button>(ViewIds.action_button).setText(

                SpanBuilder.spanBuilder(getString(R.string.dlg_instagram_post_create_order_btn))
                        .replaceTagWithImage("[icon]", crystalIcon)
                        .replaceTag("[price]", price.toString())
                        .build(), TextView.BufferType.SPANNABLE)

    }

    @SuppressLint("SetTextI18n")
    override fun setAmount(amount: Int) {
        // Rewrites the field with the presenter's value while the flag blocks the echo. A caret at
        // the end stays at the end; otherwise it goes to the old selection start, clipped to the
        // new length. Example: caret after 120 and new value 1200 puts it at 4; caret at 1 with
        // new value 12 keeps it at 1.
        updatingText = true

        val selectionStart = rootView.findViewById<EditText>(ViewIds.amount_edit_text).selectionStart
        val selectionEnd = rootView.findViewById<EditText>(ViewIds.amount_edit_text).selectionEnd
        val len = rootView.findViewById<EditText>(ViewIds.amount_edit_text).length()

        rootView.findViewById<EditText>(ViewIds.amount_edit_text).setText("" + amount)

        // A selection end of -1 means the field has no caret, so none is placed; an empty result
        // is skipped too.
        if (selectionEnd != -1) {
            val newLen = rootView.findViewById<EditText>(ViewIds.amount_edit_text).length()

            if (newLen != 0) {
                if (selectionStart == selectionEnd && selectionEnd == len) {
                    rootView.findViewById<EditText>(ViewIds.amount_edit_text).setSelection(newLen, newLen)
                } else {
                    rootView.findViewById<EditText>(ViewIds.amount_edit_text).setSelection(Math.min(selectionStart, newLen), Math.min(selectionStart, newLen))
                }
            }
        }

        updatingText = false
    }

    override fun setVATEnabled(isVisible: Boolean) {
        // Shows the attention text when enabled; otherwise the view is removed from the layout
        // with GONE.
        if (isVisible) {
            ViewUtils.setTextSpannable(rootView.findViewById<DortezaTextView>(ViewIds.vat_text_view),
                    ContextStrings.getText(this, R.string.dlg_follow_order_other_user_attention))
            rootView.findViewById<DortezaTextView>(ViewIds.vat_text_view).visibility = View.VISIBLE
        } else {
            rootView.findViewById<DortezaTextView>(ViewIds.vat_text_view).visibility = View.GONE
        }
    }

    /**
     * Counts the digits of amount in decimal, for example 250 gives 3.
     */
    private fun getAmountLength(amount: Int) = ("" + amount).length

    private fun onAmoungChanged(amount: CharSequence) {
        if (updatingText) return

        // An empty field is reported to the presenter as -1; any other text is parsed as a decimal
        // integer.
        if (amount.isEmpty()) {
            presenter.setAmount(-1)
        } else {
            presenter.setAmount(amount.toString().toInt())
        }
    }

    private fun getFocusedView(): View? {
        return rootView.findFocus()
    }

    /**
     * Hides the soft keyboard from whichever view holds focus, and for an EditText also moves
     * focus to focus_intercept_layout so the field does not keep it.
     */
    private fun clearFocusAndHideKeyboard() {
        val focusedView = getFocusedView()

        if (focusedView != null) {
            val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(focusedView.windowToken, 0)
        }

        if (focusedView is EditText) {
            ViewUtils.resetFocus(focusedView)

            rootView.findViewById<LinearLayout>(ViewIds.focus_intercept_layout).requestFocus()
        }
    }

    /**
     * The hold runnables call these providers before each repeated step.
     */
    override fun setIncrementableProvider(provider: ViewAction<Int, Boolean>) {
        incrementableForValue = provider
    }

    override fun setDecrementableProvider(provider: ViewAction<Int, Boolean>) {
        decrementableForValue = provider
    }

    override fun showLoading() {
        // Adds a progress overlay only when root_frame_layout has just its content child, so
        // repeated calls never stack overlays; the content is hidden while it shows.
        if (rootView.findViewById<FrameLayout>(ViewIds.root_frame_layout).childCount != 1) return

        val progressOverlay = createProgressOverlay()

        progressOverlay.setPadding(0, ScreenDimens.get24dp(), 0, ScreenDimens.get24dp())

        rootView.findViewById<FrameLayout>(ViewIds.root_frame_layout).addView(progressOverlay)

        rootView.findViewById<NestedScrollView>(ViewIds.scroll_view).visibility = View.GONE
    }

    override fun hideLoading() {
        // Removes the overlay at index 1 only when exactly one is present, then shows the content
        // again.
        if (rootView.findViewById<FrameLayout>(ViewIds.root_frame_layout).childCount != 2) return

        rootView.findViewById<NestedScrollView>(ViewIds.scroll_view).visibility = View.VISIBLE

        rootView.findViewById<FrameLayout>(ViewIds.root_frame_layout).removeViewAt(1);
    }

    override fun setOrderProgress(animationDuration: Long) {
        // Shares the single overlay slot with showLoading and is skipped if any overlay is already
        // there. The overlay is dimmed to 60% black and fades in from transparent over
        // animationDuration, starting slowly because of the accelerate interpolator.
        if (rootView.findViewById<FrameLayout>(ViewIds.root_frame_layout).childCount != 1) return

        val progressOverlay = createProgressOverlay()

        progressOverlay.alpha = 0f
        progressOverlay.setOnClickListener(AnimatedOverlayClickListener)
        progressOverlay.setBackgroundColor(ScreenDimens.black60)

        rootView.findViewById<FrameLayout>(ViewIds.root_frame_layout).addView(progressOverlay)

        progressOverlay.animate()
                .setDuration(animationDuration)
                .setInterpolator(AccelerateInterpolator())
                .alpha(1f)
                .start()
    }

    /**
     * Opens the bound profile through the app navigator, passing its shortLink under short_link.
     */
    private class InstagramAccountClickListener(val entity: InstagramUserInfoEntity) : View.OnClickListener {

        override fun onClick(v: View?) {
            val navigator = ComponentsManagerImpl.appComponent.navigator()
            val params: Bundle = Bundle()
            params.putString("short_link", entity.shortLink)
            navigator.navigateTo("open_instagram_account", params)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun setInstagramUserData(data: InstagramUserInfoEntity) {
        // The stub color comes from the id hash, so a given id always gets the same color; the
        // initial is the first character of the upper-cased shortLink.
        rootView.findViewById<ProfileImageView>(ViewIds.avatarImageView)
                .setProfileStubColor(ProfileColors.colorAt(Math.abs(data.id.hashCode())))

        rootView.findViewById<ProfileImageView>(ViewIds.avatarImageView)
                .profileInitials = data.shortLink.toUpperCase()[0].toString()

        // Clearing first cancels any earlier request aimed at this view; the new avatar is cached
        // on disk, cropped to a circle and cross-faded in.
        Glide.with(this).clear(rootView.findViewById<ProfileImageView>(ViewIds.avatarImageView))

        Glide.with(this)
                .load(data.avatarURL)
                .transition(DrawableTransitionOptions.withCrossFade()).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL).circleCrop())
                .into(rootView.findViewById<ProfileImageView>(ViewIds.avatarImageView))

        // A null or empty name falls back to the shortLink as the title.
        if (TextUtils.isEmpty(data.name)) {
            rootView.findViewById<DortezaTextView>(ViewIds.titleTextView)
                    .text = data.shortLink

        } else {
            rootView.findViewById<DortezaTextView>(ViewIds.titleTextView)
                    .text = data.name
        }

        rootView.findViewById<DortezaTextView>(ViewIds.shortLinkTextView)
                .text = "@" + data.shortLink

        rootView.findViewById<DortezaTextView>(ViewIds.postsTextView)
                .text = ExtensionUtils.formatCompact(data.postsCount)

        rootView.findViewById<DortezaTextView>(ViewIds.followersTextView)
                .text = ExtensionUtils.formatCompact(data.followersCount)

        rootView.findViewById<DortezaTextView>(ViewIds.followingTextView)
                .text = ExtensionUtils.formatCompact(data.followingCount)

        // Each call attaches a new listener bound to this data, so tapping the avatar opens the
        // latest profile.
        rootView.findViewById<ProfileImageView>(ViewIds.avatarImageView).setOnClickListener(InstagramAccountClickListener(data))
    }

    override fun onDestroyView() {
        // Stops both hold loops before the view goes away, so no queued step reaches the presenter
        // afterwards.
        incrementPressed = false
        decrementPressed = false
        handler.removeCallbacks(incrementRunnable)
        handler.removeCallbacks(decrementRunnable)

        super.onDestroyView()
    }

    override fun close() {
        dismissWithoutCheck()
    }

    override fun onPause() {
        super.onPause()

        // An order overlay caught mid-fade is finished at once: its animation is cancelled and it
        // is made fully opaque, so it is not left half transparent.
        if (!isStateLost()) {
            if (rootView.findViewById<FrameLayout>(ViewIds.root_frame_layout).childCount == 2) {
                rootView.findViewById<FrameLayout>(ViewIds.root_frame_layout).getChildAt(1).animate().cancel()
                rootView.findViewById<FrameLayout>(ViewIds.root_frame_layout).getChildAt(1).alpha = 1f
            }
        }
    }

    @ProvidePresenter
    fun createPresenter(): MvpFollowOrderPresenter {
        // Moxy calls this to build the presenter from the arguments put in by show; the arguments
        // must be present, so the fragment has to be opened through show.
        return component().followOrderPresenterFactory().createPresenter(arguments!!.getString("target_short_link"), arguments!!.getBoolean("show_to_orders_action"))
    }
}
