/*
 * Hosts the referral screens: it builds a coordinator layout with a toolbar showing a crystal
 * count and a swipe-to-refresh area around a fragment container, then swaps fragments as the view
 * model's screen stream tells it to. The DI component comes from a headless holder fragment that
 * builds it lazily from the app-level component. If no component is available, the activity
 * finishes at once, and the isActive flag keeps every later callback away from lateinit fields
 * that were never set. The view model is created from that component through a saved-state
 * factory. Stream subscriptions start in onStart or onResume and are tied to pause or stop events
 * through disposeOnLifecycle.
 */
package com.talvevan.fazonplus.activities.referralSystem

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.graphics.Color
import android.os.Bundle
import android.support.design.widget.CoordinatorLayout
import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.AppCompatTextView
import android.view.Gravity
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.ScreenDimens
import com.talvevan.fazonplus.ThemeRegistry
import com.talvevan.fazonplus.activities.referralSystem.fragments.referralCode.ReferralCodeFragment
import com.talvevan.fazonplus.activities.referralSystem.fragments.referralSystem.ReferralSystemFragment
import com.talvevan.fazonplus.activities.referralSystem.mvvm.ReferralSystemViewModel
import com.talvevan.fazonplus.activities.referralSystem.mvvm.ReferralSystemViewModel.Screen
import com.talvevan.fazonplus.createMessageHandler
import com.talvevan.fazonplus.di.ComponentsManagerImpl
import com.talvevan.fazonplus.getCurrentFragment
import com.talvevan.fazonplus.utils.disposeOnLifecycle
import com.talvevan.ui.addAppBarLayout
import com.talvevan.ui.addButton
import com.talvevan.ui.addLinearLayout
import com.talvevan.ui.addSwipeRefreshLayout
import com.talvevan.ui.addTextView
import com.talvevan.ui.addToolbar
import com.talvevan.ui.createButton
import com.talvevan.ui.toolbarLayoutParams
import com.talvevan.ui.createCoordinatorLayout
import com.talvevan.ui.addFrameLayout
import unnamed.ReferralSystemComponent
import unnamed.ReferralSystemComponentImpl
import unnamed.SavedStateViewModelFactory
import android.support.graphics.drawable.VectorDrawableCompat
import unnamed.TypefaceHelper

class ReferralSystemActivity : AppCompatActivity(),
    ReferralSystemComponentProvider {
    /**
     * Guards the screen subscription so onStart and onResume together create only one. On first
     * launch, onStart subscribes and sets this flag, so onResume skips. After onPause clears the
     * flag, the next onResume subscribes again.
     */
    private var isSubscribed = false
    /**
     * True only when onCreate found a component; without it, model, savedComponent and the view
     * fields stay uninitialized.
     */
    private var isActive = false
    private lateinit var savedComponent: ReferralSystemComponent
    private lateinit var model: ReferralSystemViewModel
    private lateinit var crystalsTextView: AppCompatTextView
    private lateinit var coordinatorLayout: CoordinatorLayout
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null result means the app component was unavailable, and the else branch finishes
        // without building any views.
        val component = provideComponent()
        if (component != null) {
            isActive = true
            savedComponent = component
            // The property references passed to the builders are the lateinit fields that onStart
            // later reads to show messages, the crystal count and the refresh state.
            setContentView(createCoordinatorLayout(this, null, ::coordinatorLayout) {
                id = R.id.coordinator_layout
                addLinearLayout {
                    addAppBarLayout(ScreenDimens.get4dpf()) {
                        addToolbar(
                            backButtonClick = {
                                finish()
                            },
                            navigationIconRes = R.drawable.ic_arrow_back_white_24dp,
                            accentColorRes = R.color.primary_dark,
                            titleText = R.string.frg_referrals_system_toolbar_title
                        ) {
                            addTextView(toolbarLayoutParams {
                                gravity = Gravity.END
                            }, ::crystalsTextView) {
                                setOnClickListener {
                                    // Tapping the crystal count opens settings through the
                                    // component's router.
                                    savedComponent.activityRouter.openSettings()
                                }
                                setTextColor(Color.WHITE)
                                val resources = resources
                                val theme = context.theme
                                setCompoundDrawablesWithIntrinsicBounds(null, null,
                                    VectorDrawableCompat.create(resources, R.drawable.ic_crystal_white_24dp, theme),
                                    null
                                )
                                // Placeholder shown until crystalsCount emits after onStart.
                                text = "0"
                                textSize = 16f
                                typeface = TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Medium.ttf")
                                gravity = Gravity.END or Gravity.CENTER_VERTICAL
                                compoundDrawablePadding = ScreenDimens.get6dp()
                                // Keeps the existing left, top and bottom padding and changes only
                                // the right side.
                                setPadding(paddingLeft, paddingTop, ScreenDimens.get14dp(), paddingBottom)
                            }
                        }
                    }
                    addSwipeRefreshLayout(null, ::swipeRefreshLayout) {
                        val colors = ThemeRegistry.themeSource.palette.accentColors
                        // Spreads the accent color array into the vararg parameter.
                        setColorSchemeColors(*colors)
                        setOnRefreshListener {
                            // model is assigned only after setContentView, but this listener runs
                            // on a user swipe, after onCreate has finished.
                            model.requestRefresh()
                        }
                        addFrameLayout {
                            // This id is the target of the replace transactions in presentScreen.
                            id = R.id.fragment_container
                        }
                    }
                }
            })
            // The outer factory receives savedInstanceState, and the inner one returns the
            // component's own view model instance.
            val factory = SavedStateViewModelFactory(savedInstanceState, ComponentViewModelFactory(component))
            model = ViewModelProviders.of(this, factory)
                .get(ReferralSystemViewModel::class.java)
            // Shows the model's current screen at once, so a recreated activity shows the right
            // fragment before any stream subscription exists.
            presentScreen(model.currentScreen)
        } else {
            isActive = false
            finish()
        }
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        if (isActive) {
            if (outState != null) {
                // The model gets the bundle only when the activity is active and Android supplied
                // a non-null bundle.
                model.restoreState(outState)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        if (isActive) {
            if (!isSubscribed) {
                isSubscribed = true
                val subscription = model.screen
                    .subscribe(this::presentScreen)
                // Unlike the subscriptions below, which end on stop, this one ends on pause, which
                // is why onResume can recreate it.
                subscription.disposeOnLifecycle(this, Lifecycle.Event.ON_PAUSE)
            }
            // Messages on the "referral_system" channel are shown by a handler bound to the
            // coordinator layout.
            val subscription = savedComponent.userMessagesBus.getMessages("referral_system")
                .subscribe(createMessageHandler(coordinatorLayout))
            subscription.disposeOnLifecycle(this, Lifecycle.Event.ON_STOP)
            val s = model.crystalsCount.subscribe {
                crystalsTextView.text = "$it"
            }
            s.disposeOnLifecycle(this, Lifecycle.Event.ON_STOP)
            val subscription2 = model.refresh
                .subscribe(swipeRefreshLayout::setRefreshing)
            subscription2.disposeOnLifecycle(this, Lifecycle.Event.ON_STOP)
        }
    }

    override fun onResume() {
        super.onResume()
        if (isActive) {
            if (!isSubscribed) {
                isSubscribed = true
                val subscription = model.screen
                    .subscribe(this::presentScreen)
                subscription.disposeOnLifecycle(this, Lifecycle.Event.ON_PAUSE)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        if (isActive) {
            isSubscribed = false
        }
    }

    override fun onStop() {
        super.onStop()
        if (isActive) {
            isSubscribed = false
        }
    }

    /**
     * Returns null while the holder cannot build a component.
     */
    override fun provideComponent(): ReferralSystemComponent? = getComponentHolder().component

    private fun presentScreen(screen: Screen) {
        when (screen) {
            Screen.REFERRAL_CODE -> {
                // A new fragment is committed only when the current one is of a different type, so
                // repeated emissions of the same screen don't recreate it.
                val fragment = getCurrentFragment()
                if (fragment !is ReferralCodeFragment) {
                    supportFragmentManager.beginTransaction()
                        .replace(R.id.fragment_container, ReferralCodeFragment())
                        .setCustomAnimations(0, 0)
                        .commit()
                }
            }
            Screen.REFERRAL_SYSTEM -> {
                val fragment = getCurrentFragment()
                if (fragment !is ReferralSystemFragment) {
                    supportFragmentManager.beginTransaction()
                        .replace(R.id.fragment_container, ReferralSystemFragment())
                        .setCustomAnimations(0, 0)
                        .commit()
                }
            }
            // A FINISH emission closes the activity itself rather than showing a fragment.
            Screen.FINISH -> {
                finish()
            }
        }
    }

    /**
     * Looks up the holder by tag and adds one if it is missing. commit is asynchronous, so the new
     * instance is returned directly, and its component getter works before the transaction runs.
     */
    private fun getComponentHolder(): ComponentHolderFragment {
        var fragment = supportFragmentManager.findFragmentByTag(ComponentHolderFragment.TAG)
                as? ComponentHolderFragment
        if (fragment == null) {
            fragment = ComponentHolderFragment()
            supportFragmentManager.beginTransaction()
                .add(fragment, ComponentHolderFragment.TAG)
                .commit()
        }
        return fragment
    }

    private class ComponentViewModelFactory(private val component: ReferralSystemComponent) : ViewModelProvider.Factory {
        /**
         * Ignores modelClass and returns the component's view model; here it is requested only as
         * ReferralSystemViewModel.
         */
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return component.viewModel as T
        }
    }

    // Retained fragment that keeps the DI component across configuration changes.
    class ComponentHolderFragment : Fragment() {

        companion object {
            /**
             * The fully qualified class name serves as the lookup tag in getComponentHolder.
             */
            val TAG: String = ComponentHolderFragment::class.java.name
        }

        /**
         * On first access the getter builds the component from getSecureStorage's result and
         * caches it. While that call returns null, the getter returns null and tries again on the
         * next access. The private setter leaves writes to the getter alone.
         */
        var component: ReferralSystemComponent? = null
            private set
            get() {
                if (field != null) {
                    return field
                } else {
                    val appComponent = ComponentsManagerImpl.getSecureStorage()
                    if (appComponent != null) {
                        val component = ReferralSystemComponentImpl.builder()
                            .setAppComponent(appComponent)
                            .build()
                        field = component
                        return component
                    } else {
                        return null
                    }
                }
            }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Without this, a rotation would recreate the holder, and the getter would build a
            // second component for the new activity.
            retainInstance = true
        }
    }
}
