/*
 * Collects a short link from the user and passes the field's raw text to
 * AddFaveUserModel.handleLink, showing a progress bar while the model reports it is busy. The
 * model is fetched from the host activity only when an AccountComponent exists, and otherwise no
 * view is created. Text changes drive the visibility of the next button and the enabled state of
 * the clear button. Typed text survives recreation through the saved-state bundle under
 * "short_link". Each onStart subscribes to userProgress, which locks input and swaps the button
 * icon for the progress bar while it is true.
 */
package com.talvevan.fazonplus.activities.addFaveUser

import android.annotation.SuppressLint
import android.arch.lifecycle.Lifecycle
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.torbelia.materialviews.RippleDrawables
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.di.ComponentsManagerImpl
import com.talvevan.fazonplus.utils.disposeOnLifecycle
import com.talvevan.fazonplus.utils.rx.textChanges
import com.talvevan.fazonplus.utils.setBackgroundDrawableCompat

import kotlinx.android.synthetic.main.frg_enter_fave_user_link.*

import unnamed.AccountComponent
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import unnamed.inflate3
import unnamed.obtainViewModel

class EnterFaveUserLinkFragment : Fragment() {

    companion object {
        /**
         * Milliseconds used by every show and hide animation of the progress bar and the next
         * button.
         */
        private const val ANIMATION_DURATION = 120L
    }

    private lateinit var model: AddFaveUserModel
    private var ready = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (ComponentsManagerImpl.hasComponent(AccountComponent::class.java)) {
            ready = true
            model = obtainViewModel(activity!!)[AddFaveUserModel::class.java]
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return if (ready) inflate3(R.layout.frg_enter_fave_user_link) else null
    }

    @SuppressLint("LongLogTag")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Restores the text stored by onSaveInstanceState; blank text is never stored, so in that
        // case the field starts empty.
        if (savedInstanceState != null && savedInstanceState.containsKey("short_link")) {
            short_link_edit_text.setText(savedInstanceState.getString("short_link"))
        }
        next_floating_button.setOnClickListener {
            model.handleLink(short_link_edit_text.text.toString())
        }
        toolbar.setNavigationOnClickListener {
            model.handleBack()
        }
        clear_image_button.setBackgroundDrawableCompat(RippleDrawables.defaultCircleRipple())
        clear_image_button.setOnClickListener {
            short_link_edit_text.setText("")
        }
        short_link_edit_text.requestFocus()
        short_link_edit_text.textChanges().subscribe {
            // The next button shows only for non-blank text, while clear is enabled for any
            // non-empty text; for "  " the next button hides but clear can still erase the spaces.
            val isNonBlank = it.isNotBlank()
            if (isNonBlank) {
                updateNextButton(true)
            } else {
                updateNextButton(false)
            }
            if (it.isNotEmpty()) {
                updateClearButton(true)
            } else {
                updateClearButton(false)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        if (ready) {
            // While the link is being checked, input is locked and the progress bar is shown
            model.userProgress
                .subscribe {
                    // False unlocks input and hides the progress bar; true disables the button and
                    // the field, removes the button icon so only the progress bar shows, and dims
                    // the clear button.
                    if (!it) {
                        next_floating_button.isEnabled = true
                        next_floating_button.setImageResource(R.drawable.ic_arrow_forward_white_24dp)
                        short_link_edit_text.isEnabled = true
                        updateClearButton(true)
                        animateProgressOut()
                    } else {
                        next_floating_button.isEnabled = false
                        next_floating_button.setImageDrawable(null)
                        short_link_edit_text.isEnabled = false
                        updateClearButton(false)
                        animateProgressIn()
                    }
                }
                .disposeOnLifecycle(this, Lifecycle.Event.ON_STOP)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (ready) {
            // Safe calls cover the case where the view is already gone when state is saved.
            val text = short_link_edit_text?.text?.toString()
            if (!text.isNullOrBlank()) {
                outState.putString("short_link", text)
            }
        }
    }

    private fun animateProgressIn() {
        // Stops any view Animation still attached, then animates the bar to full scale and
        // opacity, decelerating as it settles.
        material_progress_bar.animation?.cancel()
        material_progress_bar.clearAnimation()
        material_progress_bar.animate().scaleX(1f).scaleY(1f).alpha(1f)
            .setDuration(ANIMATION_DURATION).setInterpolator(DecelerateInterpolator())
            .start()
    }

    /**
     * Shrinks the bar to zero scale and opacity, accelerating as it goes; the view stays in the
     * layout but can no longer be seen.
     */
    private fun animateProgressOut() {
        material_progress_bar.animation?.cancel()
        material_progress_bar.clearAnimation()
        material_progress_bar.animate().scaleX(0f).scaleY(0f).alpha(0f)
            .setDuration(ANIMATION_DURATION).setInterpolator(AccelerateInterpolator())
            .start()
    }

    /**
     * The disabled state keeps the button visible at 30% opacity rather than hiding it.
     */
    private fun updateClearButton(enabled: Boolean) {
        if (enabled) {
            clear_image_button.isEnabled = true
            clear_image_button.alpha = 1f
        } else {
            clear_image_button.isEnabled = false
            clear_image_button.alpha = .3f
        }
    }

    /**
     * Uses the same scale-and-fade pair as the progress bar; only visibility changes here, while
     * the button's enabled flag is set by the userProgress subscription.
     */
    private fun updateNextButton(visible: Boolean) {
        if (visible) {
            next_floating_button.animation?.cancel()
            next_floating_button.clearAnimation()
            next_floating_button.animate().scaleX(1f).scaleY(1f).alpha(1f)
                .setDuration(ANIMATION_DURATION).setInterpolator(DecelerateInterpolator())
                .start()
        } else {
            next_floating_button.animation?.cancel()
            next_floating_button.clearAnimation()
            next_floating_button.animate().scaleX(0f).scaleY(0f).alpha(0f)
                .setDuration(ANIMATION_DURATION).setInterpolator(AccelerateInterpolator())
                .start()
        }
    }

}
