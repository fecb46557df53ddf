/*
 * Forwards each lifecycle step from the ViewFragment hooks to the host ObservingActivity and to
 * every registered FragmentObserver, and records the step in lifecycleState. Each view hook calls
 * super first, then sets the state, then tells the host, then loops over the observers. onCreate,
 * onSaveState and onDestroy reach only the observers. One observer, added in the init block,
 * relays the view-level steps to the FragmentCallbacks set and clears that set when the view is
 * destroyed. The host is found by casting activity, so the fragment must be attached to an
 * ObservingActivity.
 */
package com.dorteza.android.common.fragmetns

import android.content.res.Resources
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorteza.android.common.activities.ObservingActivity
import kotlin.properties.Delegates

abstract class ObservingFragment : ViewFragment() {

    /**
     * These are hash sets, so a duplicate add is ignored and the notification order is
     * unspecified.
     */
    private val observers = HashSet<FragmentObserver>()
    private val callbacks = HashSet<FragmentCallbacks>()
    protected var lifecycleState: LifecycleState = LifecycleState.NONE
        private set
    /**
     * The cast runs on every access; it throws if the host is not an ObservingActivity or if there
     * is no host.
     */
    private val hostActivity: ObservingActivity
        get() = activity as ObservingActivity
    val extras = HashMap<String, Any?>()


    init {
        // It is registered during construction, so it is already in observers before any lifecycle
        // call reaches the loops below.
        isDestroyed(object : FragmentObserver {

            override fun onViewCreated(fragment: ObservingFragment, savedInstanceState: Bundle?) {
                callbacks.forEach {
                    // Null is replaced by an empty Bundle so callbacks always receive a non-null
                    // one, although onViewReady takes this path only when the saved state is not
                    // null.
                    it.onCreated(savedInstanceState ?: Bundle())
                }
            }

            override fun onViewCreated(fragment: ObservingFragment) {
                callbacks.forEach {
                    it.onCreated()
                }
            }

            override fun onDestroyView(fragment: ObservingFragment) {
                callbacks.forEach {
                    it.onDestroyView()
                }
                // The set is cleared after notifying, so callbacks tied to this view are not
                // called again for a later view of the same fragment.
                callbacks.clear()
            }

            override fun onStart(fragment: ObservingFragment) {
                callbacks.forEach {
                    it.onStart()
                }
            }

            override fun onResume(fragment: ObservingFragment) {
                callbacks.forEach {
                    it.onResume()
                }
            }

            override fun onPause(fragment: ObservingFragment) {
                callbacks.forEach {
                    it.onPause()
                }
            }

            override fun onStop(fragment: ObservingFragment) {
                callbacks.forEach {
                    it.onStop()
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observers.forEach {
            it.onCreate(this, savedInstanceState)
        }
    }

    override fun onInflateContent(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        super.onInflateContent(inflater, container, savedInstanceState)
        // The host learns about the fragment as soon as its content is inflated, before
        // onViewReady marks it CREATE.
        hostActivity.onFragmentAttached(this)
    }

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        super.onViewReady(view, savedInstanceState)
        lifecycleState = LifecycleState.CREATE
        hostActivity.onFragmentCreated(this)
        // A null saved state means a fresh start, so observers get the one-argument overload; a
        // restored start gets the overload that carries the Bundle.
        if (savedInstanceState == null) {
            for (fragmentObserver in observers) {
                fragmentObserver.onViewCreated(this)
            }
        } else {
            for (fragmentObserver in observers) {
                fragmentObserver.onViewCreated(this, savedInstanceState)
            }
        }
    }

    override fun onSaveState(bundle: Bundle) {
        super.onSaveState(bundle)
        for (fragmentObserver in observers) {
            fragmentObserver.onSaveState(this, bundle)
        }
    }

    override fun onStartView() {
        super.onStartView()
        lifecycleState = LifecycleState.START
        hostActivity.onFragmentStarted(this)
        for (fragmentObserver in observers) {
            fragmentObserver.onStart(this)
        }
    }

    override fun onResumeView() {
        super.onResumeView()
        lifecycleState = LifecycleState.RESUME
        hostActivity.onFragmentResumed(this)
        for (fragmentObserver in observers) {
            fragmentObserver.onResume(this)
        }
    }

    override fun onPauseView() {
        super.onPauseView()
        lifecycleState = LifecycleState.PAUSE
        hostActivity.onFragmentPaused(this)
        for (fragmentObserver in observers) {
            fragmentObserver.onPause(this)
        }
    }

    override fun onStopView() {
        super.onStopView()
        lifecycleState = LifecycleState.STOP
        hostActivity.onFragmentStopped(this)
        for (fragmentObserver in observers) {
            fragmentObserver.onStop(this)
        }
    }

    override fun onDestroyContent() {
        super.onDestroyContent()
        lifecycleState = LifecycleState.DESTROY
        hostActivity.onFragmentDestroyed(this)
        for (fragmentObserver in observers) {
            fragmentObserver.onDestroyView(this)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        for (fragmentObserver in observers) {
            fragmentObserver.onDestroy(this)
        }
    }

    /**
     * Adds the observer when it is not null and returns whether it was newly added; null input
     * returns null and changes nothing.
     */
    fun isDestroyed(fragmentObserver: FragmentObserver?) = fragmentObserver?.let { observers.add(it) }

    /**
     * The declaration order differs from the order the hooks set these values (NONE, CREATE,
     * START, RESUME, PAUSE, STOP, DESTROY), so comparing ordinals does not follow the lifecycle.
     */
    enum class LifecycleState {
        NONE, CREATE, DESTROY, START, STOP, PAUSE, RESUME
    }


    abstract class FragmentCallbacks {

        /**
         * Delegates.notNull throws IllegalStateException if the property is read before it has
         * been assigned.
         */
        var fragment: ObservingFragment by Delegates.notNull()
        var activity: ObservingActivity by Delegates.notNull()
        var theme: Resources.Theme by Delegates.notNull()
        var childFragmentManager: FragmentManager by Delegates.notNull()
        var fragmentManager: FragmentManager by Delegates.notNull()

        /**
         * By default the restored-state entry point falls through to onCreated(), so a subclass
         * that overrides only onCreated() handles both fresh and restored starts.
         */
        open fun onCreated(savedInstanceState: Bundle) {
            onCreated()
        }

        open fun onCreated() {

        }


        open fun onDestroyView() {

        }

        open fun onStart() {

        }

        open fun onResume() {

        }

        open fun onPause() {

        }

        open fun onStop() {

        }
    }

    interface FragmentObserver {

        fun onViewCreated(observingFragment: ObservingFragment) {}

        /**
         * Defaults to the one-argument overload, so an observer that does not care about saved
         * state overrides only that one.
         */
        fun onViewCreated(observingFragment: ObservingFragment,
                          savedInstanceState: Bundle?) = onViewCreated(observingFragment)

        fun onDestroyView(observingFragment: ObservingFragment) {}

        fun onSaveState(observingFragment: ObservingFragment, bundle: Bundle) {}

        fun onStart(observingFragment: ObservingFragment) {}

        fun onCreate(observingFragment: ObservingFragment,
                     savedInstanceState: Bundle?) {}

        fun onResume(observingFragment: ObservingFragment) {}

        fun onPause(observingFragment: ObservingFragment) {}

        fun onStop(observingFragment: ObservingFragment) {}

        fun onDestroy(observingFragment: ObservingFragment) {}
    }


}
