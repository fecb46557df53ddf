package com.talvevan.fazonplus.analitica;

import android.content.Context;

import unnamed.xz;
import unnamed.zx;

/**
 * Builds a new AnalyticsTracker2 on every get(), never a shared one.
 */
public final class TrackerFactory implements xz {
    private final zx<Context> contextProvider;

    public TrackerFactory(zx<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public AnalyticsTracker2 newTracker() {
        // The Context is read from contextProvider at call time, not at construction.
        return new AnalyticsTracker2(this.contextProvider.get());
    }

    public static xz<AnalyticsTracker2> create(zx<Context> contextProvider) {
        return new TrackerFactory(contextProvider);
    }

    @Override
    public Object get() {
        return this.newTracker();
    }
}
