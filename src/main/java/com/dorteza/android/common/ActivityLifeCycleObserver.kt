/*
 * Tracks which ObservingActivity is in front and fans its lifecycle events out to weakly held
 * listeners. ObservingActivity's built-in subscriber calls the on* methods. Start and resume make
 * the caller the current activity, and destroy clears it only if it is still current. Each event
 * records the state, notifies live listeners, then posts ObserverDispatchTask to the main looper
 * to prune collected listeners. The current activity sits in a WeakReference guarded by lock for
 * readers off the main thread.
 */
package com.dorteza.android.common

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.dorteza.android.common.activities.ObservingActivity
import java.lang.ref.Reference
import java.lang.ref.WeakReference

/**
 * Activity lifecycle observer
 */

object ActivityLifeCycleObserver {
    private const val TAG = "ActivityLifeCycleObserver"
    /**
     * Weak so a finished activity can still be garbage collected; get() then returns null and
     * currentActivity reports no activity.
     */
    private var activityRef : Reference<ObservingActivity>? = null
    /**
     * Weak references let listeners be collected without unregistering; dead entries stay in the
     * set until pruneListeners runs.
     */
    private val listeners: MutableCollection<WeakReference<Listener>> = HashSet<WeakReference<Listener>>()
    private val lock = Any()
    private var debug = false

    private var state = ActivityState.NONE
    private val handler: Handler = Handler(Looper.getMainLooper())

    val currentActivity: ObservingActivity?
        get() {
            // Lifecycle calls, and so all writes, arrive on the main thread, so a main-thread read
            // cannot overlap a write; other threads take the lock that setCurrent and clearCurrent
            // hold.
            return if (Looper.myLooper() == Looper.getMainLooper()) {
                activityRef?.get()
            } else {
                synchronized(lock) {
                    activityRef?.get()
                }
            }
        }

    fun onActivityCreated(activity: ObservingActivity, savedInstanceState: Bundle?) {
    }

    fun onActivityStart(activity: ObservingActivity) {
        if (debug) Log.d(TAG, "onActivityStart: $activity")
        // Start and resume take over as current; pause and stop leave the reference in place, so a
        // paused activity stays current until another starts or it is destroyed.
        state = ActivityState.STARTED
        updateCurrent(activity)
        notifyStarted(activity)
    }

    fun onActivityResume(activity: ObservingActivity) {
        if (debug) Log.d(TAG, "onActivityResume: $activity")
        state = ActivityState.RESUMED
        updateCurrent(activity)
        notifyResumed(activity)
    }

    fun onActivityBackPressed(activity: ObservingActivity) {
    }

    fun onActivityPause(activity: ObservingActivity) {
        if (debug) Log.d(TAG, "onActivityPause: $activity")
        state = ActivityState.PAUSED
        notifyPaused(activity)
    }

    fun onActivitySaveInstanceState(activity: ObservingActivity, outState: Bundle?) {
    }

    fun onActivityStop(activity: ObservingActivity) {
        if (debug) Log.d(TAG, "onActivityStop: $activity")
        state = ActivityState.STOPPED
        notifyStopped(activity)
    }

    fun onActivityDestroy(activity: ObservingActivity) {
        if (debug) Log.d(TAG, "onActivityDestroy: $activity")
        state = ActivityState.DESTROYED
        notifyDestroyed(activity)
        // Example: going from A to B runs A pause, B start, B resume, A stop, A destroy; by A's
        // destroy B is current, so the identity check leaves B in place.
        clearIfCurrent(activity)
    }

    private fun updateCurrent(activity: ObservingActivity) {
        if (!isCurrent(activity)) {
            setCurrent(activity)
        }
    }

    private fun clearIfCurrent(activity: ObservingActivity) {
        if (isCurrent(activity)) {
            clearCurrent()
        }
    }

    private fun isCurrent(activity: ObservingActivity): Boolean {
        // Identity comparison; a collected reference yields null and so false.
        return activityRef?.get()?.let { it === activity } ?: false
    }

    private fun setCurrent(activity: ObservingActivity) {
        synchronized(lock) {
            activityRef?.clear()
            activityRef = WeakReference(activity)
        }
    }

    private fun clearCurrent() {
        synchronized(lock) {
            activityRef?.clear()
            activityRef = null
        }
    }

    enum class ActivityState {
        NONE,
        CREATED,
        STARTED,
        RESUMED,
        PAUSED,
        STOPPED,
        DESTROYED
    }

    interface Listener {
        fun onActivityStart(activity: ObservingActivity)
        fun onActivityResume(activity: ObservingActivity)
        fun onActivityPause(activity: ObservingActivity)
        fun onActivityStop(activity: ObservingActivity)
        fun onActivityDestroy(activity: ObservingActivity)
    }

    private fun notifyStarted(activity: ObservingActivity) {
        for (listenerRef in listeners) {
            val listener = listenerRef.get()
            if (listener != null) {
                listener.onActivityStart(activity)
            }
        }
        scheduleDispatch()
    }

    private fun notifyResumed(activity: ObservingActivity) {
        for (listenerRef in listeners) {
            val listener = listenerRef.get()
            if (listener != null) {
                listener.onActivityResume(activity)
            }
        }
        scheduleDispatch()
    }

    private fun notifyPaused(activity: ObservingActivity) {
        for (listenerRef in listeners) {
            val listener = listenerRef.get()
            if (listener != null) {
                listener.onActivityPause(activity)
            }
        }
        scheduleDispatch()
    }

    private fun notifyStopped(activity: ObservingActivity) {
        for (listenerRef in listeners) {
            val listener = listenerRef.get()
            if (listener != null) {
                listener.onActivityStop(activity)
            }
        }
        scheduleDispatch()
    }

    private fun notifyDestroyed(activity: ObservingActivity) {
        for (listenerRef in listeners) {
            val listener = listenerRef.get()
            if (listener != null) {
                listener.onActivityDestroy(activity)
            }
        }
        scheduleDispatch()
    }

    /**
     * Posted instead of pruning inline so the listener set is never rebuilt while a notify loop
     * iterates it; repeated posts simply prune again.
     */
    private fun scheduleDispatch() {
        handler.post(ObserverDispatchTask)
    }

    @JvmStatic
    internal fun pruneListeners() {
        // Copies the still-live references aside, then refills the set, dropping those whose
        // referent was collected.
        val aliveListeners = mutableListOf<WeakReference<Listener>>()
        for (listener in listeners) {
            if (listener.get() != null) {
                aliveListeners.add(listener)
            }
        }
        listeners.clear()
        listeners.addAll(aliveListeners)
    }

}
