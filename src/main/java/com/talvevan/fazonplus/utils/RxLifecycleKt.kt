/*
 * Adds a LifecycleDisposable observer, built from the disposable and the chosen event, to the
 * owner's lifecycle.
 */
package com.talvevan.fazonplus.utils

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner
import io.reactivex.disposables.Disposable

fun Disposable.disposeOnLifecycle(owner: LifecycleOwner, disposeOn: Lifecycle.Event) {
    owner.lifecycle.addObserver(LifecycleDisposable(this, disposeOn))
}
