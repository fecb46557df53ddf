/*
 * Base activity that records its own lifecycle State and forwards every callback to a set of
 * LifecycleSubscriber objects after the superclass has run. Two subscribers are installed at
 * construction: one passes every event except create to ActivityLifeCycleObserver, and the other
 * relays events to the ActivityCallbacks held in listeners. Subclasses can add more subscribers
 * with addSubscriber and override the empty onFragment* hooks.
 */
package com.dorteza.android.common.activities

import android.os.Bundle
import com.dorteza.android.common.ActivityLifeCycleObserver
import com.dorteza.android.common.fragmetns.ObservingFragment

abstract class ObservingActivity : ConnectivityCheckingActivity() {

    private var enabled = true
    private var state = State.NONE
    /**
     * Must be declared before the init block: properties and init blocks run in text order, so
     * addSubscriber there needs this set already built. HashSet gives no fixed order among
     * subscribers.
     */
    private val subscribers = HashSet<LifecycleSubscriber>()
    private val listeners = HashSet<ActivityCallbacks>()
    /**
     * Per-activity key/value store; getAttributes hands out this same map, so one caller's changes
     * are visible to every other caller.
     */
    private val attributes: HashMap<String, Any> = HashMap()

    fun getState(): State {
        return state
    }

    fun getAttributes(): HashMap<String, Any> {
        return attributes
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Each callback runs super first, then updates state, then notifies, so subscribers see
        // the new state and the superclass work already done.
        super.onCreate(savedInstanceState)
        state = State.CREATED
        for (subscriber in subscribers) {
            // Both built-in subscribers ignore create, so ActivityLifeCycleObserver first hears of
            // an activity at start.
            subscriber.onCreate2(this, savedInstanceState)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        state = State.DESTROYED
        for (subscriber in subscribers) {
            subscriber.onDestroy2(this)
        }
    }

    override fun onStart() {
        super.onStart()
        state = State.STARTED
        for (subscriber in subscribers) {
            subscriber.onStart2(this)
        }
    }

    override fun onStop() {
        super.onStop()
        state = State.STOPPED
        for (subscriber in subscribers) {
            subscriber.onStop2(this)
        }
    }

    override fun onResume() {
        super.onResume()
        state = State.RESUMED
        for (subscriber in subscribers) {
            subscriber.onResume2(this)
        }
    }

    override fun onPause() {
        super.onPause()
        state = State.PAUSED
        for (subscriber in subscribers) {
            subscriber.onPause2(this)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        for (subscriber in subscribers) {
            subscriber.onSaveInstanceState2(this, outState)
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        for (subscriber in subscribers) {
            subscriber.onRestoreInstanceState2(this, savedInstanceState)
        }
    }

    override fun onBackPressed() {
        // super may already have finished the activity; subscribers are still told afterwards.
        super.onBackPressed()
        for (subscriber in subscribers) {
            subscriber.onBackPressed2(this)
        }
    }


    /**
     * Empty hooks for subclasses to override; nothing in this class calls them.
     */
    open fun onFragmentAttached(fragment: ObservingFragment) {

    }

    open fun onFragmentCreated(fragment: ObservingFragment) {

    }

    open fun onFragmentStarted(fragment: ObservingFragment) {

    }

    open fun onFragmentResumed(fragment: ObservingFragment) {

    }

    open fun onFragmentPaused(fragment: ObservingFragment) {

    }

    open fun onFragmentStopped(fragment: ObservingFragment) {

    }

    open fun onFragmentDestroyed(fragment: ObservingFragment) {

    }

    /**
     * Set by the matching callbacks: NONE until onCreate runs, CREATED after it, DESTROYED after
     * onDestroy.
     */
    enum class State {
        NONE,
        CREATED,
        STARTED,
        RESUMED,
        PAUSED,
        STOPPED,
        DESTROYED
    }

    /**
     * Abstract class with no-op methods so a subclass overrides only the events it needs; the
     * second built-in subscriber drives them, and it has no create or back-press hook.
     */
    abstract class ActivityCallbacks {
        open fun onStart3() {}
        open fun onSaveInstanceState3(outState: Bundle) {}
        open fun onResume3() {}
        open fun onRestoreInstanceState3(savedInstanceState: Bundle) {}
        open fun onPause3() {}
        open fun onStop3() {}
        open fun onDestroy3() {}
    }

    /**
     * Every method has an empty default body, so implementers override only the events they care
     * about; each receives the activity that fired it.
     */
    interface LifecycleSubscriber {
        fun onCreate2(activity: ObservingActivity, savedInstanceState: Bundle?) {}
        fun onStart2(activity: ObservingActivity) {}
        fun onResume2(activity: ObservingActivity) {}
        fun onPause2(activity: ObservingActivity) {}
        fun onStop2(activity: ObservingActivity) {}
        fun onDestroy2(activity: ObservingActivity) {}
        fun onBackPressed2(activity: ObservingActivity) {}
        fun onSaveInstanceState2(activity: ObservingActivity, outState: Bundle) {}
        fun onRestoreInstanceState2(activity: ObservingActivity, savedInstanceState: Bundle) {}
    }

    init {
        // Runs during construction, before any lifecycle callback, so this bridge into the
        // process-wide ActivityLifeCycleObserver is present from the first onCreate onward.
        addSubscriber(object : LifecycleSubscriber {

            override fun onCreate2(activity: ObservingActivity, savedInstanceState: Bundle?) {
            }

            override fun onStart2(activity: ObservingActivity) {
                ActivityLifeCycleObserver.onActivityStart(activity)
            }

            override fun onResume2(activity: ObservingActivity) {
                ActivityLifeCycleObserver.onActivityResume(activity)
            }

            override fun onPause2(activity: ObservingActivity) {
                ActivityLifeCycleObserver.onActivityPause(activity)
            }

            override fun onBackPressed2(activity: ObservingActivity) {
                ActivityLifeCycleObserver.onActivityBackPressed(activity)
            }

            override fun onStop2(activity: ObservingActivity) {
                ActivityLifeCycleObserver.onActivityStop(activity)
            }

            override fun onDestroy2(activity: ObservingActivity) {
                ActivityLifeCycleObserver.onActivityDestroy(activity)
            }

            override fun onSaveInstanceState2(activity: ObservingActivity, outState: Bundle) {
                ActivityLifeCycleObserver.onActivitySaveInstanceState(activity, outState)
            }

            override fun onRestoreInstanceState2(activity: ObservingActivity, savedInstanceState: Bundle) {
                ActivityLifeCycleObserver.onActivitySaveInstanceState(activity, savedInstanceState)
            }

        })

        // Relays callbacks to this activity's ActivityCallbacks; it reads listeners through the
        // enclosing instance, so it always sees the current contents of that set.
        addSubscriber(object : LifecycleSubscriber {

            override fun onCreate2(activity: ObservingActivity, savedInstanceState: Bundle?) {
            }

            override fun onStart2(activity: ObservingActivity) {
                for (listener in listeners) {
                    listener.onStart3()
                }
            }

            override fun onResume2(activity: ObservingActivity) {
                for (listener in listeners) {
                    listener.onResume3()
                }
            }

            override fun onPause2(activity: ObservingActivity) {
                for (listener in listeners) {
                    listener.onPause3()
                }
            }

            override fun onBackPressed2(activity: ObservingActivity) {
            }

            override fun onStop2(activity: ObservingActivity) {
                for (listener in listeners) {
                    listener.onStop3()
                }
            }

            override fun onDestroy2(activity: ObservingActivity) {
                for (listener in listeners) {
                    listener.onDestroy3()
                }
            }

            override fun onSaveInstanceState2(activity: ObservingActivity, outState: Bundle) {
                for (listener in listeners) {
                    listener.onSaveInstanceState3(outState)
                }
            }

            override fun onRestoreInstanceState2(activity: ObservingActivity, savedInstanceState: Bundle) {
                for (listener in listeners) {
                    listener.onRestoreInstanceState3(savedInstanceState)
                }
            }

        })
    }

    /**
     * Adding the same object twice is ignored by the set; this class offers no removal, so a
     * subscriber stays for the activity's lifetime.
     */
    fun addSubscriber(subscriber: LifecycleSubscriber) {
        subscribers.add(subscriber)
    }

}
