package com.talvevan.fazonplus.utils

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.h
import io.reactivex.disposables.b

fun b.disposeOnLifecycle(owner: h, disposeOn: Lifecycle.Event) {
    // Adds a LifecycleDisposable, built from this and disposeOn, as an observer of owner's
    // lifecycle.
    owner.lifecycle.a(LifecycleDisposable(this, disposeOn))
}
