/*
 * Owns an Rx CompositeDisposable and a coroutine Job, and notifies weakly held listeners on
 * shutdown. shutdown marks the scope disposed, disposes the subscriptions and cancels the job. It
 * then calls onShutdown on every listener still reachable and forgets them all. A listener added
 * after that is told at once instead of being stored.
 */
package com.talvevan.fazonplus.di

import android.annotation.SuppressLint
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.Reference
import java.lang.ref.WeakReference
import java.util.ArrayList
import kotlinx.coroutines.experimental.Job

internal class ComponentScope (
    private val scopeName: String
) : AppComponent {

    /**
     * Weak references, so a registered listener can still be garbage-collected; collected entries
     * are skipped on shutdown.
     */
    private val ownerReferences = ArrayList<Reference<AppComponent.Listener>>()

    private val coroutineScope = Job()

    private val disposables = CompositeDisposable()

    override fun getSubscriptions(): CompositeDisposable = disposables

    override fun getJob(): Job = coroutineScope

    @Volatile var disposed: Boolean = false
        private set

    @Synchronized
    override fun addListener(owner: AppComponent.Listener) {
        if (disposed) {
            owner.onShutdown()
            return
        }
        ownerReferences.add(WeakReference(owner))
    }

    // Every step runs even if an earlier one fails.
    @Synchronized
    @SuppressLint("LongLogTag")
    override fun shutdown() {
        disposed = true
        try {
            subscriptions.dispose()
        } catch (e: Throwable) {
        }
        try {
            job.cancel()
        } catch (e: Throwable) {
        }
        ownerReferences.forEach {
            try {
                val listener = it.get()
                listener?.onShutdown()
            } catch (e: Throwable) {
            }
        }
        ownerReferences.clear()
    }

}
