/*
 * Shows the user's referral code and a description holding their income percent, and lets them
 * share the code or copy it by tapping its background. onAttach takes the component from the host
 * activity and sets hasComponent. Each later lifecycle step checks that flag first, so when no
 * component is given the activity finishes and the fragment does nothing. onCreate gets the
 * ViewModel through a factory that hands back the component's own viewModel. onStart subscribes to
 * the code and percent streams and drops them at ON_STOP. The share helper sends its outcome to
 * the component's message bus as a toast.
 */
package com.talvevan.fazonplus.activities.referralSystem.fragments.referralCode

import android.animation.Animator
import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.torbelia.materialviews.RippleDrawables
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.activities.main.fragments.tabs.createFadeAnimator
import com.talvevan.fazonplus.activities.referralSystem.ReferralSystemComponentHolder
import com.talvevan.fazonplus.activities.referralSystem.mvvm.ReferralSystemViewModel
import com.talvevan.fazonplus.model.RichUserMessage
import com.talvevan.fazonplus.plugins.ReferralSharer
import com.talvevan.fazonplus.utils.disposeOnLifecycle
import com.talvevan.fazonplus.utils.ViewUtils

import kotlinx.android.synthetic.main.frag_referral_code.*

import unnamed.SavedStateViewModelFactory
import unnamed.ReferralSystemComponent
import unnamed.inflateLayout

internal class ReferralCodeFragment : Fragment() {
    private var hasComponent = false
    private lateinit var model: ReferralSystemViewModel
    private lateinit var component: ReferralSystemComponent

    /**
     * Lazy, so the activity and component are read only on the first tap, after onAttach has set
     * component; touching it with no component would throw on the uninitialized lateinit.
     */
    private val referralCodePlugin by lazy {
        object : ReferralSharer(activity as FragmentActivity, component.settingsRepository.clientConfig) {
            override fun showResult(messageResId: Int, isSuccessful: Boolean) {
                // The success flag picks a positive or negative emotion for the toast, which is
                // offered under the "referral_system" key.
                component.userMessagesBus.offer("referral_system", RichUserMessage.toast(getString(messageResId), emotion = if (isSuccessful) RichUserMessage.Emotion.POSITIVE else RichUserMessage.Emotion.NEGATIVE))
            }
        }
    }

    override fun onCreateAnimator(transit: Int, enter: Boolean, nextAnim: Int): Animator? {
        return createFadeAnimator(this, enter)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // componentHolder casts the activity, so a host that does not implement
        // ReferralSystemComponentHolder throws here; a null component is the case handled below.
        val providedComponent = componentHolder.provideComponent()

        if (providedComponent != null) {
            hasComponent = true
            component = providedComponent
        } else {
            // With the flag false, onCreate, onCreateView, onViewCreated and onStart skip their
            // work while the activity finishes.
            hasComponent = false
            activity?.finish()
        }
    }

    /**
     * Recomputed on each access from the current activity.
     */
    private val componentHolder: ReferralSystemComponentHolder
        get() = activity as ReferralSystemComponentHolder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The factory ignores the requested class and returns component.viewModel, so the lookup
        // yields whatever the component holds.
        if (hasComponent) {
            // The ViewModel is scoped to the host activity.
            model = ViewModelProviders.of(activity!!, SavedStateViewModelFactory(null, ReferralViewModelFactory(component)))[ReferralSystemViewModel::class.java]
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Without a component the base implementation returns no view, so onViewCreated is not
        // called.
        return if (hasComponent) inflateLayout(R.layout.frag_referral_code) else super.onCreateView(inflater, container, savedInstanceState)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (hasComponent) {
            // Placeholder shown until referralCode emits in onStart.
            referral_code_text_view.text = "…"

            ViewUtils.setBackgroundDrawableCompat(share_image_button, RippleDrawables.defaultCircleRipple())

            share_image_button.setOnClickListener { referralCodePlugin.share() }
            referral_code_background_image_view.setOnClickListener {
                referralCodePlugin.copyCode()
                model.dispose()
            }

            // Placeholder percent until incomePercent emits; for example, an emission of 10 turns
            // "[amount]" into "10%".
            description_text_view.text = getString(R.string.frg_referral_code_description).replace("[amount]", "...%")
        }
    }

    override fun onStart() {
        super.onStart()

        // Subscribing in onStart and disposing at ON_STOP pairs each subscription with one visible
        // period, so a restart does not stack duplicate subscribers.
        if (hasComponent) {
            model
                    .referralCode
                    .subscribe { referral_code_text_view.text = it }
                    .disposeOnLifecycle(this, Lifecycle.Event.ON_STOP)

            model
                    .incomePercent
                    .subscribe { description_text_view.text = getString(R.string.frg_referral_code_description).replace("[amount]", "$it%") }
                    .disposeOnLifecycle(this, Lifecycle.Event.ON_STOP)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    class ReferralViewModelFactory(private val component: ReferralSystemComponent) : ViewModelProvider.Factory {
        /**
         * Unchecked cast: whatever class is asked for, the component's single viewModel is
         * returned.
         */
        override fun <T : ViewModel?> create(modelClass: Class<T>) = component.viewModel as T
    }
}
