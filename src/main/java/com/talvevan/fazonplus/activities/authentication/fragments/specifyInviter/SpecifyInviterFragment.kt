/*
 * Shows the screen where a new user types an inviter code made of FR followed by a number, and
 * then confirms, skips or goes back. Each text change enables the confirm button only while the
 * code parses. Confirming with the button or the keyboard's Done action sends the parsed id to
 * MvpSpecifyInviterPresenter, which calls showSpecifyInviter and hideSpecifyInviter around the
 * request. Skip and back both hand control to the presenter, which rewinds to the main screen.
 * onViewReady wires up every view and then plays a staggered entrance animation.
 */
package com.talvevan.fazonplus.activities.authentication.fragments.specifyInviter

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import com.dorteza.android.AppContext.getContext as context
import com.dorteza.android.views.DortezaButton
import com.dorteza.android.views.DortezaTextView
import com.torbelia.materialviews.RippleDrawables
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.ScreenDimens
import com.talvevan.fazonplus.R.id as ViewIds
import com.talvevan.fazonplus.activities.authentication.fragments.AuthenticationChildFragment
import com.talvevan.fazonplus.activities.authentication.fragments.rewardsForSpecifyingInviter.InviterProfileLinearLayout
import com.talvevan.fazonplus.utils.ShapeDrawables
import com.talvevan.fazonplus.utils.rx.textChanges
import com.talvevan.ui.setBackgroundCompat
import com.talvevan.fazonplus.utils.setTextSpannable
import com.talvevan.fazonplus.utils.setVisibleOrGone
import me.zhanghai.android.materialprogressbar.MaterialProgressBar
import unnamed.ResourceUtils
import unnamed.SpanBuilder
import unnamed.TypefaceHelper
import unnamed.inflateLayout

class SpecifyInviterFragment : AuthenticationChildFragment(), MvpSpecifyInviterView {
    /**
     * Assigned by SpecifyInviterFragmentPresentersBinder.bind. Reading it earlier throws
     * UninitializedPropertyAccessException, so the listeners below depend on binding having
     * happened first.
     */
    internal lateinit var presenter: MvpSpecifyInviterPresenter

    /**
     * Called by the binder's providePresenter; the presenter comes from the object that
     * updateNavigation returns.
     */
    fun createPresenter(): MvpSpecifyInviterPresenter {
        return updateNavigation().specifyInviterPresenter()
    }

    override fun createContentView(): View {
        return inflateLayout(R.layout.frag_specify_inviter)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Keeps this fragment instance across configuration changes, so the bound presenter field
        // survives with it.
        retainInstance = true
    }

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        super.onViewReady(view, savedInstanceState)

        val tf = TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Bold.ttf")
        val codeEdit = requireView().findViewById<EditText>(ViewIds.code_edit_text)
        codeEdit.typeface = tf

        // Each text change re-runs the parser and sets the confirm button's enabled flag to
        // whether it yields an id. For example, "fr12" enables the button, while "FR" or "12"
        // disables it.
        requireView().findViewById<EditText>(ViewIds.code_edit_text)
                .textChanges().map { text -> parseInviterIdFrom(text.toString()) != null }
                .subscribe(requireView().findViewById<DortezaButton>(ViewIds.confirm_button)::setEnabled)

        requireView().findViewById<EditText>(ViewIds.code_edit_text).setOnEditorActionListener(
                object : TextView.OnEditorActionListener {
                    override fun onEditorAction(
                            view: TextView,
                            i: Int,
                            event: KeyEvent?): Boolean {
                        // Only the Done action is consumed. The keyboard is hidden through the
                        // focused view's window token, and the id is applied if the text parses.
                        // Other actions return false so that the default handling runs.
                        if (i == EditorInfo.IME_ACTION_DONE) {
                            val imm =
                                    activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.hideSoftInputFromWindow(activity!!.currentFocus!!.windowToken, 0)

                            val inviterId = getCurrentInviterId()
                            if (inviterId != null) presenter.applyInviterCode(inviterId)

                            return true
                        }
                        return false
                    }
                })

        requireView().findViewById<DortezaButton>(ViewIds.confirm_button).setBackgroundCompat(
                ShapeDrawables.createStateDrawable(ResourceUtils.getColor(R.color.accent),
                        ScreenDimens.white50, ScreenDimens.get4dpf(), ScreenDimens.black30))
        // Uses the same check as the Done action, so an unparseable code does nothing; in that
        // case the text-change subscription normally keeps the button disabled anyway.
        requireView().findViewById<DortezaButton>(ViewIds.confirm_button).setOnClickListener(
                           object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val inviterId = getCurrentInviterId()
                    if (inviterId != null) presenter.applyInviterCode(inviterId)
                }})

        val skip = requireView().findViewById<DortezaTextView>(ViewIds.skip_button)
        skip.setTextSpannable(SpanBuilder.toSpannable(getString(R.string.frg_specify_inviter_btn_skip)))

        requireView().findViewById<DortezaTextView>(ViewIds.skip_button).setBackgroundCompat(
                RippleDrawables.roundedRipple(
                        ScreenDimens.get48dpf()))

        requireView().findViewById<DortezaTextView>(ViewIds.skip_button).setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        presenter.skipInviter()
                    }
                })


        // Sets the idle state: the progress bar is hidden and disabled and the confirm button is
        // shown. showSpecifyInviter and hideSpecifyInviter switch between this state and the busy
        // state later.
        requireView().findViewById<MaterialProgressBar>(ViewIds.progress_bar).visibility = View.GONE
        requireView().findViewById<MaterialProgressBar>(ViewIds.progress_bar).isEnabled = false
        requireView().findViewById<DortezaButton>(ViewIds.confirm_button).visibility = View.VISIBLE

        animateEntrance()
    }

    /**
     * Rewinds to the main screen through the presenter and returns true, reporting the back press
     * as handled.
     */
    override fun isBackHandled(): Boolean {
        presenter.getLazyRegistry()

        return true
    }

    /**
     * While a request runs, the confirm button is disabled and its text blanked while the progress
     * bar is shown. A disabled button ignores clicks, so the button cannot resend during this
     * time.
     */
    override fun showSpecifyInviter() {
        requireView().findViewById<DortezaButton>(ViewIds.confirm_button).isEnabled = false
        requireView().findViewById<DortezaButton>(ViewIds.confirm_button).text = ""
        requireView().findViewById<MaterialProgressBar>(ViewIds.progress_bar).setVisibleOrGone(true)
    }

    /**
     * Restores the label and re-enables the button whether or not the current text parses; the
     * next text change recomputes the enabled flag.
     */
    override fun hideSpecifyInviter() {
        requireView().findViewById<DortezaButton>(ViewIds.confirm_button).isEnabled = true
        requireView().findViewById<DortezaButton>(ViewIds.confirm_button).setText(R.string.frg_specify_inviter_btn_action)
        requireView().findViewById<MaterialProgressBar>(ViewIds.progress_bar).setVisibleOrGone(false)
    }

    /**
     * Reads the code field on demand, so both confirm paths parse the same current text.
     */
    private fun getCurrentInviterId(): Long? {
        return parseInviterIdFrom(requireView().findViewById<EditText>(ViewIds.code_edit_text).text.toString())
    }

    /**
     * Accepts text that starts with CODE_PREFIX in any letter case and converts the remainder with
     * toLongOrNull. "FR123" and "fr123" give 123, while "FR" gives null because the remainder is
     * empty. "FR12a" and "123" also give null. toLongOrNull returns null instead of throwing,
     * including when the value overflows.
     */
    private fun parseInviterIdFrom(s: String): Long? {
        if (s.startsWith(CODE_PREFIX, ignoreCase = true)) {
            try {
                return s.substring(CODE_PREFIX.length, s.length).toLongOrNull()
            } catch (ignore: Throwable) {
                return null
            }
        }

        return null
    }

    /**
     * Each view is first moved to a start offset in pixels and faded. The offset is dp times
     * display density, so 40dp at density 2 is 80px. Each view is then animated back to zero
     * offset and full alpha with a decelerating curve.
     */
    private fun animateEntrance() {
        requireView().findViewById<InviterProfileLinearLayout>(ViewIds.header_linear_layout).translationY =
                -100 * context().resources.displayMetrics.density
        requireView().findViewById<EditText>(ViewIds.code_edit_text).translationY =
                40 * context().resources.displayMetrics.density
        requireView().findViewById<EditText>(ViewIds.code_edit_text).alpha = 0f

        // Setting any click listener makes the caption clickable, so taps on it are consumed there
        // instead of passing through.
        requireView().findViewById<DortezaTextView>(ViewIds.caption_text_view).setOnClickListener(NoOpClickListener)
        requireView().findViewById<DortezaTextView>(ViewIds.caption_text_view).translationY =
                40 * context().resources.displayMetrics.density
        requireView().findViewById<DortezaTextView>(ViewIds.caption_text_view).alpha = 0f

        requireView().findViewById<DortezaTextView>(ViewIds.skip_button).translationY =
                40 * context().resources.displayMetrics.density
        requireView().findViewById<DortezaTextView>(ViewIds.skip_button).alpha = 0f

        // The frame layout starts 60dp lower and partly visible at alpha 0.3 rather than fully
        // hidden.
        requireView().findViewById<FrameLayout>(ViewIds.frameLayout).translationY =  ScreenDimens.get60dpf()
        requireView().findViewById<FrameLayout>(ViewIds.frameLayout).alpha = 0.3f

        // start animation
        val decInterpolator = DecelerateInterpolator()

        // The animation timeline runs as follows: header 0–250ms, code field 0–300ms, caption
        // 100–400ms, skip button 140–440ms, frame layout 180–480ms.
        requireView().findViewById<InviterProfileLinearLayout>(ViewIds.header_linear_layout).animate()
                .translationY(0f)
                .alpha(1f)
                .setDuration(250)
                .setInterpolator(decInterpolator).start()

        fadeInView(requireView().findViewById<EditText>(ViewIds.code_edit_text))
        fadeInViewDelayed(requireView().findViewById<DortezaTextView>(ViewIds.caption_text_view))

        requireView().findViewById<FrameLayout>(ViewIds.frameLayout).animate()
                .setStartDelay(180)
                .setDuration(300)
                .alpha(1f)
                .translationY(0f)
                .setInterpolator(decInterpolator).start()

        requireView().findViewById<DortezaTextView>(ViewIds.skip_button).animate()
                .setStartDelay(140)
                .setDuration(300)
                .alpha(1f)
                .translationY(0f)
                .setInterpolator(decInterpolator).start()
    }

    /**
     * Both fade helpers use a 300ms fade and slide to zero offset; they differ only in the 100ms
     * start delay of the delayed one.
     */
    private fun fadeInView(v: View) {
        val decInterpolator = DecelerateInterpolator()
        v.animate().setDuration(300).setInterpolator(decInterpolator).alpha(1f).translationY(0f).start()
    }

    private fun fadeInViewDelayed(v: View) {
        val decInterpolator = DecelerateInterpolator()
        v.animate().setStartDelay(100).setDuration(300).setInterpolator(decInterpolator).alpha(1f).translationY(0f)
                .start()
    }

    /**
     * Only delegates to the superclass.
     */
    override fun handleMotionEvent(event: MotionEvent): Boolean {
        return super.handleMotionEvent(event)
    }

    /**
     * Only delegates to the superclass.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * The case-insensitive prefix that parseInviterIdFrom requires before the numeric inviter
         * id.
         */
        private const val CODE_PREFIX = "FR"
    }
}
