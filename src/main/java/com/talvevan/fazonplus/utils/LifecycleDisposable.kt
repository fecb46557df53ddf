package com.talvevan.fazonplus.utils

import android.arch.lifecycle.GenericLifecycleObserver
import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner
import io.reactivex.disposables.Disposable

/**
 * Disposes [disposable] when its owner's lifecycle reaches [disposeOn].
 */
class LifecycleDisposable(
    private val disposable: Disposable,
    private val disposeOn: Lifecycle.Event
) : GenericLifecycleObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == disposeOn) {
            disposable.dispose()
            source.lifecycle.removeObserver(this)
        }
    }
}
