/*
 * Creates an AnalyticsTracker2 from the Context the provider supplies. newTracker() does the work,
 * get() forwards to it, and the static create() only wraps the provider in a new factory.
 */
package com.talvevan.fazonplus.analitica;

import android.content.Context;

import unnamed.Factory;
import unnamed.Provider;

public final class TrackerFactory implements Factory {
    private final Provider<Context> contextProvider;

    public TrackerFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public AnalyticsTracker2 newTracker() {
        // The provider is read on every call, so each call builds a separate tracker around
        // whatever Context the provider returns at that moment.
        return new AnalyticsTracker2(this.contextProvider.get());
    }

    public static Factory<AnalyticsTracker2> create(Provider<Context> contextProvider) {
        return new TrackerFactory(contextProvider);
    }

    @Override
    public Object get() {
        return this.newTracker();
    }
}
