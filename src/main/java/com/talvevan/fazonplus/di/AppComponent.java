package com.talvevan.fazonplus.di;

import kotlinx.coroutines.experimental.aq;

public interface AppComponent {
    void shutdown();

    void addListener(Listener listener);

    /**
     * Listener type accepted by addListener; onShutdown is its only callback.
     */
    interface Listener {
        void onShutdown();
    }

    aq getJob();

    io.reactivex.disposables.a getSubscriptions();
}
