/*
 * Declares a scope that owns a coroutine Job and an RxJava CompositeDisposable, with a Listener
 * callback for shutdown.
 */
package com.talvevan.fazonplus.di;

import kotlinx.coroutines.experimental.Job;

public interface AppComponent {
    void shutdown();

    void addListener(Listener listener);

    interface Listener {
        void onShutdown();
    }

    Job getJob();

    io.reactivex.disposables.CompositeDisposable getSubscriptions();
}
