/*
 * Base for app fragments that gives each one its own router and navigator holder, and tracks when
 * navigation may run. The fragment sends commands upward through router. That is the parent
 * BaseFragment's localRouter when nested, and the host activity's router otherwise. Children
 * nested in it use its localRouter instead. From attach to detach it observes the host activity's
 * lifecycle, and both activity and view resume/pause events call updateNavigation, so its
 * navigator is attached only while both are resumed. Event handlers and show/hide hooks are open
 * no-ops for subclasses to override.
 */
package com.talvevan.fazonplus.base

import android.annotation.SuppressLint
import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.OnLifecycleEvent
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.support.v4.app.Fragment
import android.support.v7.app.AlertDialog
import android.view.MotionEvent
import com.dorteza.android.common.activities.ObservingActivity
import com.dorteza.android.common.fragmetns.CommonFragment
import com.dorteza.android.common.fragmetns.ObservingFragment
import com.talvevan.fazonplus.di.ComponentsManagerImpl
import com.talvevan.fazonplus.di.app.AppComponent
import com.talvevan.fazonplus.events.messages.UserMessageEvent
import com.talvevan.fazonplus.navigation.CustomRouter
import unnamed.Cicerone
import unnamed.SnackbarRequest
import unnamed.CommandNavigator

/**
 * Base fragment with its own local router and default implementations of event handlers.
 */
abstract class BaseFragment : CommonFragment(), LifecycleObserver {

    private var navigator: CommandNavigator? = null
    /**
     * Each fragment instance has its own Cicerone and CustomRouter, and localRouter and
     * navigatorHolder come from that same instance, so commands sent on localRouter go to the
     * navigator set into this holder.
     */
    private val localCicerone = Cicerone.create(CustomRouter())
    private val navigatorHolder = localCicerone.navigatorHolder
    protected val router: CustomRouter
        get() = this.parentBaseFragment?.localRouter ?: baseActivity.router
    val localRouter: CustomRouter = localCicerone.router
    private val mainHandler = Handler(Looper.getMainLooper())
    val localHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
    private val pendingCallbacks = ArrayList<Pair<() -> Unit, Runnable>>()

    protected val appComponent: AppComponent
        get() = ComponentsManagerImpl.getAppComponent()

    protected val baseActivity: BaseActivity
        get() = activity as BaseActivity

    val parentBaseFragment: BaseFragment?
        get() = parentFragment as? BaseFragment

    fun findChildFragment(id: Int): Fragment? {
        return childFragmentManager.findFragmentById(id)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Registers this fragment for onActivityResume and onActivityPause; onDetach removes it
        // again so a detached fragment stops reacting to the activity.
        baseActivity.lifecycle.addObserver(this)
    }

    override fun onDetach() {
        super.onDetach()

        baseActivity.lifecycle.removeObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onActivityResume() {
        updateNavigation()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onActivityPause() {
        updateNavigation()
    }

    @SuppressLint("MissingSuperCall")
    override fun onFragmentDestroy() {
        super.onFragmentDestroy()

        // Drops any queued runnables from the main handler so none of them run after the fragment
        // is destroyed.
        pendingCallbacks.map { it.second }.forEach { mainHandler.removeCallbacks(it) }
        pendingCallbacks.clear()
    }

    open fun handleMotionEvent(event: MotionEvent): Boolean {
        return false
    }

    open fun handleUserMessage(msg: UserMessageEvent): Boolean {
        return false
    }

    open fun handleStringEvent(event: String?): Boolean {
        return false
    }

    open fun isBackHandled(): Boolean {
        return false
    }

    /**
     * Called before the navigator pops this fragment off the back stack; does nothing by default.
     */
    open fun prepareForPop(popping: Boolean) {
    }

    /**
     * Subclasses can override this to add options to a snackbar request; the default only applies
     * the activity's default style through prepareRequest.
     */
    protected open fun SnackbarRequest.Builder.configureRequest(): SnackbarRequest.Builder = prepareRequest(this)

    fun prepareRequest(requestBuilder: SnackbarRequest.Builder): SnackbarRequest.Builder {
        return baseActivity.applyDefaultStyle(requestBuilder)
    }

    @SuppressLint("MissingSuperCall")
    override fun onResumeView() {
        super.onResumeView()

        // The check is repeated here as well as on activity events because the fragment's view
        // state and the activity's state change independently of each other.
        updateNavigation()
        onFragmentShown()
    }

    @SuppressLint("MissingSuperCall")
    override fun onPauseView() {
        super.onPauseView()

        updateNavigation()
        onFragmentHidden()
    }

    override fun onStartView() {
        super.onStartView()
        onBusStart()
    }

    override fun onStopView() {
        super.onStopView()
        onBusStop()
    }

    /**
     * While the fragment's view is resumed (shown) and started (listening to the event bus).
     */
    open fun onFragmentShown() {}

    open fun onFragmentHidden() {}

    open fun onBusStart() {}

    open fun onBusStop() {}

    /**
     * The names the profile tabs set their flags by: without an account no view is made.
     */
    fun setSignInRequired(required: Boolean) = setInhibitFlag(required)

    fun setInitialFragment(initial: Boolean) = setRetainView(initial)

    // The navigator is bound only while both the activity and this fragment are resumed
    private fun updateNavigation() {
        if (baseActivity.getState() == ObservingActivity.State.RESUMED && lifecycleState == ObservingFragment.LifecycleState.RESUME) {

            // When getNavigator returns null the holder is left unchanged rather than cleared.
            getNavigator()?.let { navigatorHolder.setNavigator(it) }

        } else {
            navigatorHolder.removeNavigator()
        }
    }

    protected open fun getNavigator(): CommandNavigator? {
        return this.navigator
    }

    fun styleDialog(dialog: AlertDialog) {
        baseActivity.styleDialog(dialog)
    }

}
