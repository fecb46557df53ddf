/*
 * Makes an MvpPresenter a LifecycleOwner whose state follows the presenter: it reaches RESUMED on
 * the first view attach and DESTROYED when the presenter is destroyed, so lifecycle-aware
 * observers can use the presenter as their owner.
 */
package com.talvevan.fazonplus.mvp

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.LifecycleRegistry
import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.MvpView

abstract class LifecycleMvpPresenter<V : MvpView> : MvpPresenter<V>(), LifecycleOwner{

    private val registry by lazy { LifecycleRegistry(this) }

    init {
        registry.markState(Lifecycle.State.INITIALIZED)
    }

    override fun getLifecycle(): Lifecycle {
        // Overriding lifecycleRegistry changes what this returns, but the events in
        // onFirstViewAttach and onDestroy still go to the private registry.
        return lifecycleRegistry
    }

    open val lifecycleRegistry: LifecycleRegistry
        get() {return registry}


    /**
     * Events are sent in the order CREATE, START, RESUME, after super.onFirstViewAttach().
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        registry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Reaching DESTROYED lets LiveData drop observers registered with this presenter as owner.
        registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    }
}
