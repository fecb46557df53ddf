package com.talvevan.fazonplus.mvp

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.h
import android.arch.lifecycle.i
import com.arellomobile.mvp.d
import com.arellomobile.mvp.f

abstract class LifecycleMvpPresenter<V : f> : d<V>(), h{

    private val registry by lazy { i(this) }

    init {
        registry.a(Lifecycle.State.INITIALIZED)
    }

    /**
     * Goes through the open property, so observers get whatever a subclass returns from
     * lifecycleRegistry.
     */
    override fun getLifecycle(): Lifecycle {
        return lifecycleRegistry
    }

    open val lifecycleRegistry: i
        get() {return registry}


    /**
     * Events are sent in the order CREATE, START, RESUME, after super.a().
     */
    override fun a() {
        super.a()
        registry.a(Lifecycle.Event.ON_CREATE)
        registry.a(Lifecycle.Event.ON_START)
        registry.a(Lifecycle.Event.ON_RESUME)
    }

    /**
     * Teardown mirrors this order: PAUSE and STOP are sent before DESTROY.
     */
    override fun f() {
        super.f()
        registry.a(Lifecycle.Event.ON_PAUSE)
        registry.a(Lifecycle.Event.ON_STOP)
        registry.a(Lifecycle.Event.ON_DESTROY)
    }
}
