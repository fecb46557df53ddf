/*
 * Routes activity and fragment lifecycle events into a Moxy MvpDelegate that is stored on each
 * host: in getAttributes() for an activity and in extras for a fragment, under a shared key. The
 * attach functions act only while no delegate is stored yet. Once subscribed, the observer creates
 * the delegate on create, attaches it on resume or start, and detaches it on save, stop and
 * destroy-view. It destroys and removes the delegate only on final destruction. Fragments also
 * keep two Boolean flags in extras, for "initiated" and "state saved", which decide whether
 * onDestroy ends the delegate. MvpDelegateHelper exposes the attach calls to Java.
 */
package com.talvevan.fazonplus.mvp

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v4.app.Fragment
import com.arellomobile.mvp.MvpDelegate
import com.dorteza.android.common.activities.ObservingActivity
import com.dorteza.android.common.fragmetns.ObservingFragment

/**
 * One shared instance serves every activity; it keeps no per-activity state, since each delegate
 * lives in that activity's attributes.
 */
private val activityLifecycleSubscriber = object : ObservingActivity.LifecycleSubscriber {

    private val tag = "FRAGMENT_DELEGATE_LIFECYCLE_SUBSCRIBER"

    @SuppressLint("LongLogTag")
    override fun onCreate2(activity: ObservingActivity, savedInstanceState: Bundle?) {
        super.onCreate2(activity, savedInstanceState)

        // A new delegate replaces any stored one before restoring, and savedInstanceState is null
        // on a first launch.
        setActivityDelegate(activity)
        activity.activityDelegate.onCreate(savedInstanceState)
    }

    @SuppressLint("LongLogTag")
    override fun onResume2(activity: ObservingActivity) {
        super.onResume2(activity)

        // Paired with the detaches in onStop2 and onSaveInstanceState2, so each resume attaches
        // again.
        activity.activityDelegate.onAttach()
    }

    @SuppressLint("LongLogTag")
    override fun onStop2(activity: ObservingActivity) {
        super.onStop2(activity)

        activity.activityDelegate.onDetach()
    }

    @SuppressLint("LongLogTag")
    override fun onSaveInstanceState2(activity: ObservingActivity, bundle: Bundle) {
        super.onSaveInstanceState2(activity, bundle)

        activity.activityDelegate.onSaveInstanceState(bundle)
        // Saving also detaches the delegate, so it stays detached until the next onResume2.
        activity.activityDelegate.onDetach()
    }

    @SuppressLint("LongLogTag")
    override fun onDestroy2(activity: ObservingActivity) {
        super.onDestroy2(activity)

        // When the activity is not finishing, the delegate is neither destroyed nor removed here.
        if (activity.isFinishing) {
            activity.activityDelegate.onDestroy()
            activity.removeActivityDelegate()
        }
    }

}


/**
 * One shared observer serves every fragment; the delegate and its flags are stored in each
 * fragment's extras.
 */
private val fragmentLifecycleSubscriber = object : ObservingFragment.FragmentObserver {

    private val tag = "FRAGMENT_DELEGATE_LIFECYCLE_SUBSCRIBER"

    @SuppressLint("LongLogTag")
    override fun onCreate(fragment: ObservingFragment, savedInstanceState: Bundle?) {
        super.onCreate(fragment, savedInstanceState)

        fragment.setFragmentDelegate()
        fragment.fragmentDelegate.onCreate(savedInstanceState)

        // This is set only after the delegate exists, so onDestroy can skip fragments whose
        // onCreate never reached this observer.
        fragment.isInitiated = true
    }

    @SuppressLint("LongLogTag")
    override fun onStart(fragment: ObservingFragment) {
        super.onStart(fragment)

        // Clearing the flag on start means a destroy after a restart is no longer treated as a
        // destroy after a state save.
        fragment.isDelegateStateSaved = false
        fragment.fragmentDelegate.onAttach()
    }

    @SuppressLint("LongLogTag")
    override fun onSaveState(fragment: ObservingFragment, bundle: Bundle) {
        super.onSaveState(fragment, bundle)

        // The flag is set before saving, so a destroy that follows keeps the delegate.
        fragment.isDelegateStateSaved = true
        fragment.fragmentDelegate.onSaveInstanceState(bundle)
        fragment.fragmentDelegate.onDetach()
    }

    @SuppressLint("LongLogTag")
    override fun onStop(fragment: ObservingFragment) {
        super.onStop(fragment)

        fragment.fragmentDelegate.onDetach()
    }

    @SuppressLint("LongLogTag")
    override fun onDestroyView(fragment: ObservingFragment) {
        super.onDestroyView(fragment)

        fragment.fragmentDelegate.onDestroyView()
        fragment.fragmentDelegate.onDetach()
    }

    @SuppressLint("LongLogTag")
    override fun onDestroy(fragment: ObservingFragment) {
        super.onDestroy(fragment)

        // Without this guard, fragmentDelegate below would throw because no delegate was stored.
        if (!fragment.isInitiated) {
            return
        }

        // For example, if onSaveState ran and then onDestroy runs without an onStart between them,
        // the delegate survives and the flag resets to false.
        if (fragment.isDelegateStateSaved) {
            // The delegate is kept while the state is saved.
            fragment.isDelegateStateSaved = false
            return
        }

        // This walks up the parents until one is removing. For example, with C inside B inside A
        // and A removing, B gives false, A gives true, and the loop stops.
        var parentRemoving = false
        var parent: Fragment? = fragment.parentFragment
        while (!parentRemoving && parent != null) {
            parentRemoving = parent.isRemoving
            parent = parent.parentFragment
        }

        // The activity!! throws if the fragment has no activity.
        if (!fragment.isRemoving && !parentRemoving && !fragment.activity!!.isFinishing) {
            // Only a removed fragment (or parent) or a finishing activity destroys the delegate.
            return
        }

        fragment.fragmentDelegate.onDestroy()
        fragment.removeFragmentDelegate()
    }

}

fun <T : ObservingActivity> T.attachActivityMvpDelegate() {
    if (isActivityDelegateMissing()) {
        addSubscriber(activityLifecycleSubscriber)
    }
}

fun <T : ObservingFragment> T.attachFragmentMvpDelegate() {
    if (isFragmentDelegateMissing()) {
        isDestroyed(fragmentLifecycleSubscriber)
    }
}

/**
 * The unchecked cast throws when no delegate is stored, so it must only be used after onCreate2
 * and before removal.
 */
@Suppress("UNCHECKED_CAST")
private val <T : ObservingActivity> T.activityDelegate: MvpDelegate<T>
    get() = getAttributes()["com.rickmorth.neutrinopro.mvp.mvp_delegate"] as MvpDelegate<T>

private fun <T : ObservingActivity> setActivityDelegate(activity: T) =
        activity.getAttributes().put("com.rickmorth.neutrinopro.mvp.mvp_delegate", MvpDelegate(activity))

private fun ObservingActivity.removeActivityDelegate() =
        getAttributes().remove("com.rickmorth.neutrinopro.mvp.mvp_delegate")

private fun ObservingActivity.isActivityDelegateMissing() = !hasActivityDelegate()

/**
 * A key that maps to null counts as missing.
 */
private fun ObservingActivity.hasActivityDelegate() =
        getAttributes().containsKey("com.rickmorth.neutrinopro.mvp.mvp_delegate")
                && getAttributes()["com.rickmorth.neutrinopro.mvp.mvp_delegate"] != null

/**
 * This reads false when the key is absent or the value is not a Boolean.
 */
private var ObservingFragment.isDelegateStateSaved: Boolean
    get() = extras.containsKey("com.rickmorth.neutrinopro.mvp.mvp_delegate_state_saved")
            && (extras["com.rickmorth.neutrinopro.mvp.mvp_delegate_state_saved"] as? Boolean ?: false)
    set(value) {
        extras.put("com.rickmorth.neutrinopro.mvp.mvp_delegate_state_saved", value)
    }

private var ObservingFragment.isInitiated: Boolean
    get() = extras.containsKey("com.rickmorth.neutrinopro.mvp.mvp_delegate_initiated")
            && (extras["com.rickmorth.neutrinopro.mvp.mvp_delegate_initiated"] as? Boolean ?: false)
    set(value) {
        extras.put("com.rickmorth.neutrinopro.mvp.mvp_delegate_initiated", value)
    }

/**
 * This getter is public, and it throws if read before onCreate or after removeFragmentDelegate.
 */
@Suppress("UNCHECKED_CAST")
val <T : ObservingFragment> T.fragmentDelegate: MvpDelegate<T>
    get() = extras["com.rickmorth.neutrinopro.mvp.mvp_delegate"] as MvpDelegate<T>

private fun <T : ObservingFragment> T.setFragmentDelegate() =
        extras.put("com.rickmorth.neutrinopro.mvp.mvp_delegate", MvpDelegate(this))

private fun ObservingFragment.removeFragmentDelegate() =
        extras.remove("com.rickmorth.neutrinopro.mvp.mvp_delegate")

private fun ObservingFragment.isFragmentDelegateMissing() = !hasFragmentDelegate()

private fun ObservingFragment.hasFragmentDelegate() =
        extras.containsKey("com.rickmorth.neutrinopro.mvp.mvp_delegate")
                && extras["com.rickmorth.neutrinopro.mvp.mvp_delegate"] != null

/**
 * Java-side entry: subscribes the activity's or fragment's presenters to its lifecycle.
 */
object MvpDelegateHelper {
    @JvmStatic
    fun attachActivity(activity: ObservingActivity) = activity.attachActivityMvpDelegate()

    /**
     * This overload reuses the name attachActivity but takes a fragment.
     */
    @JvmStatic
    fun attachActivity(fragment: ObservingFragment) = fragment.attachFragmentMvpDelegate()
}
